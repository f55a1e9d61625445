/*
 * Buffers collected events in a shared lock-free queue and hands them to Collect on one background
 * thread. Producers call queue from any thread; start schedules a drain every second,
 * backgroundDequeue requests an extra drain without waiting, and synchronousDequeue waits for one
 * to finish. Because every drain runs on the same single-thread executor, drains never overlap,
 * and each drain dispatches objects by runtime type to the matching Collect.addEvent overload.
 */
package com.huawei.agconnect.apms.collect;

import com.huawei.agconnect.apms.collect.model.event.custom.CustomEvent;
import com.huawei.agconnect.apms.collect.model.event.custom.CustomHttpEvent;
import com.huawei.agconnect.apms.collect.model.event.interaction.ActivityLoadEvent;
import com.huawei.agconnect.apms.collect.model.event.interaction.ActivityRenderEvent;
import com.huawei.agconnect.apms.collect.model.event.interaction.AppStartEvent;
import com.huawei.agconnect.apms.collect.model.event.interaction.ForeAndBackgroundEvent;
import com.huawei.agconnect.apms.collect.model.event.network.HttpEvent;
import com.huawei.agconnect.apms.collect.model.event.resource.CPUMemoryEvent;
import com.huawei.agconnect.apms.log.AgentLog;
import com.huawei.agconnect.apms.log.AgentLogManager;
import com.huawei.agconnect.apms.util.NamedThreadFactory;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CollectQueue extends CollectAdapter {
    private static final AgentLog LOG = AgentLogManager.getAgentLog();

    private static final ScheduledExecutorService QUEUE_EXECUTOR = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("CollectQueue"));

    private static final ConcurrentLinkedQueue<Object> QUEUE = new ConcurrentLinkedQueue<>();

    private static final long DEQUEUE_PERIOD_MS = 1000L;

    private static final Runnable DEQUEUE_TASK = () -> dequeue();

    /**
     * Non-null only while the periodic drain is scheduled; start and stop use it as their on/off
     * flag.
     */
    private static Future dequeueFuture;

    public static void queue(Object obj) {
        QUEUE.add(obj);
    }

    public static void backgroundDequeue() {
        QUEUE_EXECUTOR.execute(DEQUEUE_TASK);
    }

    static void synchronousDequeue() {
        // Blocks the caller until the drain finishes; a failure or interrupt while waiting is
        // logged, not thrown.
        Future<?> future = QUEUE_EXECUTOR.submit(DEQUEUE_TASK);
        try {
            future.get();
        } catch (Throwable throwable) {
            LOG.error("exception occurred when synchronous events: " + throwable.toString());
        }
    }

    public static void start() {
        if (dequeueFuture != null) {
            return;
        }
        // An initial delay of 0 makes the first drain run at once, then every 1000 ms.
        dequeueFuture = QUEUE_EXECUTOR.scheduleAtFixedRate(DEQUEUE_TASK, 0, DEQUEUE_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    public static void stop() {
        if (dequeueFuture == null) {
            return;
        }
        // Cancels with interrupt, then clears the handle so a later start can schedule again;
        // events still queued wait for the next drain.
        dequeueFuture.cancel(true);
        dequeueFuture = null;
    }

    private static void dequeue() {
        if (QUEUE.size() == 0) {
            return;
        }

        Object obj;
        // Keeps removing until empty, so events added while the drain runs are handled in the same
        // run.
        while (!QUEUE.isEmpty()) {
            try {
                obj = QUEUE.remove();
                // The first matching branch wins, so where one type extends another the more
                // specific check must come first; objects of any other type are removed and
                // dropped.
                if (obj instanceof AppStartEvent) {
                    Collect.addEvent((AppStartEvent) obj);
                } else if (obj instanceof ActivityLoadEvent) {
                    Collect.addEvent((ActivityLoadEvent) obj);
                } else if (obj instanceof ActivityRenderEvent) {
                    Collect.addEvent((ActivityRenderEvent) obj);
                } else if (obj instanceof CustomHttpEvent) {
                    Collect.addEvent((CustomHttpEvent) obj);
                } else if (obj instanceof HttpEvent) {
                    Collect.addEvent((HttpEvent) obj);
                } else if (obj instanceof ForeAndBackgroundEvent) {
                    Collect.addEvent((ForeAndBackgroundEvent) obj);
                } else if (obj instanceof CustomEvent) {
                    Collect.addEvent((CustomEvent) obj);
                } else if (obj instanceof CPUMemoryEvent) {
                    Collect.addEvent((CPUMemoryEvent) obj);
                }
            } catch (Throwable throwable) {
                LOG.error("exception occurred when dequeue events: " + throwable.toString());
            }
        }
    }

    public static int size() {
        return QUEUE.size();
    }

    /**
     * Discards pending events without passing them to Collect.
     */
    public static void clear() {
        QUEUE.clear();
    }
}
