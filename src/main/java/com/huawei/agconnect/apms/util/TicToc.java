/*
 * Measures elapsed milliseconds on the boot-time clock, which wall-clock changes don't move. peek
 * reads the live clock while running, else the span up to the last toc.
 */
package com.huawei.agconnect.apms.util;

import android.os.SystemClock;

/**
 * A stopwatch: tic starts it, toc stops it, peek gives the milliseconds measured so far.
 */
public class TicToc {
    private long startTime;
    private long endTime;
    private boolean running;

    public void tic() {
        startTime = SystemClock.elapsedRealtime();
        running = true;
    }

    public void toc() {
        endTime = SystemClock.elapsedRealtime();
        running = false;
    }

    public long peek() {
        return (running ? SystemClock.elapsedRealtime() : endTime) - startTime;
    }
}
