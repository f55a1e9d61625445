/*
 * A Response.Builder that forwards every setter and build() to another builder it holds. Each
 * setter returns whatever the inner builder returns, not this wrapper. Calls chained after the
 * first therefore go straight to the inner builder.
 */
package com.huawei.agconnect.apms.instrument.okhttp2;

import com.squareup.okhttp.Handshake;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

public class ResponseBuilderExtension extends Response.Builder {
    private Response.Builder okhttp2Impl;

    /**
     * The given builder holds all the response state; the state this wrapper inherits is never set
     * by the overrides below.
     */
    ResponseBuilderExtension(Response.Builder impl) {
        this.okhttp2Impl = impl;
    }

    @Override
    public Response.Builder request(Request request) {
        return okhttp2Impl.request(request);
    }

    @Override
    public Response.Builder protocol(Protocol protocol) {
        return okhttp2Impl.protocol(protocol);
    }

    @Override
    public Response.Builder code(int code) {
        return okhttp2Impl.code(code);
    }

    @Override
    public Response.Builder message(String message) {
        return okhttp2Impl.message(message);
    }

    @Override
    public Response.Builder handshake(Handshake handshake) {
        return okhttp2Impl.handshake(handshake);
    }

    @Override
    public Response.Builder header(String name, String value) {
        return okhttp2Impl.header(name, value);
    }

    @Override
    public Response.Builder addHeader(String name, String value) {
        return okhttp2Impl.addHeader(name, value);
    }

    @Override
    public Response.Builder removeHeader(String name) {
        return okhttp2Impl.removeHeader(name);
    }

    @Override
    public Response.Builder headers(Headers headers) {
        return okhttp2Impl.headers(headers);
    }

    @Override
    public Response.Builder body(ResponseBody body) {
        return okhttp2Impl.body(body);
    }

    @Override
    public Response.Builder networkResponse(Response networkResponse) {
        return okhttp2Impl.networkResponse(networkResponse);
    }

    @Override
    public Response.Builder cacheResponse(Response cacheResponse) {
        return okhttp2Impl.cacheResponse(cacheResponse);
    }

    @Override
    public Response.Builder priorResponse(Response priorResponse) {
        return okhttp2Impl.priorResponse(priorResponse);
    }

    @Override
    public Response build() {
        // The response comes entirely from the inner builder, so a value set through this wrapper
        // reaches it only through the forwarded calls above.
        return okhttp2Impl.build();
    }
}
