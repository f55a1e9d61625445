/*
 * Stand-in for the Umeng push SDK's UmengNotifyClickActivity (a push service that can't be had here):
 * the activity that a notification click opens hands the click's Intent to onMessage.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    public void onMessage(Intent intent) {
    }
}
