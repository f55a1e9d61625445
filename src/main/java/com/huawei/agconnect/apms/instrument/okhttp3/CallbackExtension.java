/*
 * Wraps the caller's OkHttp callback so that asynchronous results are recorded in the
 * HttpEventState shared with the call wrapper before the caller is told. Failures end and queue
 * the event, while responses are inspected and given a body wrapper that reports once the body is
 * read or closed.
 */
package com.huawei.agconnect.apms.instrument.okhttp3;

import com.huawei.agconnect.apms.collect.CollectQueue;
import com.huawei.agconnect.apms.collect.model.event.network.HttpEvent;
import com.huawei.agconnect.apms.instrument.HttpEventData;
import com.huawei.agconnect.apms.instrument.HttpEventState;
import com.huawei.agconnect.apms.instrument.HttpEventStateUtil;
import com.huawei.agconnect.apms.util.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CallbackExtension implements Callback {

    private Callback callback;
    /**
     * Supplied by the call wrapper and never replaced here; every method dereferences it directly.
     */
    private HttpEventState httpEventState;

    CallbackExtension(final Callback callback, final HttpEventState httpEventState) {
        this.httpEventState = httpEventState;
        this.callback = callback;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        try {
            error(e);
        } catch (Throwable e2) {
            httpEventState.setStackTrace(Utils.getSanitizedStackTrace());
            error(new Exception(e2));
        }
        callback.onFailure(call, e);
    }

    @Override
    public void onResponse(final Call call, Response response) throws IOException {
        try {
            response = checkResponse(response);
        } catch (Throwable e) {
            httpEventState.setStackTrace(Utils.getSanitizedStackTrace());
            error(new Exception(e));
        }
        this.callback.onResponse(call, response.newBuilder().body(new ResponseBodyExtension(response.body(), httpEventState)).build());
    }

    private Response checkResponse(final Response response) {
        return !getHttpEventState().isComplete() ? OkHttp3EventStateUtil.inspectAndInstrumentResponse(getHttpEventState(), response) : response;
    }

    protected void error(final Exception e) {
        HttpEventState httpEventState = getHttpEventState();
        HttpEventStateUtil.setErrorMessageWithException(httpEventState, e);
        // Same rule as the call wrapper: only an event neither complete nor already reported is
        // ended and queued.
        if (!(httpEventState.isComplete() || httpEventState.hasReported())) {
            HttpEventData httpEventData = httpEventState.end();
            if (httpEventData != null) {
                HttpEvent httpEvent = new HttpEvent(httpEventData, Utils.getSanitizedStackTrace());
                httpEventState.setReport(true);
                CollectQueue.queue(httpEvent);
            }
        }
    }

    public HttpEventState getHttpEventState() {
        return this.httpEventState;
    }
}
