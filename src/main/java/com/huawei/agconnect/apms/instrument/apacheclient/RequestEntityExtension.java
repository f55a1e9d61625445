/*
 * Wraps an Apache HttpClient request entity so the size of the request body is recorded into an
 * HttpEventState, while every metadata call goes straight to the wrapped entity. Counting happens
 * only while the state says the request is not yet sent. In that case writeTo routes the body
 * through an OutputStreamExtension and stores its count, and getContent hands out an
 * InputStreamExtension with this object as its listener, whose completion callback stores the
 * count. Failures from the entity or the stream go to ApacheClientUtil.exceptionHandler and, where
 * thrown, are rethrown unchanged.
 */
package com.huawei.agconnect.apms.instrument.apacheclient;

import com.huawei.agconnect.apms.instrument.HttpEventState;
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

public class RequestEntityExtension implements StreamStateListener, HttpEntity {
    private final HttpEntity entity;
    private final HttpEventState httpEventState;

    /**
     * Package-private, so instances are created within this package; it holds the entity it
     * delegates to and the event state it writes into.
     */
    RequestEntityExtension(HttpEntity entity, HttpEventState httpEventState) {
        this.entity = entity;
        this.httpEventState = httpEventState;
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
    public Header getContentType() {
        return entity.getContentType();
    }

    @Override
    public long getContentLength() {
        return entity.getContentLength();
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
    public InputStream getContent() throws IOException, IllegalStateException {
        try {
            // When isSent is true, the wrapped stream is returned as is, with no counting stream
            // or listener attached.
            if (!httpEventState.isSent()) {
                InputStreamExtension contentStream = new InputStreamExtension(entity.getContent());
                contentStream.addStreamStateListener(this);
                return contentStream;
            } else {
                return entity.getContent();
            }
        } catch (Exception e) {
            ApacheClientUtil.exceptionHandler(httpEventState, e);
            // The failure is recorded first and then rethrown, so the caller still receives the
            // original exception.
            throw e;
        }
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        try {
            if (!httpEventState.isSent()) {
                OutputStreamExtension outputStreamExtension = new OutputStreamExtension(outputStream);
                entity.writeTo(outputStreamExtension);
                // The count is stored only after the wrapped writeTo returns normally. A failed
                // write jumps to the catch block and sets no byte count.
                httpEventState.setBytesSent(outputStreamExtension.getCount());
            } else {
                entity.writeTo(outputStream);
            }
        } catch (IOException e) {
            ApacheClientUtil.exceptionHandler(httpEventState, e);
            throw e;
        }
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
    public void onStreamComplete(StreamStateEvent streamStateEvent) {
        ((StreamStateSource) streamStateEvent.getSource()).removeStreamStateListener(this);
        httpEventState.setBytesSent(streamStateEvent.getBytes());
    }

    @Override
    public void onStreamError(StreamStateEvent streamStateEvent) {
        ((StreamStateSource) streamStateEvent.getSource()).removeStreamStateListener(this);
        // On a stream error only the exception is recorded; bytes sent are left untouched.
        ApacheClientUtil.exceptionHandler(httpEventState, streamStateEvent.getException());
    }
}
