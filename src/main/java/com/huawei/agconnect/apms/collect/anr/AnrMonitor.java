/*
 * Runs a background thread that watches whether the Android main thread keeps handling messages. A
 * probe for the main looper is posted to the front of its queue, and the thread checks on it every
 * 2 seconds. A probe still not run 5 seconds after posting counts as a block, and each registered
 * BlockProcessor is then asked whether that block is a real ANR. The probe and processor lists are
 * shared with the calling thread, and startWork and stopWork control the loop through isInterrupt.
 */
package com.huawei.agconnect.apms.collect.anr;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.huawei.agconnect.apms.collect.model.event.anr.BlockProcessor;
import com.huawei.agconnect.apms.log.AgentLog;
import com.huawei.agconnect.apms.log.AgentLogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Anr monitor.
 */
public class AnrMonitor extends Thread {
    private static final AgentLog LOG = AgentLogManager.getAgentLog();
    /**
     * A probe counts as blocked once this much time has passed since it was posted. With 2-second
     * scans, a probe posted at 0 ms is first seen as blocked at the scan near 6000 ms.
     */
    private static final long MESSAGE_TIME_OUT_MS = 5000L;
    private static final long MESSAGE_SCANNING_PERIOD_MS = 2000L;
    /**
     * Written by the caller's thread and read by the monitor thread, hence volatile. Every loop in
     * run checks it.
     */
    private volatile boolean isInterrupt = false;
    private List<BlockProcessor> blockProcessorList = Collections.synchronizedList(new ArrayList<>());
    private List<BlockDetectMessage> blockDetectionMessages = Collections.synchronizedList(new ArrayList<>());

    /**
     * Instantiates a new Anr monitor.
     */
    AnrMonitor() {
    }

    /**
     * Send BlockDetectMessage to detect whether the main thread is blocked or not.
     */
    void sendBlockDetectionMessage() {
        // Only one probe per main thread name is kept, so repeated calls never queue duplicate
        // probes.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        String mainThreadName = mainHandler.getLooper().getThread().getName();
        for (int i = 0; i < blockDetectionMessages.size(); i++) {
            if (blockDetectionMessages.get(i).getThreadName().equals(mainThreadName)) {
                LOG.debug(mainThreadName + " thread had block detection messages.");
                return;
            }
        }
        blockDetectionMessages.add(new BlockDetectMessage(mainHandler, mainThreadName, MESSAGE_TIME_OUT_MS));
    }

    /**
     * Add block processor agent.
     *
     * @param anrMonitorAgent agent
     */
    void addBlockProcessor(BlockProcessor anrMonitorAgent) {
        blockProcessorList.add(anrMonitorAgent);
    }

    /**
     * Clear BlockDetectMessage from blockDetectionMessages.
     */
    void clearBlockDetectionMessage() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        String mainThreadName = mainHandler.getLooper().getThread().getName();
        // Walking from the end keeps the indices of entries not yet visited valid while matches
        // are removed.
        for (int i = blockDetectionMessages.size() - 1; i >= 0; i--) {
            if (blockDetectionMessages.get(i).getThreadName().equals(mainThreadName)) {
                blockDetectionMessages.remove(i);
            }
        }
    }

    /**
     * Clear block processor.
     *
     * @param processor processor
     */
    void clearBlockProcessor(BlockProcessor processor) {
        blockProcessorList.remove(processor);
    }

    final void startWork() {
        // A Thread starts only once. An alive monitor is left alone, and starting an ended one
        // throws, which is caught and logged below.
        if (this.isAlive()) {
            return;
        }
        isInterrupt = false;
        try {
            this.start();
        } catch (Throwable throwable) {
            LOG.error(Arrays.toString(throwable.getStackTrace()));
        }
        LOG.debug("start anr monitor thread: " + this.getName() + ".");
    }

    final boolean stopWork() {
        // Set before interrupting, so the woken loop in run sees the flag and exits instead of
        // scanning again.
        this.isInterrupt = true;
        if (!this.isAlive()) {
            return true;
        }
        try {
            this.interrupt();
        } catch (Throwable throwable) {
            LOG.error(Arrays.toString(throwable.getStackTrace()));
            return false;
        }
        LOG.debug("stop anr monitor thread: " + this.getName() + ".");
        return true;
    }

    @Override
    public final void run() {
        boolean isBlock;
        List<BlockDetectMessage> noticeMessageList = new ArrayList<>();
        while (!isInterrupt) {
            LOG.debug("anr monitor is running.");
            do {
                // A probe is only re-posted after its last post has run and while it is not marked
                // analyzed, so copies do not pile up in the queue.
                for (int i = 0; i < blockDetectionMessages.size(); i++) {
                    blockDetectionMessages.get(i).postMessageAtFrontOfQueue();
                }
                long timeout = MESSAGE_SCANNING_PERIOD_MS;
                long before = SystemClock.uptimeMillis();
                // After a full sleep the elapsed time reaches the period, so timeout drops to zero
                // or below and the wait ends. An interrupt from stopWork ends it through
                // isInterrupt.
                while (timeout > 0L && !isInterrupt) {
                    try {
                        Thread.sleep(timeout);
                    } catch (Throwable e) {
                        LOG.debug("monitor thread early wakeup. ");
                    }
                    timeout = MESSAGE_SCANNING_PERIOD_MS - (SystemClock.uptimeMillis() - before);
                    before = SystemClock.uptimeMillis();
                }
                isBlock = false;
                noticeMessageList.clear();
                for (int i = 0; i < blockDetectionMessages.size(); i++) {
                    BlockDetectMessage message = blockDetectionMessages.get(i);
                    // Skipping analyzed probes reports a stall once; the flag clears only when the
                    // main thread finally runs the probe.
                    if (message.isBlock() && !message.isAnalyzed()) {
                        noticeMessageList.add(message);
                        isBlock = true;
                    }
                }
            } while (!isBlock && !isInterrupt);
            for (int i = 0; i < noticeMessageList.size(); i++) {
                BlockDetectMessage block = noticeMessageList.get(i);
                if (block.getHandler() != null) {
                    Thread thread = block.getHandler().getLooper().getThread();
                    boolean isAnr = false;
                    // Every processor is asked, even after one returns true. The probe is marked
                    // analyzed only if at least one processor is registered.
                    for (int j = 0; j < blockProcessorList.size(); j++) {
                        if (blockProcessorList.get(j).isAnr(thread)) {
                            isAnr = true;
                        }
                        block.setAnalyzed();
                    }
                    // With no ANR confirmed, reset starts the 5-second window again from now, so
                    // the same stall can be reported again about 5 to 6 seconds later.
                    if (!isAnr && block.getThreadName().contains("main")) {
                        block.reset();
                        LOG.debug(block.getThreadName() + " may not be anr error.");
                    }
                }
            }
        }
    }
}
