/*
 * An immutable record of three strings, the platform, its version and the agent version, fixed at
 * construction.
 */
package com.huawei.agconnect.apms.collect.model.basic;

public class PlatformInformation {
    private final String platform;
    private final String platformVersion;
    private final String agentVersion;

    public PlatformInformation(String platform, String platformVersion, String agentVersion) {
        this.platform = platform;
        this.platformVersion = platformVersion;
        this.agentVersion = agentVersion;
    }
}
