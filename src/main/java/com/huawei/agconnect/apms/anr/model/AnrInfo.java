/*
 * A mutable holder filled field by field through setters, with no getters. Each setter keeps the
 * passed object or list itself, not a copy, so later changes by the caller show through.
 * AnrFileCollector measures its JSON form against the report size limit.
 */
package com.huawei.agconnect.apms.anr.model;

import java.util.List;

/**
 * What is known of one ANR: the system's message, memory, thread stacks, root state and traces.
 */
public class AnrInfo {
    private String longMsg;
    private String parentActivity;
    private AnrMemInfo memInfo;
    private List<ThreadStackInfo> allThreadStack;
    private boolean root;
    private String tracesInfo;

    public void setLongMsg(String longMsg) {
        this.longMsg = longMsg;
    }

    public void setParentActivity(String parentActivity) {
        this.parentActivity = parentActivity;
    }

    public void setMemInfo(AnrMemInfo memInfo) {
        this.memInfo = memInfo;
    }

    public void setAllThreadStack(List<ThreadStackInfo> allThreadStack) {
        this.allThreadStack = allThreadStack;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public void setTracesInfo(String tracesInfo) {
        this.tracesInfo = tracesInfo;
    }
}
