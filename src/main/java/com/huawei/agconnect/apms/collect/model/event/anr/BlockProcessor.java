/*
 * A one-method interface; each call answers for a single thread.
 */
package com.huawei.agconnect.apms.collect.model.event.anr;

/**
 * Decides whether a thread found blocked is in an ANR.
 */
public interface BlockProcessor {
    boolean isAnr(Thread thread);
}
