/*
 * Keeps a copy-on-write list of listeners and a one-shot flag, so a stream's end is reported a
 * single time.
 */
package com.huawei.agconnect.apms.instrument.io;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of one counted stream, told once of its end: completion or error, whichever
 * comes first.
 */
class StreamStateListeners {
    private final List<StreamStateListener> listeners = new CopyOnWriteArrayList<>();

    private boolean ended;

    void add(StreamStateListener listener) {
        listeners.add(listener);
    }

    void remove(StreamStateListener listener) {
        listeners.remove(listener);
    }

    void end(Object source, long bytes, Exception exception) {
        if (ended) {
            return;
        }
        // Set before notifying, so a close after an error, or a second close, returns at once
        // without telling anyone again.
        ended = true;
        StreamStateEvent event = new StreamStateEvent(source, bytes, exception);
        for (StreamStateListener listener : listeners) {
            if (exception == null) {
                listener.onStreamComplete(event);
            } else {
                listener.onStreamError(event);
            }
        }
    }
}
