/*
 * Fills an HttpEventState from an OkHttp 2 call in two steps. The request gives URL, method and
 * library type before sending. The response later gives status, content type and length, and the
 * state is then queued to wait for its report. executeDns resolves the host directly for clients
 * without a DNS hook.
 */
package com.huawei.agconnect.apms.instrument.okhttp2;

import com.huawei.agconnect.apms.instrument.HttpEventState;
import com.huawei.agconnect.apms.instrument.HttpEventStateUtil;
import com.huawei.agconnect.apms.instrument.HttpEventWaitReportQueue;
import com.huawei.agconnect.apms.instrument.model.NetworkLibType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Copies an OkHttp 2 request and response into the event state.
 */
class OkHttp2EventStateUtil {
    static void inspectAndInstrument(HttpEventState httpEventState, Request request) {
        httpEventState.setUrl(request.urlString());
        httpEventState.setHttpMethod(request.method());
        httpEventState.setLibType(NetworkLibType.OKHTTP2);
        // Size is taken only for a request with a body whose state is not yet marked sent. If the
        // length can't be read, setHttpStateOnSend is called instead.
        if (request.body() != null && !httpEventState.isSent()) {
            try {
                httpEventState.setBytesSent(request.body().contentLength());
            } catch (IOException e) {
                httpEventState.setHttpStateOnSend();
            }
        }
    }

    /**
     * Records the status and headers; the event then waits for its body to be read.
     */
    static Response inspectAndInstrumentResponse(HttpEventState httpEventState, Response response) {
        httpEventState.setStatusCode(response.code());
        httpEventState.setContentType(response.header("Content-Type"));
        try {
            httpEventState.setContentLength(response.body().contentLength());
        } catch (IOException e) {
            // A length that fails to read is stored as -1.
            httpEventState.setContentLength(-1);
        }
        HttpEventWaitReportQueue.add(httpEventState);
        return response;
    }

    /**
     * For OkHttp before 2.6, which takes no custom DNS: the host is resolved once in the calling
     * thread.
     */
    static void executeDns(Request request, HttpEventState httpEventState) {
        HttpEventStateUtil.dnsAction(request.url().getHost(), httpEventState);
    }
}
