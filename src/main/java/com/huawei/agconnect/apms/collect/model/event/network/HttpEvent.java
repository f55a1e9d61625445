/*
 * The one-argument constructor stores an empty stack trace, so stackTrace is null only when a
 * caller passes null to the two-argument constructor.
 */
package com.huawei.agconnect.apms.collect.model.event.network;

import com.huawei.agconnect.apms.instrument.HttpEventData;

/**
 * One HTTP request as reported, with the stack of the code that made it when it failed.
 */
public class HttpEvent {
    private HttpEventData httpEventData;

    private String stackTrace;

    public HttpEvent(HttpEventData httpEventData) {
        this(httpEventData, "");
    }

    public HttpEvent(HttpEventData httpEventData, String stackTrace) {
        this.httpEventData = httpEventData;
        this.stackTrace = stackTrace;
    }
}
