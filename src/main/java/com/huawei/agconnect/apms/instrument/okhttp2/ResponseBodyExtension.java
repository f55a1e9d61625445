/*
 * Wraps an OkHttp 2 response body so that reading it completes the HttpEventState record. Content
 * type and length come from the wrapped body. source() wraps the body's source once in a monitor
 * that times the first read and counts bytes. The monitor also removes the event from the
 * wait-report queue after the first read. It reports when the data ends, on a read error or on
 * close. reportHttpEventState checks hasReported, so only the first of these paths that gets data
 * from end() queues an event.
 */
package com.huawei.agconnect.apms.instrument.okhttp2;

import com.huawei.agconnect.apms.collect.CollectQueue;
import com.huawei.agconnect.apms.collect.model.event.network.HttpEvent;
import com.huawei.agconnect.apms.instrument.HttpEventData;
import com.huawei.agconnect.apms.instrument.HttpEventState;
import com.huawei.agconnect.apms.instrument.HttpEventStateUtil;
import com.huawei.agconnect.apms.instrument.HttpEventWaitReportQueue;
import com.huawei.agconnect.apms.util.Utils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ResponseBodyExtension extends ResponseBody {

    /**
     * Returns the wrapped {@link ResponseBody}
     *
     * @return The wrapped {@link ResponseBody}
     */
    ResponseBody getResponseBody() {
        return responseBody;
    }


    private HttpEventState httpEventState;
    private ResponseBody responseBody;
    private BufferedSource bufferedSource;

    ResponseBodyExtension(ResponseBody responseBody, HttpEventState httpEventState) {
        this.httpEventState = httpEventState;
        this.responseBody = responseBody;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() throws IOException {
        // The buffer is cached so that repeated source() calls share one monitor; a new monitor
        // would restart the byte count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(sourceWithMonitor(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source sourceWithMonitor(BufferedSource buffer) {
        return new RespBodyMonitor(buffer);
    }

    private class RespBodyMonitor extends ForwardingSource {
        boolean eventIsRemoveFromQueue = false;
        boolean firstRead = false;
        /**
         * Bytes read so far; a -1 end-of-stream result adds nothing.
         */
        long totalBytesRead;

        RespBodyMonitor(BufferedSource buffer) {
            super(buffer);
        }

        @Override public long read(Buffer sink, long byteCount)
                throws IOException {
            // The body start time is taken once, on the first read, measured from the start of the
            // call.
            if (!firstRead) {
                // 如果响应体还没读的，则是第一次读，设置当前时间，作为readStart
                httpEventState.setResponseBodyStart(HttpEventStateUtil.calcPeriodFromCallStart(httpEventState));
                firstRead = true;
            }

            // 读取stream数据
            long bytesRead;
            try {
                bytesRead = super.read(sink, byteCount);
            } catch (Throwable ex) {
                // On a failed read, the bytes received so far and the error message are stored,
                // and the event is reported with a stack trace before the error is rethrown.
                httpEventState.setBytesReceived(totalBytesRead);
                httpEventState.setErrorMessage(ex.getMessage());
                reportHttpEventState(Utils.getSanitizedStackTrace());
                throw ex;
            }

            // For example, reads of 64 and then 36 bytes against a content length of 100 bring the
            // total to 100, so the report below fires on the second read.
            totalBytesRead += (bytesRead != -1) ? bytesRead : 0;
            // Removal from the wait-report queue happens once per monitor, after the first read
            // that returns, even one that returns -1.
            if (!eventIsRemoveFromQueue && httpEventState != null) {
                // 已读到响应数据，从待上报队列中移除
                HttpEventWaitReportQueue.remove(httpEventState);
                eventIsRemoveFromQueue = true;
            }
            try {
                // Reports when the stream ends or the total reaches contentLength, without waiting
                // for more data. This can fire on the last data read, before the caller sees -1. An
                // unknown length (-1) never equals the total.
                if ((bytesRead == -1 || totalBytesRead == contentLength()) && httpEventState != null) {
                    reportHttpEventState("");
                }
            } catch (IOException exception) {
                httpEventState.setErrorMessage(exception.getMessage());
                reportHttpEventState(Utils.getSanitizedStackTrace());
                throw exception;
            }
            return bytesRead;
        }

        @Override
        public void close() throws IOException {
            // Closing reports even when the body was not fully read, so bytesReceived is then the
            // partial count.
            reportHttpEventState("");
            super.close();
        }

        private void reportHttpEventState(String stackTrace) {
            // hasReported limits this to a single report. If end() returns null, the flag stays
            // unset and a later read or close may try again.
            if (httpEventState != null && !httpEventState.hasReported()) {
                httpEventState.setBytesReceived(totalBytesRead);
                // Body end and call end are both set from the same moment, measured from the call
                // start.
                httpEventState.setResponseBodyEnd(HttpEventStateUtil.calcPeriodFromCallStart(httpEventState));
                httpEventState.setCallEnd(HttpEventStateUtil.calcPeriodFromCallStart(httpEventState));
                HttpEventData httpEventData = httpEventState.end();
                if (httpEventData != null) {
                    httpEventState.setReport(true);
                    CollectQueue.queue(new HttpEvent(httpEventData, stackTrace));
                }
            }
        }
    }
}
