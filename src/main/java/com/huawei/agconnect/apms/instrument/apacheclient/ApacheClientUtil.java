/*
 * Entry points that run Apache HttpClient requests. Each execute builds an HttpEventState from the
 * request and wraps any request body, then runs the client. A returned response goes through
 * collectAndInject; an IOException is recorded and reported through reportWithErrorData, then
 * rethrown. reportWithErrorData is the only place here that ends and queues an event, and it takes
 * the state out of HttpEventWaitReportQueue so the timer cannot report it a second time.
 */
package com.huawei.agconnect.apms.instrument.apacheclient;

import com.huawei.agconnect.apms.collect.CollectQueue;
import com.huawei.agconnect.apms.collect.model.event.network.HttpEvent;
import com.huawei.agconnect.apms.instrument.HttpEventData;
import com.huawei.agconnect.apms.instrument.HttpEventState;
import com.huawei.agconnect.apms.instrument.HttpEventStateUtil;
import com.huawei.agconnect.apms.instrument.HttpEventWaitReportQueue;
import com.huawei.agconnect.apms.instrument.model.NetworkLibType;
import com.huawei.agconnect.apms.util.Utils;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * The entries that run an Apache HttpClient request recorded, and what its entities share.
 */
public class ApacheClientUtil {
    /**
     * Runs the request; the event is reported once the response entity is read or consumed.
     */
    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        HttpEventState httpEventState = inspectAndInstrument(request);
        try {
            return collectAndInject(client.execute(request), httpEventState);
        } catch (IOException e) {
            exceptionHandler(httpEventState, e);
            // Only IOException is recorded; a runtime exception leaves without a report.
            throw e;
        }
    }

    public static <T> T execute(HttpClient client, HttpUriRequest request, ResponseHandler<T> handler) throws IOException {
        HttpEventState httpEventState = inspectAndInstrument(request);
        try {
            // Here the client, not this method, receives the response; the extension gets the
            // handler and the state.
            return client.execute(request, new ResponseHandlerExtension<T>(handler, httpEventState));
        } catch (IOException e) {
            exceptionHandler(httpEventState, e);
            throw e;
        }
    }

    private static HttpEventState inspectAndInstrument(HttpUriRequest request) {
        HttpEventState httpEventState = new HttpEventState();
        httpEventState.setUrl(request.getURI().toString());
        httpEventState.setHttpMethod(request.getMethod());
        httpEventState.setLibType(NetworkLibType.HTTPCLIENT);
        // Only requests that can carry a body and have one are wrapped, so a GET, or a POST
        // without an entity, is left as it is.
        if (request instanceof HttpEntityEnclosingRequest && ((HttpEntityEnclosingRequest) request).getEntity() != null) {
            HttpEntityEnclosingRequest enclosing = (HttpEntityEnclosingRequest) request;
            enclosing.setEntity(new RequestEntityExtension(enclosing.getEntity(), httpEventState));
        }
        return httpEventState;
    }

    static void exceptionHandler(HttpEventState httpEventState, Exception exception) {
        HttpEventStateUtil.setErrorMessageWithException(httpEventState, exception);
        reportWithErrorData(httpEventState);
    }

    /**
     * Ends the event and queues it, once.
     */
    static void reportWithErrorData(HttpEventState httpEventState) {
        if (httpEventState.hasReported()) {
            return;
        }
        // Removed first, so the wait queue's timer finds nothing left to report.
        HttpEventWaitReportQueue.remove(httpEventState);
        HttpEventData httpEventData = httpEventState.end();
        // If end yields nothing, the state is not marked reported, so a later call may try again.
        if (httpEventData == null) {
            return;
        }
        httpEventState.setReport(true);
        if (httpEventState.isErrorOrFailure()) {
            // Only an error or failure gets a stack trace attached.
            CollectQueue.queue(new HttpEvent(httpEventData, Utils.getSanitizedStackTrace()));
        } else {
            CollectQueue.queue(new HttpEvent(httpEventData));
        }
    }

    /**
     * Records the status and headers and swaps in an entity that reports the event when read.
     */
    static HttpResponse collectAndInject(HttpResponse response, HttpEventState httpEventState) {
        httpEventState.setStatusCode(response.getStatusLine().getStatusCode());
        Header contentType = response.getFirstHeader("Content-Type");
        if (contentType != null) {
            httpEventState.setContentType(contentType.getValue());
        }
        HttpEntity entity = response.getEntity();
        if (entity == null) {
            // With no body there is nothing to read, so the event is reported at once.
            reportWithErrorData(httpEventState);
            return response;
        }
        httpEventState.setContentLength(entity.getContentLength());
        // From here on, a body that nobody starts reading is reported by the wait queue after 10
        // s.
        HttpEventWaitReportQueue.add(httpEventState);
        // The response still holds its original entity at this point; the wrapper is chosen by
        // whether that entity is an HttpEntityWrapper.
        response.setEntity(entity instanceof HttpEntityWrapper
            ? new ResponseEntityWrapperExtension(response, httpEventState)
            : new ResponseEntityExtension(response, httpEventState));
        return response;
    }
}
