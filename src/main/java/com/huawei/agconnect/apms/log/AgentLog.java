package com.huawei.agconnect.apms.log;

import android.util.Log;

/**
 * The library's log, under one tag.
 */
public class AgentLog {
    private static final String TAG = "APMS";

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }

    public void error(String message) {
        Log.e(TAG, message);
    }
}
