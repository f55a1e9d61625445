/*
 * Declares the agent contract: start and stop, accessors for application, device, platform,
 * user-settings and runtime-environment information, the current session with its creation time
 * and duration, the shared AgentConfiguration, and switches that turn user-driven collection and
 * ANR monitoring on or off.
 */
package com.huawei.agconnect.apms;

import com.huawei.agconnect.apms.collect.model.basic.ApplicationInformation;
import com.huawei.agconnect.apms.collect.model.basic.DeviceInformation;
import com.huawei.agconnect.apms.collect.model.basic.PlatformInformation;
import com.huawei.agconnect.apms.collect.model.basic.RuntimeEnvInformation;
import com.huawei.agconnect.apms.collect.model.basic.UserSettingsInformation;
import com.huawei.agconnect.apms.util.Session;

public interface AgentImpl {
    void start();

    void stop();

    ApplicationInformation getApplicationInformation();

    DeviceInformation getDeviceInformation();

    PlatformInformation getPlatformInformation();

    UserSettingsInformation getUserSettingsInformation();

    RuntimeEnvInformation getRuntimeEnvInformation();

    Session getSession();

    boolean isDisabled();

    void enableCollectionByUser(boolean enable);

    long getCreateTime();

    long getSessionDurationMillis();

    AgentConfiguration getAgentConfiguration();

    void enableAnrMonitor(boolean enable);
}
