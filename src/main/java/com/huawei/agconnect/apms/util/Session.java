/*
 * Each Session fixes a random UUID and its wall-clock start in milliseconds when constructed.
 * SessionManager reads that start to decide when to roll over.
 */
package com.huawei.agconnect.apms.util;

import com.google.gson.JsonArray;

import java.util.UUID;

/**
 * One session: an id and the time it started.
 */
public class Session {
    private final String sessionId = UUID.randomUUID().toString();

    private final long startTime = System.currentTimeMillis();

    long getStartTime() {
        return startTime;
    }

    /**
     * The session as [id, start time], as events carry it.
     */
    public JsonArray asJsonArray() {
        JsonArray array = new JsonArray();
        array.add(sessionId);
        array.add(startTime);
        return array;
    }
}
