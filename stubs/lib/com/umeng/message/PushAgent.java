/*
 * Stand-in for the Umeng push SDK's PushAgent (a push service that can't be had here): the app only
 * reports each screen's start, which this records and sends nowhere.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private int appStarts;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        appStarts++;
    }
}
