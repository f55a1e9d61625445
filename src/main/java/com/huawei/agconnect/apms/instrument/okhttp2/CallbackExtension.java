/*
 * Wraps the user's callback for an enqueued OkHttp 2 call and shares the HttpEventState created by
 * CallExtension. On failure it records the error and queues the event, then calls the user's
 * onFailure. On a response it reads the server IP from the live connection and fills in the
 * response details. It then hands the user a response whose body reports when it is read. Any
 * throwable raised while recording is itself recorded as an error, so the user's callback is still
 * reached.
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
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.Internal;
import com.squareup.okhttp.internal.http.StreamAllocation;

import java.io.IOException;

public class CallbackExtension implements Callback {
    private Callback impl;
    private HttpEventState httpEventState;

    CallbackExtension(Callback impl, HttpEventState httpEventState) {
        this.impl = impl;
        this.httpEventState = httpEventState;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        try {
            // If recording throws, the state gets a stack trace and error runs again with the
            // throwable wrapped in an Exception.
            error(e);
        } catch (Throwable throwable) {
            httpEventState.setStackTrace(Utils.getSanitizedStackTrace());
            error(new Exception(throwable));
        }
        impl.onFailure(request, e);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            setServerIp();
            // If checkResponse throws, response keeps its original value, and the user still
            // receives it with a wrapped body.
            response = checkResponse(response);
        } catch (Throwable throwable) {
            httpEventState.setStackTrace(Utils.getSanitizedStackTrace());
            error(new Exception(throwable));
        }
        impl.onResponse(response.newBuilder()
                                .body(new ResponseBodyExtension(response.body(), httpEventState))
                                .build());
    }

    private void setServerIp() {
        // StreamAllocation exists only from 2.7 on, so older clients skip the IP lookup.
        if (!OkHttp2Version.isSupportStreamAllocation()) {
            return;
        }
        if (httpEventState.getCall() == null) {
            return;
        }
        if (!(httpEventState.getCall() instanceof Call)) {
            return;
        }
        // The connection is read through OkHttp's internal accessor. The IP is set only when the
        // connection, its socket and its address are all present.
        StreamAllocation streamAllocation = Internal.instance.callEngineGetStreamAllocation(
                (Call) httpEventState.getCall());
        if (streamAllocation.connection() != null) {
            if (streamAllocation.connection().socket != null
                    && streamAllocation.connection().socket.getInetAddress() != null) {
                httpEventState.setServerIp(streamAllocation.connection().socket.getInetAddress().getHostAddress());
            }
        }
    }

    private Response checkResponse(Response response) {
        // When the state is not yet complete, the response returned by
        // inspectAndInstrumentResponse replaces the one received.
        return getHttpEventState().isComplete() ? response
                : OkHttp2EventStateUtil.inspectAndInstrumentResponse(getHttpEventState(), response);
    }

    private HttpEventState getHttpEventState() {
        return httpEventState;
    }


    protected void error(Exception exception) {
        HttpEventState httpEventState = getHttpEventState();
        HttpEventStateUtil.setErrorMessageWithException(httpEventState, exception);
        // This guard works as in CallExtension.error: a null from end() queues nothing and leaves
        // the flag unset.
        if (!httpEventState.isComplete() && !httpEventState.hasReported()) {
            HttpEventData httpEventData = httpEventState.end();
            if (httpEventData != null) {
                HttpEvent httpEvent = new HttpEvent(httpEventData, Utils.getSanitizedStackTrace());
                httpEventState.setReport(true);
                CollectQueue.queue(httpEvent);
            }
        }
    }
}
