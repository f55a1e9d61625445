/*
 * An immutable event holding the stream that ended, the byte count at that moment, and the
 * exception, which is null when the stream completed normally.
 */
package com.huawei.agconnect.apms.instrument.io;

import java.util.EventObject;

/**
 * The end of a counted stream: how many bytes went through it, and the exception if it failed.
 */
public class StreamStateEvent extends EventObject {
    private final long bytes;

    private final Exception exception;

    StreamStateEvent(Object source, long bytes, Exception exception) {
        super(source);
        this.bytes = bytes;
        this.exception = exception;
    }

    public long getBytes() {
        return bytes;
    }

    public Exception getException() {
        return exception;
    }
}
