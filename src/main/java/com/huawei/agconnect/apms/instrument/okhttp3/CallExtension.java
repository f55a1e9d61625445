/*
 * Wraps an OkHttp call so that each request made through it is timed and reported as an HTTP
 * event. The factory builds the wrapper around the client's own call. On execute or enqueue, the
 * wrapper creates an HttpEventState if none exists, stamps the start time and passes the state on.
 * The synchronous path inspects the response and wraps its body, while the asynchronous path hands
 * the state to a callback wrapper that does the same. Failures end the state and queue the event
 * at once; otherwise the body wrapper reports it.
 */
package com.huawei.agconnect.apms.instrument.okhttp3;

import com.huawei.agconnect.apms.collect.CollectQueue;
import com.huawei.agconnect.apms.collect.model.event.network.HttpEvent;
import com.huawei.agconnect.apms.instrument.HttpEventData;
import com.huawei.agconnect.apms.instrument.HttpEventState;
import com.huawei.agconnect.apms.instrument.HttpEventStateUtil;
import com.huawei.agconnect.apms.util.Utils;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.StreamAllocation;
import okio.Timeout;

public class CallExtension implements Call {

    private Call okhttp3Impl;
    private Request request;
    /**
     * Null until execute, enqueue or error first asks for it, then shared with the callback and
     * body wrappers, whose report flag keeps the event from being queued twice.
     */
    private HttpEventState httpEventState;

    CallExtension(final OkHttpClient client, final Request request, final Call okhttp3Impl, final HttpEventState httpEventState) {
        this.request = request;
        this.okhttp3Impl = okhttp3Impl;
        this.httpEventState = httpEventState;
    }

    /**
     * The entry: a call factory, such as Retrofit takes, whose calls run through the client and
     * are recorded.
     */
    public static Call.Factory callFactory(final OkHttpClient client) {
        return new Call.Factory() {
            @Override
            public Call newCall(Request request) {
                // The state is left null here, so it is created on first use rather than when the
                // call is made.
                return new CallExtension(client, request, client.newCall(request), null);
            }
        };
    }

    // Reads the wrapped call's non-public stream allocation via reflection.
    StreamAllocation streamAllocation() throws Throwable {
        // getDeclaredMethod looks only on the runtime class of the wrapped call and throws if that
        // class does not declare the method; callers receive any failure as a Throwable.
        final Method method = okhttp3Impl.getClass().getDeclaredMethod("streamAllocation");
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return (StreamAllocation) method.invoke(okhttp3Impl);
    }

    @Override
    public Request request() {
        return okhttp3Impl.request();
    }

    @Override
    public Response execute() throws IOException {
        // Must run before setCallStart: for calls built by the factory the state is still null,
        // and this creates it and records the request details.
        getHttpEventState();
        httpEventState.setCallStart(System.currentTimeMillis());
        Response response;
        try {
            response = okhttp3Impl.execute();
        } catch (IOException e) {
            // The event is ended and queued before rethrowing, so the caller still sees the
            // original exception.
            error(e);
            throw e;
        }
        checkResponse(response);
        // The returned response carries a body wrapper sharing the state, so the event is finished
        // only when the caller reads or closes the body.
        return response.newBuilder().body(new ResponseBodyExtension(response.body(), httpEventState)).build();
    }

    @Override
    public void enqueue(final Callback callback) {
        getHttpEventState();
        httpEventState.setCallStart(System.currentTimeMillis());
        // The callback wrapper gets this same state object, so both paths report into one event.
        okhttp3Impl.enqueue(new CallbackExtension(callback, httpEventState));
    }

    @Override
    public void cancel() {
        okhttp3Impl.cancel();
    }

    @Override
    public boolean isExecuted() {
        return okhttp3Impl.isExecuted();
    }

    @Override
    public boolean isCanceled() {
        return okhttp3Impl.isCanceled();
    }

    @Override
    public Timeout timeout() {
        return okhttp3Impl.timeout();
    }

    @Override
    public Call clone() {
        return okhttp3Impl.clone();
    }

    private void checkResponse(final Response response) {
        // A state already complete is left as is, so its response details are not inspected again.
        if (!getHttpEventState().isComplete()) {
            OkHttp3EventStateUtil.inspectAndInstrumentResponse(getHttpEventState(), response);
        }
    }

    /**
     * Every call re-runs the request inspection on the state, not just the first; checkResponse
     * calls this twice and error once more.
     */
    private HttpEventState getHttpEventState() {
        if (httpEventState == null) {
            httpEventState = new HttpEventState();
        }
        OkHttp3EventStateUtil.inspectAndInstrument(httpEventState, this.request);
        return httpEventState;
    }

    protected void error(final Exception e) {
        HttpEventState httpEventState = getHttpEventState();
        HttpEventStateUtil.setErrorMessageWithException(httpEventState, e);
        // Only an event that is neither complete nor reported is ended, so this path and the body
        // wrapper queue it at most once; if end() returns null nothing is queued and the flag
        // stays unset.
        if (!httpEventState.isComplete() && !httpEventState.hasReported()) {
            HttpEventData httpEventData = httpEventState.end();
            if (httpEventData != null) {
                httpEventState.setReport(true);
                CollectQueue.queue(new HttpEvent(httpEventData, Utils.getSanitizedStackTrace()));
            }
        }
    }
}
