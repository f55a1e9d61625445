/*
 * Callback through which SessionManager announces each new session.
 */
package com.huawei.agconnect.apms.util;

/**
 * Told of every new session while it listens.
 */
public interface SessionListener {
    void addNewSession(Session session);
}
