/*
 * Connects the main-thread watchdog to Android's own ANR state and to the report upload. One
 * shared instance starts an AnrMonitor thread, registering a main-thread probe and itself as the
 * block processor, and stop undoes both. When the monitor reports a block, isAnr polls
 * ActivityManager until this process shows as not responding. On a match it notifies listeners,
 * builds an AnrInfo from memory, thread stacks, root state and trace text, writes it through
 * AnrFileCollector and asks for an immediate upload.
 */
package com.huawei.agconnect.apms.collect.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.huawei.agconnect.apms.anr.model.AnrFileBody;
import com.huawei.agconnect.apms.anr.model.AnrInfo;
import com.huawei.agconnect.apms.anr.model.AnrMemInfo;
import com.huawei.agconnect.apms.anr.model.ThreadStackInfo;
import com.huawei.agconnect.apms.collect.AnrFileCollector;
import com.huawei.agconnect.apms.collect.model.event.anr.BlockProcessor;
import com.huawei.agconnect.apms.log.AgentLog;
import com.huawei.agconnect.apms.log.AgentLogManager;
import com.huawei.agconnect.apms.util.RootDetect;
import com.huawei.agconnect.apms.util.TraceInfoUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Anr manager.
 */
public class AnrMonitorAgent implements BlockProcessor {
    private static final AgentLog LOG = AgentLogManager.getAgentLog();
    /**
     * With the limit below this gives at most 10000 / 500 = 20 polls, about 10 seconds, before a
     * block is judged not to be an ANR.
     */
    private static final long FIND_ANR_PERIOD = 500L;
    private static final long FIND_ANR_UPPER_LIMIT_TIME = 10 * 1000L;
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile AnrMonitorAgent INSTANCE;
    private Context context;
    private AnrMonitor anrMonitor;
    /**
     * Gives each new monitor thread its own name: APM-AnrMonitor0, then APM-AnrMonitor1, and so
     * on.
     */
    private int anrMonitorNum = 0;
    private final Set<AnrListener> anrListeners = new HashSet<>();

    private AnrMonitorAgent() {
    }

