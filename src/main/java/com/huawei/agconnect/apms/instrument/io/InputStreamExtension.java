/*
 * Counts the bytes handed to the caller and tells listeners when the stream ends, passing the
 * exception if it failed. The source sits in a PushbackInputStream so that a look-ahead byte can
 * be put back. Every read, the one-byte read included, goes through the three-argument read.
 */
package com.huawei.agconnect.apms.instrument.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Counts the bytes read; completes at the end of the stream or on close, fails on an IOException.
 */
public class InputStreamExtension extends InputStream implements StreamStateSource {
    private final PushbackInputStream impl;

    private final boolean readAhead;

    private final StreamStateListeners listeners = new StreamStateListeners();

    /**
     * Counts bytes returned by read or passed over by skip; a peeked byte is pushed back and
     * counted only when it is actually read.
     */
    private long count;

    public InputStreamExtension(InputStream impl) {
        this(impl, false);
    }

    /**
     * With readAhead, the stream looks one byte ahead after each read, so that the end of a
     * bounded body is seen as soon as its last byte is read. A chunked body is not read ahead.
     */
    public InputStreamExtension(InputStream impl, boolean readAhead) {
        this.impl = new PushbackInputStream(impl);
        this.readAhead = readAhead;
    }

    @Override
    public void addStreamStateListener(StreamStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeStreamStateListener(StreamStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        // The mask turns a byte of -1 into 255, so it cannot be confused with end of stream.
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            int read = impl.read(buffer, offset, length);
            if (read == -1) {
                listeners.end(this, count, null);
                return -1;
            }
            count += read;
            // A zero-length read gets no look-ahead. When a 10-byte body is read in one call, the
            // peek hits the end and the listeners hear of it at once with count 10.
            if (readAhead && read > 0) {
                // The peek blocks until the next byte arrives or the stream ends.
                int next = impl.read();
                if (next == -1) {
                    listeners.end(this, count, null);
                } else {
                    impl.unread(next);
                }
            }
            return read;
        } catch (IOException e) {
            listeners.end(this, count, e);
            throw e;
        }
    }

    @Override
    public long skip(long n) throws IOException {
        try {
            long skipped = impl.skip(n);
            // A skip that reaches the end does not signal the listeners.
            count += skipped;
            return skipped;
        } catch (IOException e) {
            listeners.end(this, count, e);
            throw e;
        }
    }

    @Override
    public int available() throws IOException {
        try {
            return impl.available();
        } catch (IOException e) {
            listeners.end(this, count, e);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            impl.close();
        } catch (IOException e) {
            listeners.end(this, count, e);
            throw e;
        }
        // Close also signals the end, so listeners may be told more than once if a read already
        // reached the end.
        listeners.end(this, count, null);
    }
}
