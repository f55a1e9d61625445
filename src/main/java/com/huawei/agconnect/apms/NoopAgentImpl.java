/*
 * Stands in as an agent that reports itself disabled and hands back placeholder data instead of
 * collected values. Its only state is one timer and one configuration object, both created with
 * the instance. start calls tic and stop calls toc on that timer, and getSessionDurationMillis
 * reads the same timer through peek. The placeholder info getters build a new object on each call.
 */
package com.huawei.agconnect.apms;

import com.huawei.agconnect.apms.collect.model.basic.ApplicationInformation;
import com.huawei.agconnect.apms.collect.model.basic.DeviceInformation;
import com.huawei.agconnect.apms.collect.model.basic.PlatformInformation;
import com.huawei.agconnect.apms.collect.model.basic.RuntimeEnvInformation;
import com.huawei.agconnect.apms.collect.model.basic.UserSettingsInformation;
import com.huawei.agconnect.apms.util.Session;
import com.huawei.agconnect.apms.util.TicToc;

public class NoopAgentImpl implements  AgentImpl{

    private TicToc sessionTimer = new TicToc();

    private final AgentConfiguration agentConfiguration = new AgentConfiguration();

    NoopAgentImpl() {
    }

    @Override
    public void enableAnrMonitor(boolean enable) {
    }

    @Override
    public void enableCollectionByUser(boolean enable) {
    }

    @Override
    public boolean isDisabled() {
        // Returns true unconditionally, so this agent always reports itself disabled.
        return true;
    }

    @Override
    public Session getSession() {
        // No session is ever created here, so callers must handle a null result.
        return null;
    }

    @Override
    public long getCreateTime() {
        // No creation time is stored, so each call returns the current clock and two calls can
        // differ.
        return System.currentTimeMillis();
    }

    @Override
    public void start() {
        this.sessionTimer.tic();
    }

    @Override
    public void stop() {
        this.sessionTimer.toc();
    }

    @Override
    public DeviceInformation getDeviceInformation() {
        // Builds a new placeholder object from empty strings on every call.
        return new DeviceInformation("", "", "");
    }

    @Override
    public PlatformInformation getPlatformInformation() {
        return new PlatformInformation("", "", "");
    }

    @Override
    public UserSettingsInformation getUserSettingsInformation() {
        return new UserSettingsInformation();
    }

    @Override
    public ApplicationInformation getApplicationInformation() {
        // These are the literal text "null" and "0.0", not null references.
        return new ApplicationInformation("null", "0.0", "null");
    }

    @Override
    public RuntimeEnvInformation getRuntimeEnvInformation() {
        return new RuntimeEnvInformation(0L, 1, "null", 0L);
    }

    @Override
    public long getSessionDurationMillis() {
        return this.sessionTimer.peek();
    }

    @Override
    public AgentConfiguration getAgentConfiguration() {
        // Returns the same instance on every call, so changes a caller makes to it persist on this
        // agent.
        return this.agentConfiguration;
    }

}
