/*
 * Wraps an OkHttp 2 call so that its timing and outcome are recorded in an HttpEventState. The
 * constructor first installs a DNS hook on the client, or resolves DNS up front, and then builds
 * the real call from that client. execute and enqueue record the request, pass the real call to
 * the state and then delegate to it. A synchronous response gets its body wrapped so that reading
 * the body finishes the record. Failures end and queue the event at most once, guarded by
 * isComplete and hasReported; cancel and the state queries pass straight through.
 */
package com.huawei.agconnect.apms.instrument.okhttp2;

import com.huawei.agconnect.apms.collect.CollectQueue;
import com.huawei.agconnect.apms.collect.model.event.network.HttpEvent;
import com.huawei.agconnect.apms.instrument.HttpEventData;
import com.huawei.agconnect.apms.instrument.HttpEventState;
import com.huawei.agconnect.apms.instrument.HttpEventStateUtil;
import com.huawei.agconnect.apms.util.Utils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class CallExtension extends Call {
    private HttpEventState httpEventState;
    private Call okhttp2Impl;
    private Request request;

    CallExtension(OkHttpClient okHttpClient, Request request, HttpEventState httpEventState) {
        super(okHttpClient, request);
        // The DNS hook must be on the client before the real call is built from that client below.
        prepareDnsInfo(okHttpClient, request, httpEventState);
        this.request = request;
        okhttp2Impl = okHttpClient.newCall(request);
        this.httpEventState = httpEventState;
    }

    /**
     * The entry: a call of the request through a copy of the client, recorded. The copy takes the
     * call's DNS hook, so the caller's client is left as it was.
     */
    public static Call newCall(OkHttpClient okHttpClient, Request request) {
        return new CallExtension(okHttpClient.clone(), request, new HttpEventState());
    }

    public Response execute() throws IOException {
        // The return value is ignored: this call creates the state if it is missing and records
        // the request before the call runs.
        getHttpEventState();
        httpEventState.setCall(okhttp2Impl);
        Response response;
        try {
            response = okhttp2Impl.execute();
        } catch (IOException exception) {
            // The failure is recorded and queued before it is rethrown, so the caller still sees
            // the same exception.
            error(exception);
            throw exception;
        }
        // Response details are filled in only if no earlier step has already completed the state.
        checkResponse(response);
        // The caller gets a copy of the response whose body reports the event once it is read to
        // the end or closed.
        return response.newBuilder()
                       .body(new ResponseBodyExtension(response.body(), httpEventState))
                       .build();
    }

    public void enqueue(Callback responseCallback) {
        getHttpEventState();
        httpEventState.setCall(okhttp2Impl);
        okhttp2Impl.enqueue(new CallbackExtension(responseCallback, httpEventState));
    }

    public void cancel() {
        okhttp2Impl.cancel();
    }

    public synchronized boolean isExecuted() {
        return okhttp2Impl.isExecuted();
    }

    public boolean isCanceled() {
        return okhttp2Impl.isCanceled();
    }

    private void checkResponse(Response response) {
        if (!getHttpEventState().isComplete()) {
            OkHttp2EventStateUtil.inspectAndInstrumentResponse(getHttpEventState(), response);
        }
    }

    /**
     * The request is inspected on every call, not only when the state is first created, so
     * checkResponse inspects it twice.
     */
    private HttpEventState getHttpEventState() {
        if (httpEventState == null) {
            httpEventState = new HttpEventState();
        }
        OkHttp2EventStateUtil.inspectAndInstrument(httpEventState, request);
        return httpEventState;
    }

    private void prepareDnsInfo(OkHttpClient okHttpClient, Request request, HttpEventState httpEventState) {
        // Custom DNS is used only from 2.6 on; older clients resolve the host eagerly through
        // executeDns instead.
        if (OkHttp2Version.isSupportCustomDns()) {
            OkHttp2Dns.setCustomDns(okHttpClient, httpEventState);
        } else {
            OkHttp2EventStateUtil.executeDns(request, httpEventState);
        }
    }

    protected void error(Exception exception) {
        HttpEventState httpEventState = getHttpEventState();
        HttpEventStateUtil.setErrorMessageWithException(httpEventState, exception);
        // These checks stop a failure from ending or queuing an event that has already finished.
        // If end() returns null, nothing is queued and the report flag stays unset.
        if (!httpEventState.isComplete() && !httpEventState.hasReported()) {
            HttpEventData httpEventData = httpEventState.end();
            if (httpEventData != null) {
                httpEventState.setReport(true);
                CollectQueue.queue(new HttpEvent(httpEventData, Utils.getSanitizedStackTrace()));
            }
        }
    }
}
