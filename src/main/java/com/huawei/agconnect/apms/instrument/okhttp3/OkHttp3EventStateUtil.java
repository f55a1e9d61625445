/*
 * Fills an HttpEventState from an OkHttp 3 call. The request gives URL, method and library type.
 * The response gives status, content type and length, and the state is then queued to wait for its
 * report.
 */
package com.huawei.agconnect.apms.instrument.okhttp3;

import com.huawei.agconnect.apms.instrument.HttpEventState;
import com.huawei.agconnect.apms.instrument.HttpEventWaitReportQueue;
import com.huawei.agconnect.apms.instrument.model.NetworkLibType;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Copies an OkHttp 3 request and response into the event state.
 */
public class OkHttp3EventStateUtil {
    static void inspectAndInstrument(HttpEventState httpEventState, Request request) {
        httpEventState.setUrl(request.url().toString());
        httpEventState.setHttpMethod(request.method());
        httpEventState.setLibType(NetworkLibType.OKHTTP3);
        // Only a request with a body whose state is not yet marked sent records its size. A
        // failure to read the length calls setHttpStateOnSend instead.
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
        // A response without a body leaves the content length as it was.
        if (response.body() != null) {
            httpEventState.setContentLength(response.body().contentLength());
        }
        HttpEventWaitReportQueue.add(httpEventState);
        return response;
    }
}
