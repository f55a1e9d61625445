/*
 * Callbacks for a counted stream's end, one for completion and one for failure.
 */
package com.huawei.agconnect.apms.instrument.io;

public interface StreamStateListener {
    void onStreamComplete(StreamStateEvent event);

    void onStreamError(StreamStateEvent event);
}
