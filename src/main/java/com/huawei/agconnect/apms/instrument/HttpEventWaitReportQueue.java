/*
 * Gives each response a 10-second deadline. add puts the state in a concurrent set and schedules a
 * one-shot check on a single named thread, remove takes the state out, and the check reports only
 * states still in the set.
 */
package com.huawei.agconnect.apms.instrument;

import com.huawei.agconnect.apms.collect.CollectQueue;
import com.huawei.agconnect.apms.collect.model.event.network.HttpEvent;
import com.huawei.agconnect.apms.util.NamedThreadFactory;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Events whose response body is not read yet. One that nobody starts reading within the wait
 * time is reported as it stands.
 */
public class HttpEventWaitReportQueue {
    private static final long WAIT_MS = 10000L;

    private static final Set<HttpEventState> WAITING = Collections.newSetFromMap(new ConcurrentHashMap<HttpEventState, Boolean>());

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("HttpEventWaitReport"));

    public static void add(final HttpEventState httpEventState) {
        WAITING.add(httpEventState);
        EXECUTOR.schedule(new Runnable() {
            @Override
            public void run() {
                report(httpEventState);
            }
        }, WAIT_MS, TimeUnit.MILLISECONDS);
    }

    public static void remove(HttpEventState httpEventState) {
        WAITING.remove(httpEventState);
    }

    private static void report(HttpEventState httpEventState) {
        // Set.remove returns true to just one caller, so the timer and a reader never both act: a
        // state added at 0 s and removed at 3 s is ignored at 10 s.
        if (!WAITING.remove(httpEventState) || httpEventState.hasReported()) {
            return;
        }
        HttpEventData httpEventData = httpEventState.end();
        // When end yields nothing, the state is neither marked reported nor queued.
        if (httpEventData != null) {
            httpEventState.setReport(true);
            CollectQueue.queue(new HttpEvent(httpEventData));
        }
    }
}
