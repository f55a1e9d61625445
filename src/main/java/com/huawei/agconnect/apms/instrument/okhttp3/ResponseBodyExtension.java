/*
 * Replaces an OkHttp response body so that consuming it finishes the HTTP event started by the
 * call wrapper. The first source() call wraps the real source in a counting forwarding source.
 * Reads timestamp the body start, count bytes and remove the state from the wait-report queue. End
 * of stream, a count equal to the declared length, a read error or a close then fill in bytes and
 * end times and queue the event. The shared state's report flag keeps these triggers from
 * reporting more than once.
 */
package com.huawei.agconnect.apms.instrument.okhttp3;

import com.huawei.agconnect.apms.collect.CollectQueue;
import com.huawei.agconnect.apms.collect.model.event.network.HttpEvent;
import com.huawei.agconnect.apms.instrument.HttpEventData;
import com.huawei.agconnect.apms.instrument.HttpEventState;
import com.huawei.agconnect.apms.instrument.HttpEventWaitReportQueue;
import com.huawei.agconnect.apms.util.Utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Metadata goes straight to the wrapped body. Only the source is instrumented; closing the body
 * closes it, so a body closed unread is reported too.
 */
public class ResponseBodyExtension extends ResponseBody {

    private HttpEventState httpEventState;
    private BufferedSource bufferedSource;
    private ResponseBody responseBody;

    ResponseBodyExtension(final ResponseBody responseBody, final HttpEventState httpEventState) {
        this.httpEventState = httpEventState;
        this.responseBody = responseBody;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one byte count and one report.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(sourceWithMonitor(responseBody.source()));
        }
        return bufferedSource;
    }

    // Wraps the body source to count received bytes and report the event once the body is fully read or closed.
    private Source sourceWithMonitor(final BufferedSource source) {
        return new ForwardingSource(source) {
            long totalBytesRead;
            boolean eventStateIsRemove = false;
            boolean firstRead = false;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // Body start is the milliseconds from call start to the first read request, before
                // any data has arrived.
                if (!firstRead) {
                    httpEventState.setResponseBodyStart(calcPeriodFromCallStart(httpEventState));
                    firstRead = true;
                }
                long bytesRead;
                try {
                    bytesRead = super.read(sink, byteCount);
                } catch (Throwable e) {
                    // A failing read reports with the count so far and a stack trace, then
                    // rethrows the original error.
                    httpEventState.setBytesReceived(totalBytesRead);
                    httpEventState.setErrorMessage(e.getMessage());
                    reportHttpEventState(Utils.getSanitizedStackTrace());
                    throw e;
                }
                // A result of -1 marks end of stream and adds nothing. With a declared length of
                // 100, reads of 60 and 40 bring the total to 100 and report on the second read.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // Removal from the wait-report queue happens once, after the first successful
                // read.
                if (!eventStateIsRemove) {
                    if (httpEventState != null) {
                        HttpEventWaitReportQueue.remove(httpEventState);
                        eventStateIsRemove = true;
                    }
                }
                // Either end signal triggers the report: end of stream, or count equal to the
                // declared length. When the length is -1 (unknown), only the first can match; a
                // close before that reports too. Nothing here waits for more data.
                if ((bytesRead == -1 || totalBytesRead == contentLength()) && httpEventState != null) {
                    reportHttpEventState("");
                }
                return bytesRead;
            }

            @Override
            public void close() throws IOException {
                // Reporting before closing records the bytes read so far; if the event was already
                // reported, the flag makes this do nothing.
                reportHttpEventState("");
                super.close();
            }

            private int calcPeriodFromCallStart(final HttpEventState httpEventState) {
                long period = System.currentTimeMillis() - httpEventState.getCallStart();
                // Example: call start 1000 and now 1250 gives 250; a period of zero, a negative
                // one or one too large for an int gives -1.
                if (period > 0 && period < Integer.MAX_VALUE) {
                    return (int) period;
                }
                return -1;
            }

            private void reportHttpEventState(final String stackTrace) {
                if (httpEventState != null && !httpEventState.hasReported()) {
                    httpEventState.setBytesReceived(totalBytesRead);
                    // Body end and call end get the same kind of period, each measured at report
                    // time.
                    httpEventState.setResponseBodyEnd(calcPeriodFromCallStart(httpEventState));
                    httpEventState.setCallEnd(calcPeriodFromCallStart(httpEventState));
                    HttpEventData httpEventData = httpEventState.end();
                    // If end() returns null, the flag stays unset and a later trigger can try to
                    // report again.
                    if (httpEventData != null) {
                        httpEventState.setReport(true);
                        CollectQueue.queue(new HttpEvent(httpEventData, stackTrace));
                    }
                }
            }
        };
    }
}
