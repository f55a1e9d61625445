/*
 * Reads the OkHttp 2 version from its user-agent string and answers whether features from 2.6 and
 * 2.7 are available. The string is read once in the static block, and each query builds a new
 * instance that parses it again.
 */
package com.huawei.agconnect.apms.instrument.okhttp2;

import android.text.TextUtils;

import com.squareup.okhttp.internal.Version;

/**
 * okhttp2版本解析工具
 */
class OkHttp2Version {
    /**
     * Empty when Version.userAgent throws, which makes every instance fall back to 2.0.0.
     */
    private static final String VERSION_NAME;
    private int majorVersion;
    private int minorVersion;
    private int stageVersion;

    static {
        String name = "";
        try {
            name = Version.userAgent();
        } catch (Throwable throwable) {
        }
        VERSION_NAME = name;
    }

    private OkHttp2Version() {
        if (!TextUtils.isEmpty(VERSION_NAME)) {
            parserVersionName();
        } else {
            majorVersion = 2;
            minorVersion = 0;
            stageVersion = 0;
        }
    }

    private int getMajorVersion() {
        return majorVersion;
    }

    private int getMinorVersion() {
        return minorVersion;
    }

    static boolean isSupportCustomDns() {
        OkHttp2Version version = new OkHttp2Version();
        // True only for 2.6 and later within the 2.x line; a different major version returns
        // false.
        return version.getMajorVersion() == 2 && version.getMinorVersion() >= 6;
    }

    static boolean isSupportStreamAllocation() {
        OkHttp2Version version = new OkHttp2Version();
        return version.getMajorVersion() == 2 && version.getMinorVersion() >= 7;
    }

    private void parserVersionName() {
        try {
            // Takes the part after the first slash and splits it on dots; for example, name/2.7.5
            // gives major 2, minor 7, stage 5.
            String[] versionList = VERSION_NAME.split("/");
            String[] versionNameList = versionList[1].split("\\.");
            majorVersion = Integer.parseInt(versionNameList[0]);
            minorVersion = Integer.parseInt(versionNameList[1]);
            stageVersion = Integer.parseInt(versionNameList[2]);
        } catch (Throwable throwable) {
            // A missing part or a non-number falls back to 2.0.0, which fails both feature checks.
            majorVersion = 2;
            minorVersion = 0;
            stageVersion = 0;
        }
    }
}
