/*
 * Answers whether the device looks rooted, checking the build tags first and then each listed su
 * path, and stopping at the first hit.
 */
package com.huawei.agconnect.apms.util;

import android.os.Build;

import java.io.File;

/**
 * Tells whether the device is rooted: a test-keys build or an su binary on a usual path.
 */
public class RootDetect {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
        "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/su/bin/su"};

    public static boolean isRoot() {
        // Null tags skip straight to the file checks.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
