/*
 * Wraps a response's entity so that reading or writing its body records timing and size into an
 * HttpEventState and then triggers a report. Starting the body, through either getContent or
 * writeTo, removes the state from HttpEventWaitReportQueue and stamps the body start as the period
 * since the call start. The end time, received byte count and report then come either from the
 * content stream's completion callback or directly after writeTo returns. The content stream is
 * kept in a field, so repeated getContent calls share one counted stream.
 */
package com.huawei.agconnect.apms.instrument.apacheclient;

import com.huawei.agconnect.apms.instrument.HttpEventState;
import com.huawei.agconnect.apms.instrument.HttpEventStateUtil;
import com.huawei.agconnect.apms.instrument.HttpEventWaitReportQueue;
import com.huawei.agconnect.apms.instrument.io.InputStreamExtension;
import com.huawei.agconnect.apms.instrument.io.OutputStreamExtension;
import com.huawei.agconnect.apms.instrument.io.StreamStateEvent;
import com.huawei.agconnect.apms.instrument.io.StreamStateListener;
import com.huawei.agconnect.apms.instrument.io.StreamStateSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.message.AbstractHttpMessage;

public class ResponseEntityExtension implements StreamStateListener, HttpEntity {
    private final HttpEntity entity;

    private final HttpEventState httpEventState;

    /**
     * Null until the first getContent call, then returned for every later call.
     */
    private InputStreamExtension contentStream;

    /**
     * Only the response's entity is kept, not the response, so a later entity replacement on the
     * response is not seen here.
     */
    ResponseEntityExtension(HttpResponse response, HttpEventState httpEventState) {
        this.entity = response.getEntity();
        this.httpEventState = httpEventState;
    }

    @Override
    public boolean isRepeatable() {
        return entity.isRepeatable();
    }

    @Override
    public boolean isChunked() {
        return entity.isChunked();
    }

    @Override
    public long getContentLength() {
        return entity.getContentLength();
    }

    @Override
    public Header getContentType() {
        return entity.getContentType();
    }

    @Override
    public Header getContentEncoding() {
        return entity.getContentEncoding();
    }

    @Override
    public boolean isStreaming() {
        return entity.isStreaming();
    }

    @Override
    public InputStream getContent() throws IOException, IllegalStateException {
        // Returning the cached stream means the queue removal, the body-start stamp and the
        // listener registration happen only on the first call.
        if (contentStream != null) {
            return contentStream;
        }
        try {
            // realStream starts as true and is cleared for a chunked body. Chunking is judged from
            // the last Transfer-Encoding header when the entity is an AbstractHttpMessage, or from
            // isChunked when it is an HttpEntityWrapper. For example, a header value of "CHUNKED"
            // matches case-insensitively and yields false.
            boolean realStream = true;
            if (entity instanceof AbstractHttpMessage) {
                Header transferEncoding = ((AbstractHttpMessage) entity).getLastHeader("Transfer-Encoding");
                realStream =
                    transferEncoding == null || !"chunked".equalsIgnoreCase(transferEncoding.getValue());
            } else if (entity instanceof HttpEntityWrapper) {
                realStream = !((HttpEntityWrapper) entity).isChunked();
            }

            // The state leaves the wait-report queue at the moment the body starts being read,
            // before the body start is stamped.
            HttpEventWaitReportQueue.remove(httpEventState);
            httpEventState.setResponseBodyStart(HttpEventStateUtil.calcPeriodFromCallStart(httpEventState));

            contentStream = new InputStreamExtension(entity.getContent(), realStream);
            contentStream.addStreamStateListener(this);
            return contentStream;
        } catch (Exception e) {
            ApacheClientUtil.exceptionHandler(httpEventState, e);
            throw e;
        }
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        // An already reported state is written through with no counting, so this path does not
        // report it a second time.
        if (this.httpEventState.hasReported()) {
            entity.writeTo(outputStream);
            return;
        }
        OutputStreamExtension outputStreamExtension;
        try {
            HttpEventWaitReportQueue.remove(this.httpEventState);
            this.httpEventState.setResponseBodyStart(
                HttpEventStateUtil.calcPeriodFromCallStart(this.httpEventState));
            outputStreamExtension = new OutputStreamExtension(outputStream);
            entity.writeTo(outputStreamExtension);
        } catch (Exception e) {
            ApacheClientUtil.exceptionHandler(this.httpEventState, e);
            throw e;
        }
        // Byte count, then end time, are set before reportWithErrorData so that the report
        // includes both.
        this.httpEventState.setBytesReceived(outputStreamExtension.getCount());
        this.httpEventState.setResponseBodyEnd(
            HttpEventStateUtil.calcPeriodFromCallStart(this.httpEventState));
        ApacheClientUtil.reportWithErrorData(this.httpEventState);
    }

    @Override
    public void consumeContent() throws IOException {
        try {
            entity.consumeContent();
        } catch (IOException e) {
            ApacheClientUtil.exceptionHandler(httpEventState, e);
            throw e;
        }
    }

    @Override
    public void onStreamComplete(StreamStateEvent streamEvent) {
        ((StreamStateSource) streamEvent.getSource()).removeStreamStateListener(this);
        httpEventState.setResponseBodyEnd(HttpEventStateUtil.calcPeriodFromCallStart(httpEventState));
        httpEventState.setBytesReceived(streamEvent.getBytes());
        ApacheClientUtil.reportWithErrorData(httpEventState);
    }

    @Override
    public void onStreamError(StreamStateEvent streamEvent) {
        ((StreamStateSource) streamEvent.getSource()).removeStreamStateListener(this);
        // Only the exception is passed on here; no end time or byte count is recorded on the error
        // path.
        ApacheClientUtil.exceptionHandler(httpEventState, streamEvent.getException());
    }
}
