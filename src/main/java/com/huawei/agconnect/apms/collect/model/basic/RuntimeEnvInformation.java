/*
 * An immutable record of a memory size, processor count, architecture name and storage size,
 * stored exactly as passed to the constructor.
 */
package com.huawei.agconnect.apms.collect.model.basic;

public class RuntimeEnvInformation {
    private final long totalMemory;
    private final int processorCount;
    private final String architecture;
    private final long totalStorage;

    public RuntimeEnvInformation(long totalMemory, int processorCount, String architecture, long totalStorage) {
        this.totalMemory = totalMemory;
        this.processorCount = processorCount;
        this.architecture = architecture;
        this.totalStorage = totalStorage;
    }
}
