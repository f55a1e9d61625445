/*
 * Does the same body accounting as ResponseEntityExtension, but as an HttpEntityWrapper subclass,
 * so an instance can be used wherever that Apache type is expected. The superclass receives the
 * response's entity, yet every override delegates to the separate entity field instead. getContent
 * caches one InputStreamExtension and reports from its callbacks. writeTo counts the bytes through
 * an OutputStreamExtension and reports once the wrapped write returns.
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

public class ResponseEntityWrapperExtension extends HttpEntityWrapper implements StreamStateListener {
    private final HttpEntity entity;
    private final HttpEventState httpEventState;

    /**
     * Null until the first getContent call, then returned for every later call, so the listener is
     * registered once per instance.
     */
    private InputStreamExtension contentStream;

    ResponseEntityWrapperExtension(HttpResponse response, HttpEventState httpEventState) {
        // getEntity is called once for the superclass and once for the field; the overrides below
        // use only the field.
        super(response.getEntity());
        this.entity = response.getEntity();
        this.httpEventState = httpEventState;
    }

    @Override
    public void onStreamComplete(StreamStateEvent streamEvent) {
        ((StreamStateSource) streamEvent.getSource()).removeStreamStateListener(this);
        // End time and bytes are set before reportWithErrorData so that the report carries them.
        httpEventState.setResponseBodyEnd(HttpEventStateUtil.calcPeriodFromCallStart(httpEventState));
        httpEventState.setBytesReceived(streamEvent.getBytes());
        ApacheClientUtil.reportWithErrorData(httpEventState);
    }

    @Override
    public void onStreamError(StreamStateEvent streamEvent) {
        ((StreamStateSource) streamEvent.getSource()).removeStreamStateListener(this);
        // The error path records only the exception and does not stamp an end time or byte count.
        ApacheClientUtil.exceptionHandler(httpEventState, streamEvent.getException());
    }

    @Override
    public boolean isChunked() {
        return entity.isChunked();
    }

    @Override
    public boolean isRepeatable() {
        return entity.isRepeatable();
    }

    @Override
    public Header getContentType() {
        return entity.getContentType();
    }

    @Override
    public long getContentLength() {
        return entity.getContentLength();
    }

    @Override
    public boolean isStreaming() {
        return entity.isStreaming();
    }

    @Override
    public Header getContentEncoding() {
        return entity.getContentEncoding();
    }

    @Override
    public InputStream getContent() throws IOException, IllegalStateException {
        if (contentStream != null) {
            return contentStream;
        }
        try {
            boolean realStream = true;
            // Only the HttpEntityWrapper case is checked, with no Transfer-Encoding header lookup.
            // A chunked entity of any other type keeps realStream true.
            if (entity instanceof HttpEntityWrapper) {
                realStream = !((HttpEntityWrapper) entity).isChunked();
            }

            // Leaving the wait-report queue and stamping the body start happen once, guarded by
            // the cached stream check above.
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
        // A state that has already been reported is written through uncounted, so no second report
        // comes from this method.
        if (this.httpEventState.hasReported()) {
            entity.writeTo(outputStream);
            return;
        }
        // Set to null only to satisfy definite assignment; the code after the try uses it only
        // once it has been assigned.
        OutputStreamExtension outputStreamExtension = null;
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

        // Reached only if the write succeeded. A failure is recorded, reported and rethrown above.
        this.httpEventState.setBytesReceived(outputStreamExtension.getCount());
        this.httpEventState.setResponseBodyEnd(
            HttpEventStateUtil.calcPeriodFromCallStart(this.httpEventState));
        ApacheClientUtil.reportWithErrorData(this.httpEventState);
    }

    @Override
    public void consumeContent() throws IOException {
        try {
            // Consuming content triggers no report; a failure is recorded and then rethrown.
            entity.consumeContent();
        } catch (IOException e) {
            ApacheClientUtil.exceptionHandler(httpEventState, e);
            throw e;
        }
    }
}
