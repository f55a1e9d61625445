/*
 * Lets callers register and drop listeners for a counted stream's end.
 */
package com.huawei.agconnect.apms.instrument.io;

public interface StreamStateSource {
    void addStreamStateListener(StreamStateListener listener);

    void removeStreamStateListener(StreamStateListener listener);
}
