/*
 * Wraps an output stream, passing every write, flush and close through to it while counting the
 * bytes it accepts. A StreamStateListeners gets the running count and tells listeners only once.
 * On the first failed call it reports with that exception. After a successful close it reports
 * with none.
 */
package com.huawei.agconnect.apms.instrument.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Counts the bytes written; completes on close, fails on an IOException.
 */
public class OutputStreamExtension extends OutputStream implements StreamStateSource {
    private final OutputStream impl;

    private final StreamStateListeners listeners = new StreamStateListeners();

    /**
     * Grows only after the wrapped write returns, so a failed write adds nothing to the reported
     * count.
     */
    private long count;

    public OutputStreamExtension(OutputStream impl) {
        this.impl = impl;
    }

    public long getCount() {
        return count;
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
    public void write(int b) throws IOException {
        // A single byte goes through the array write so it is counted and reported the same way.
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        try {
            impl.write(buffer, offset, length);
            count += length;
        } catch (IOException e) {
            listeners.end(this, count, e);
            throw e;
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            impl.flush();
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
        listeners.end(this, count, null);
    }
}
