/*
 * Reads sampling and debug-log settings from the application's manifest meta-data and exposes them
 * with defaults and range checks. A single lazily created instance holds a Bundle that starts
 * empty, so before initMetadata loads the real meta-data the getters see only their defaults. Each
 * getter reads its key, falls back to a constant when the key is absent, and returns zero instead
 * of an out-of-range value.
 */
package com.huawei.agconnect.apms;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.agconnect.apms.log.AgentLog;
import com.huawei.agconnect.apms.log.AgentLogManager;

import java.util.Locale;

// The class contain configurations from AndroidManifest.xml.
public class MetaConfiguration
{
    /**
     * Read as a percent, not a fraction, so this default becomes 0.01 after the division in
     * getSessionSamplingPercentage.
     */
    private static final float DEFAULT_VALUE_SESSIONS_SAMPLING_PERCENTAGE = 1.0F;
    private static final int DEFAULT_VALUE_CPU_FREQUENCY_FG_MS = 100;
    private static final int DEFAULT_VALUE_MEMORY_FREQUENCY_FG_MS = 100;
    private static final boolean DEFAULT_VALUE_APMS_DEBUG_LOG_ENABLED = false;

    private static final String META_NAME_SESSIONS_SAMPLING_PERCENTAGE = "sessions_sampling_percentage";
    private static final String META_NAME_CPU_FREQUENCY_FG_MS = "collect_cpu_frequency_fg_ms";
    private static final String META_NAME_MEMORY_FREQUENCY_FG_MS = "collect_memory_frequency_fg_ms";
    private static final String META_APMS_DEBUG_LOG_ENABLED = "apms_debug_log_enabled";

    private static final AgentLog LOG = AgentLogManager.getAgentLog();
    private static volatile MetaConfiguration metaConfiguration = null;

    /**
     * Starts empty so getters work before initMetadata, and stays non-null because loadMetaData
     * always returns a Bundle.
     */
    private Bundle bundle = new Bundle();

    private MetaConfiguration() {}

    public static synchronized MetaConfiguration getMetaConfiguration()
    {
        if (metaConfiguration == null)
        {
            metaConfiguration = new MetaConfiguration();
        }
        return metaConfiguration;
    }

    /**
     * Replaces the whole Bundle, so a second call reloads it and a null context resets it to
     * empty.
     */
    void initMetadata(Context applicationContext)
    {
        bundle = loadMetaData(applicationContext);
    }

    boolean getLogDebugEnabled()
    {
        return bundle.getBoolean(META_APMS_DEBUG_LOG_ENABLED, DEFAULT_VALUE_APMS_DEBUG_LOG_ENABLED);
    }

    public float getSessionSamplingPercentage()
    {

        // Bundle.getFloat yields the default when the key is absent or its value is not stored as
        // a float.
        float percentage = bundle.getFloat(META_NAME_SESSIONS_SAMPLING_PERCENTAGE,
                DEFAULT_VALUE_SESSIONS_SAMPLING_PERCENTAGE);

        // Converts percent to a fraction: 50.0 becomes 0.5 and the default 1.0 becomes 0.01, while
        // 150.0 gives 1.5, fails the range check and yields 0.0.
        percentage = percentage / 100;
        if (this.checkSessionSamplingPercentage(percentage))
        {
            return percentage;
        }
        else
        {
            return 0.0F;
        }
    }

    public int getCpuFrequencyFgMs()
    {
        // Zero or negative values such as -5 come back as 0, not as the default 100.
        int cpuFrequencyFgMs = bundle.getInt(META_NAME_CPU_FREQUENCY_FG_MS, DEFAULT_VALUE_CPU_FREQUENCY_FG_MS);
        if (this.checkSamplingFrequency(cpuFrequencyFgMs))
        {
            return cpuFrequencyFgMs;
        }
        else
        {
            return 0;
        }
    }

    public int getMemoryFrequencyFgMs()
    {
        int memoryFrequencyFgMs = bundle.getInt(META_NAME_MEMORY_FREQUENCY_FG_MS,
                DEFAULT_VALUE_MEMORY_FREQUENCY_FG_MS);
        if (this.checkSamplingFrequency(memoryFrequencyFgMs))
        {
            return memoryFrequencyFgMs;
        }
        else
        {
            return 0;
        }
    }

    private Bundle loadMetaData(Context applicationContext)
    {
        Bundle bundle = new Bundle();
        // A null context yields an empty Bundle, so every lookup falls back to its default.
        if (applicationContext == null)
        {
            return bundle;
        }

        // Any failure, including an unknown package name, is caught here, which leaves the empty
        // Bundle and only logs a warning.
        try
        {
            PackageManager packageManager = applicationContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext.getPackageName(),
                                                  PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data
            if (applicationInfo.metaData != null)
            {
                bundle = applicationInfo.metaData;
            }
        }
        catch (Throwable e)
        {
            LOG.warn(String.format(Locale.ENGLISH, "failed to load meta data: %s", e.getMessage()));
        }
        return bundle;
    }

    private boolean checkSamplingFrequency(int frequency)
    {
        return frequency > 0;
    }

    private boolean checkSessionSamplingPercentage(float percentage)
    {
        // Both ends are inclusive, so 0.0 and 1.0 (that is, 0 and 100 percent) pass.
        return 0.0F <= percentage && percentage <= 1.0F;
    }
}
