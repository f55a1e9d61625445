/*
 * Writes to the Android log under one fixed tag. Warnings and errors always go out; debug lines
 * only while the volatile flag is on, so any thread may switch it.
 */
package com.huawei.agconnect.apms.log;

import android.util.Log;

/**
 * The library's log, under one tag.
 */
public class AgentLog {
    private static final String TAG = "APMS";
    private volatile boolean debugEnabled;

    /** Debug lines are written only when the manifest's apms_debug_log_enabled asks for them. */
    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void debug(String message) {
        if (debugEnabled) {
            Log.d(TAG, message);
        }
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }

    public void error(String message) {
        Log.e(TAG, message);
    }
}
