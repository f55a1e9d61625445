/*
 * An immutable record of the app's name, version and package name, each set once by the
 * constructor.
 */
package com.huawei.agconnect.apms.collect.model.basic;

public class ApplicationInformation {
    private final String appName;
    private final String appVersion;
    private final String packageName;

    public ApplicationInformation(String appName, String appVersion, String packageName) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.packageName = packageName;
    }
}
