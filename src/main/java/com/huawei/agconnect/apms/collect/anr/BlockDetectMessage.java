package com.huawei.agconnect.apms.collect.anr;

import android.os.Handler;
import android.os.SystemClock;

import com.huawei.agconnect.apms.log.AgentLog;
import com.huawei.agconnect.apms.log.AgentLogManager;

/**
 * If handling this message consumes a lot of time, determine that the process is blocked.
 */
public class BlockDetectMessage implements Runnable {
    private static final AgentLog LOG = AgentLogManager.getAgentLog();
    private Handler handler;
    private String threadName;
    private long timeOutThreshold;
    private long postedTime;
    private boolean inMessageQueue;
    private boolean isExecuted;
    private boolean isAnalyzed;

    String getThreadName() {
        return threadName;
    }

    /**
     * Gets handler.
     *
     * @return handler handler
     */
    Handler getHandler() {
        return handler;
    }

    BlockDetectMessage(Handler handler, String threadName, long timeOutThreshold) {
        this.handler = handler;
        this.timeOutThreshold = timeOutThreshold;
        this.inMessageQueue = false;
        this.isAnalyzed = false;
        // Starts as executed so that the first postMessageAtFrontOfQueue call actually posts.
        this.isExecuted = true;
        this.threadName = threadName;
    }

    /**
     * Post message at front of queue.
     */
    void postMessageAtFrontOfQueue() {
        if (handler == null) {
            return;
        }
        // Keeps at most one post outstanding. An analyzed probe is not posted again until it runs.
        if (!inMessageQueue && isExecuted && !isAnalyzed) {
            inMessageQueue = true;
            isExecuted = false;
            postedTime = SystemClock.uptimeMillis();
            // Posting at the front of the queue skips pending messages, so the delay reflects the
            // message the thread is handling now rather than the queue backlog.
            handler.postAtFrontOfQueue(this);
        }
    }

    @Override
    public void run() {
        // Runs on the handler's thread. Clearing the flags lets the next scan post a new probe.
        isExecuted = true;
        inMessageQueue = false;
        isAnalyzed = false;
    }

    /**
     * Reset.
     */
    void reset() {
        postedTime = SystemClock.uptimeMillis();
        isAnalyzed = false;
    }

    /**
     * Is block boolean.
     *
     * @return true: when message is blocked too long, false: not blocked.
     */
    boolean isBlock() {
        if (!inMessageQueue) {
            return false;
        }
        // Strictly greater: with a post at 1000 and a 5000 ms threshold, the probe counts as
        // blocked only after uptime 6000.
        return !isExecuted && (SystemClock.uptimeMillis() > (postedTime + timeOutThreshold));
    }

    /**
     * Is analyzed boolean.
     *
     * @return true: analyzed, false: not analyzed.
     */
    boolean isAnalyzed() {
        return isAnalyzed;
    }

    /**
     * Set analyzed.
     */
    void setAnalyzed() {
        isAnalyzed = true;
    }
}
