/*
 * Buffers events in memory and posts them on a timer to the monitoring platform over HTTP. Every
 * addEvent overload funnels into add, which appends a timestamped Stored entry, trims the oldest
 * past the count limit, and on the first call starts one scheduled thread that runs report each
 * period. report takes the whole buffer under the class lock, drops entries past the age limit,
 * and builds and posts the JSON outside the lock. AnrFileCollector also uses upload.
 */
package com.huawei.agconnect.apms.collect;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Where collected data ends: it is reported to the monitoring platform, whose address is the
 * setting "apms.report.url" (a system property, by default a platform on this machine).
 * Events are kept within the collect configuration's count and age limits, and each report
 * period's batch is uploaded as one JSON array to the "events" address.
 */
public class Collect {
    public static final String REPORT_URL_SETTING = "apms.report.url";
    private static final String DEFAULT_REPORT_URL = "http://localhost:8087/";

    private static final AgentLog LOG = AgentLogManager.getAgentLog();

    /**
     * Static, transient and final fields are left out, so only an event's non-final instance
     * fields reach the JSON.
     */
    private static final Gson GSON = new GsonBuilder()
        .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.FINAL).create();

    /**
     * Kept oldest first and guarded by the class lock, which add and report share.
     */
    private static final LinkedList<Stored> EVENTS = new LinkedList<>();

    /**
     * Created on the first add and never replaced.
     */
    private static ScheduledExecutorService reporter;

    /** The platform's address for one kind of upload, such as "events" or "anr". */
    public static String getReportUrl(String kind) {
        // The setting is read on every call. No separator is added, so kind follows the setting's
        // last character directly.
        return System.getProperty(REPORT_URL_SETTING, DEFAULT_REPORT_URL) + kind;
    }

    public static void addEvent(AppStartEvent event) {
        add(event);
    }

    public static void addEvent(ActivityLoadEvent event) {
        add(event);
    }

    public static void addEvent(ActivityRenderEvent event) {
        add(event);
    }

    public static void addEvent(CustomHttpEvent event) {
        add(event);
    }

    public static void addEvent(HttpEvent event) {
        add(event);
    }

    public static void addEvent(ForeAndBackgroundEvent event) {
        add(event);
    }

    public static void addEvent(CustomEvent event) {
        add(event);
    }

    public static void addEvent(CPUMemoryEvent event) {
        add(event);
    }

    /**
     * Keeps the newest events up to the count limit, and starts the report period on the first.
     */
    private static synchronized void add(Object event) {
        CollectConfiguration configuration = CollectConfiguration.getDefaultCollectConfiguration();
        EVENTS.add(new Stored(event));
        // With a count limit of 3, the fourth event pushes out the first.
        while (EVENTS.size() > configuration.getReportMaxEventCount()) {
            EVENTS.removeFirst();
        }
        if (reporter == null) {
            // The period, in seconds, is read only here, so later configuration changes do not
            // move the schedule; the first report runs one period after the first event.
            long period = configuration.getDataReportPeriod();
            reporter = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("CollectReport"));
            reporter.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    report();
                }
            }, period, period, TimeUnit.SECONDS);
        }
    }

    /**
     * Uploads the events younger than the age limit. A failed upload keeps them for the next
     * period.
     */
    static void report() {
        List<Stored> batch;
        synchronized (Collect.class) {
            // At 100000 ms with an age limit of 60000 ms, entries stored before 40000 ms are
            // dropped.
            long oldest = System.currentTimeMillis()
                - CollectConfiguration.getDefaultCollectConfiguration().getReportMaxEventAgeMilliseconds();
            batch = new ArrayList<>();
            for (Stored stored : EVENTS) {
                if (stored.time >= oldest) {
                    batch.add(stored);
                }
            }
            // The buffer is emptied under the lock and the upload happens outside it, so add is
            // not held up by the network.
            EVENTS.clear();
        }
        if (batch.isEmpty()) {
            return;
        }
        JsonArray events = new JsonArray();
        for (Stored stored : batch) {
            JsonObject event = GSON.toJsonTree(stored.event).getAsJsonObject();
            // Each object is tagged with its class's simple name, such as HttpEvent.
            event.addProperty("type", stored.event.getClass().getSimpleName());
            events.add(event);
        }
        try {
            upload("events", events.toString());
        } catch (IOException e) {
            LOG.warn("failed to report events: " + e.toString());
            synchronized (Collect.class) {
                // A failed batch goes back ahead of events added in the meantime, keeping
                // oldest-first order; the next add applies the count limit again.
                EVENTS.addAll(0, batch);
            }
        }
    }

    /** Posts one JSON body to the platform's address for its kind. */
    static void upload(String kind, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(getReportUrl(kind)).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Any 2xx code counts as success: 204 passes, while 302 or 500 throws.
            if (code / 100 != 2) {
                throw new IOException("platform answered " + code);
            }
        } finally {
            // Runs on success and on failure alike.
            connection.disconnect();
        }
    }

    private static class Stored {
        private final Object event;

        /**
         * Set when the event is buffered, not when it happened; the age limit is measured from
         * this time.
         */
        private final long time = System.currentTimeMillis();

        Stored(Object event) {
            this.event = event;
        }
    }
}
