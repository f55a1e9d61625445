/*
 * Wraps a caller's ResponseHandler so that each response first goes through
 * ApacheClientUtil.collectAndInject with the event state, then reaches the wrapped handler, whose
 * result is returned unchanged.
 */
package com.huawei.agconnect.apms.instrument.apacheclient;

import com.huawei.agconnect.apms.instrument.HttpEventState;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

public class ResponseHandlerExtension<T> implements ResponseHandler<T> {
    private final ResponseHandler<T> handler;

    private final HttpEventState httpEventState;

    ResponseHandlerExtension(ResponseHandler<T> handler, HttpEventState httpEventState) {
        this.handler = handler;
        this.httpEventState = httpEventState;
    }

    @Override
    public T handleResponse(HttpResponse response) throws IOException {
        // This call completes before the wrapped handler is called, so the handler sees the
        // response only after it returns.
        ApacheClientUtil.collectAndInject(response, httpEventState);
        return handler.handleResponse(response);
    }
}
