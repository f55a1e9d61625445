/*
 * Pairs an AnrInfo with a timestamp in epoch milliseconds, taken when the event object is created.
 */
package com.huawei.agconnect.apms.collect.model.event.anr;

import com.huawei.agconnect.apms.anr.model.AnrInfo;

/**
 * An ANR as reported: when it was found and what is known of it.
 */
public class AnrEvent {
    private final long timestamp = System.currentTimeMillis();
    private final AnrInfo anrInfo;

    public AnrEvent(AnrInfo anrInfo) {
        this.anrInfo = anrInfo;
    }
}
