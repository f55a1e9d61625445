/*
 * A snapshot taken once, in the constructor. Used heap is total minus free: 64 MiB total with 16
 * MiB free means 48 MiB in use, and max is how far the heap may grow. The caller must fill the
 * MemoryInfo before passing it.
 */
package com.huawei.agconnect.apms.anr.model;

import android.app.ActivityManager;

/**
 * The process's Java heap and the device's memory at the time of an ANR, in bytes.
 */
public class AnrMemInfo {
    private final long javaMaxMemory;
    private final long javaTotalMemory;
    private final long javaFreeMemory;
    private final long systemAvailMemory;
    private final long systemTotalMemory;
    private final boolean lowMemory;

    public AnrMemInfo(Runtime runtime, ActivityManager.MemoryInfo memoryInfo) {
        this.javaMaxMemory = runtime.maxMemory();
        this.javaTotalMemory = runtime.totalMemory();
        this.javaFreeMemory = runtime.freeMemory();
        this.systemAvailMemory = memoryInfo.availMem;
        this.systemTotalMemory = memoryInfo.totalMem;
        this.lowMemory = memoryInfo.lowMemory;
    }
}