    /**
     * Gets instance.
     *
     * @return INSTANCE instance
     */
    public static AnrMonitorAgent getInstance() {
        if (INSTANCE == null) {
            synchronized (AnrMonitorAgent.class) {
                // The second check under the lock stops two threads that both saw null from each
                // creating an instance.
                if (INSTANCE == null) {
                    INSTANCE = new AnrMonitorAgent();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Sets context.
     *
     * @param context context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Start.
     */
    public final void start(Context context) {
        try {
            // A context set earlier is kept; the argument is used only when none exists.
            if (this.context == null) {
                this.context = context;
            }
            // A running monitor is kept. One that has ended is replaced, as a thread starts once.
            if (anrMonitor != null && anrMonitor.isAlive()) {
                return;
            }
            if (anrMonitor == null || !anrMonitor.isAlive()) {
                anrMonitor = new AnrMonitor();
                anrMonitor.setName("APM-AnrMonitor" + anrMonitorNum++);
            }
            // The probe and this processor are registered before the thread starts, so its first
            // scan has a probe to post and a processor to ask.
            anrMonitor.sendBlockDetectionMessage();
            anrMonitor.addBlockProcessor(this);
            anrMonitor.startWork();
        } catch (Throwable throwable) {
            LOG.error("start ANR monitor failed." + throwable.getMessage());
        }
    }

    /**
     * Stop.
     */
    public final void stop() {
        try {
            if (anrMonitor != null) {
                // Unregistering first means a later scan finds no probe to post and no processor
                // to ask.
                anrMonitor.clearBlockDetectionMessage();
                anrMonitor.clearBlockProcessor(this);
                // The reference is dropped whatever stopWork returns, so the next start builds a
                // new thread.
                if (anrMonitor.stopWork()) {
                    anrMonitor = null;
                } else {
                    anrMonitor.stopWork();
                    anrMonitor = null;
                }
            }
        } catch (Throwable throwable) {
            LOG.error("stop anr monitor failed." + throwable.getMessage());
        }
    }

    @Override
    public boolean isAnr(Thread mainThread) {
        // Only a thread whose name contains main is checked; blocks on any other thread are never
        // treated as ANRs.
        if (!mainThread.getName().contains("main")) {
            LOG.warn("ANR monitor focuses only on the main thread..");
            return false;
        }
        // Runs on the monitor thread and can hold it for about 10 seconds of polling, during which
        // no scans happen.
        return findAnr(this.context);
    }

    private AnrMemInfo collectMemAtAnrTime(ActivityManager am) {
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        Runtime runtime = Runtime.getRuntime();
        return new AnrMemInfo(runtime, memInfo);
    }

    /**
     * Only the logcat part is given the remaining length; the fd, network and memory text is
     * appended before it.
     */
    private StringBuilder collectTracesInfo(int remainReportLength) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(TraceInfoUtil.getFds());
        strBuilder.append(TraceInfoUtil.getNetworkInfo());
        strBuilder.append(TraceInfoUtil.getMemoryInfo());
        strBuilder.append(TraceInfoUtil.getLogcat(remainReportLength));
        return strBuilder;
    }

    private List<ThreadStackInfo> collectStackAtAnrTime() {
        List<ThreadStackInfo> threadStackList = new ArrayList<>();
        Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
        Thread mainThread = Looper.getMainLooper().getThread();
        // Makes sure the main thread's stack is in the report even if the snapshot left it out.
        if (!map.containsKey(mainThread)) {
            map.put(mainThread, mainThread.getStackTrace());
        }

        for (Map.Entry<Thread, StackTraceElement[]> entry : map.entrySet()) {
            // Threads whose captured stack is empty are left out; the builder is given the Thread
            // itself.
            if (entry.getValue().length > 0) {
                ThreadStackInfo threadStackInfo = new ThreadStackInfo.Builder(entry.getKey()).build();
                threadStackList.add(threadStackInfo);
            }
        }
        return threadStackList;
    }

    private AnrInfo collectAnrInfo(ActivityManager am, ActivityManager.ProcessErrorStateInfo processErrorStateInfo) {
        AnrInfo anrInfo = new AnrInfo();
        anrInfo.setLongMsg(processErrorStateInfo.longMsg);
        anrInfo.setParentActivity(processErrorStateInfo.tag);
        AnrMemInfo memInfo = collectMemAtAnrTime(am);
        anrInfo.setMemInfo(memInfo);
        List<ThreadStackInfo> threadDetails = collectStackAtAnrTime();
        anrInfo.setAllThreadStack(threadDetails);
        anrInfo.setRoot(RootDetect.isRoot());
        // Memory, stacks and root state are set first so the remaining reportable length accounts
        // for them before trace text is gathered.
        int remainReportLength = AnrFileCollector.getRemainReportableLength(anrInfo);
        String tracesInfo = collectTracesInfo(remainReportLength).toString();
        anrInfo.setTracesInfo(tracesInfo);
        return anrInfo;
    }

    private boolean findAnr(Context context) {
        // Needs the context set by start or setContext; getSystemService is called on it outside
        // any try.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        LOG.debug("start to search for the ANR process.");
        for (long i = 0L; i < FIND_ANR_UPPER_LIMIT_TIME / FIND_ANR_PERIOD; i++) {
            List<ActivityManager.ProcessErrorStateInfo> errorList = am.getProcessesInErrorState();
            // A null list means no process is in an error state right now, so this poll waits and
            // tries again.
            if (errorList == null) {
                try {
                    Thread.sleep(FIND_ANR_PERIOD);
                } catch (Throwable t) {
                    LOG.debug("waiting to search process error info.");
                }
                continue;
            }
            try {
                for (int j = 0; j < errorList.size(); j++) {
                    ActivityManager.ProcessErrorStateInfo errorInfo = errorList.get(j);
                    // Entries for other processes are skipped; only this process's own pid
                    // matters.
                    if (android.os.Process.myPid() != errorInfo.pid) {
                        LOG.debug("not mind process.");
                        continue;
                    }
                    if (errorInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        // Listeners are told before the slower collection, file write and upload,
                        // and they run on the monitor thread.
                        notifyAnr();
                        AnrInfo anrInfo = collectAnrInfo(am, errorInfo);
                        AnrFileCollector.getAnrFileOption().write(context, new AnrFileBody(anrInfo));
                        AnrFileCollector.uploadImmediately(context);
                        return true;
                    }
                }
            } catch (Throwable throwable) {
                // A failure while scanning or reporting is logged, and polling goes on until the
                // limit.
                LOG.debug("the ANR process detection is interrupted.");
            }
            try {
                Thread.sleep(FIND_ANR_PERIOD);
            } catch (Throwable throwable) {
                LOG.debug("waiting to find process error info.");
            }
        }
        return false;
    }

    /**
     * Add anr action listener.
     *
     * @param listener listener
     */
    public void addAnrActionListener(AnrListener listener) {
        synchronized (anrListeners) {
            anrListeners.add(listener);
        }
    }

    /**
     * Remove anr action listener.
     *
     * @param listener listener
     */
    public void removeAnrActionListener(AnrListener listener) {
        synchronized (anrListeners) {
            anrListeners.remove(listener);
        }
    }

    private void notifyAnr() {
        // Uses the same lock as add and remove, so the set cannot change during the loop; null
        // entries are skipped.
        synchronized (anrListeners) {
            for (AnrListener listener : anrListeners) {
                if (listener != null) {
                    listener.anrAction();
                }
            }
        }
    }

    /**
     * When an anr occurs, it notifies other agents to do action
     */
    public interface AnrListener {
        /**
         * Notify an anr occurred
         */
        void anrAction();
    }
}
