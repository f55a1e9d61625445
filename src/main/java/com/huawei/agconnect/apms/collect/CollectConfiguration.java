/*
 * Holds the tuning values for collection: report period, stack trace limit, maximum event age and
 * count, maximum session period and maximum app start duration. A new instance starts from the
 * built-in defaults through setDefaultValues. getDefaultCollectConfiguration returns one lazily
 * created shared instance, and reconfigure overwrites all six values in place from another
 * instance, so code already holding the shared object sees the new values.
 */
package com.huawei.agconnect.apms.collect;

import java.util.concurrent.TimeUnit;

public class CollectConfiguration {
    private static final int DEFAULT_REPORT_PERIOD = 60;

    private static final int DEFAULT_STACK_TRACE_LIMIT = 100;

    /**
     * Counted in seconds, as getReportMaxEventAgeMilliseconds converts from seconds: the default
     * 10 * 60 = 600 seconds becomes 600000 ms.
     */
    private static final int DEFAULT_MAX_EVENT_AGE = 10 * 60;

    private static final int DEFAULT_MAX_EVENT_COUNT = 1000;

    private static final long DEFAULT_MAX_SESSION_PERIOD_MINUTE = 240L;

    private static final long DEFAULT_MAX_APP_START_DURATION_MILLISECOND = 30000L;

    /**
     * Volatile so the double-checked locking in getDefaultCollectConfiguration publishes a fully
     * constructed instance to other threads.
     */
    private static volatile CollectConfiguration defaultCollectConfiguration;

    private int dataReportPeriod;

    private int reportMaxEventAge;

    private int reportMaxEventCount;

    private int stackTraceLimit;

    private long maxSessionPeriod;

    private long maxAppStartDuration;

    public CollectConfiguration() {
        setDefaultValues();
    }

    public void setDefaultValues() {
        setDataReportPeriod(DEFAULT_REPORT_PERIOD);
        setStackTraceLimit(DEFAULT_STACK_TRACE_LIMIT);
        setReportMaxEventAge(DEFAULT_MAX_EVENT_AGE);
        setReportMaxEventCount(DEFAULT_MAX_EVENT_COUNT);
        setMaxSessionPeriod(DEFAULT_MAX_SESSION_PERIOD_MINUTE);
        setMaxAppStartDuration(DEFAULT_MAX_APP_START_DURATION_MILLISECOND);
    }

    /**
     * Checks once without the lock for the common path, then again under the class lock, so two
     * racing first callers create only one instance.
     */
    static CollectConfiguration getDefaultCollectConfiguration() {
        if (defaultCollectConfiguration == null) {
            synchronized (CollectConfiguration.class) {
                if (defaultCollectConfiguration == null) {
                    defaultCollectConfiguration = new CollectConfiguration();
                }
            }
        }
        return defaultCollectConfiguration;
    }

    /**
     * Copies each value into this object instead of swapping references, so holders of this
     * instance pick up the new values; the argument must be non-null.
     */
    void reconfigure(final CollectConfiguration configuration) {
        setDataReportPeriod(configuration.getDataReportPeriod());
        setReportMaxEventAge(configuration.getReportMaxEventAge());
        setReportMaxEventCount(configuration.getReportMaxEventCount());
        setStackTraceLimit(configuration.getStackTraceLimit());
        setMaxSessionPeriod(configuration.getMaxSessionPeriod());
        setMaxAppStartDuration(configuration.getMaxAppStartDuration());
    }

    int getDataReportPeriod() {
        return dataReportPeriod;
    }

    private void setDataReportPeriod(final int dataReportPeriod) {
        this.dataReportPeriod = dataReportPeriod;
    }

    private int getReportMaxEventAge() {
        return reportMaxEventAge;
    }

    /**
     * Callers working in milliseconds use this, since the raw seconds value has only a private
     * getter; 600 returns 600000.
     */
    long getReportMaxEventAgeMilliseconds() {
        return TimeUnit.MILLISECONDS.convert(reportMaxEventAge, TimeUnit.SECONDS);
    }

    private void setReportMaxEventAge(final int reportMaxEventAge) {
        this.reportMaxEventAge = reportMaxEventAge;
    }

    private void setReportMaxEventCount(final int reportMaxEventCount) {
        this.reportMaxEventCount = reportMaxEventCount;
    }

    int getReportMaxEventCount() {
        return reportMaxEventCount;
    }

    private void setStackTraceLimit(final int stackTraceLimit) {
        this.stackTraceLimit = stackTraceLimit;
    }

    public int getStackTraceLimit() {
        return stackTraceLimit;
    }

    private void setMaxSessionPeriod(long maxSessionPeriod) {
        this.maxSessionPeriod = maxSessionPeriod;
    }

    public long getMaxSessionPeriod() {
        return maxSessionPeriod;
    }

    private void setMaxAppStartDuration(long maxAppStartDuration) {
        this.maxAppStartDuration = maxAppStartDuration;
    }

    public long getMaxAppStartDuration() {
        return maxAppStartDuration;
    }
}
