/*
 * Hands out the one shared AgentLog, made when the class loads.
 */
package com.huawei.agconnect.apms.log;

public class AgentLogManager {
    private static final AgentLog AGENT_LOG = new AgentLog();

    public static AgentLog getAgentLog() {
        return AGENT_LOG;
    }
}
