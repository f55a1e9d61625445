/*
 * Robolectric tests that creating AgentInitProvider starts the APM agent. With collection on, an
 * ANR monitor thread runs and the collect queue drains; each disabling preference keeps the
 * monitor off. Every test starts its own PlatformStub and sets its URL as the report URL, so
 * uploads can be read back from it. setUp and tearDown bracket each test: they rename the main
 * thread and restore it, stop the agent and queue, and join the monitor thread. The shadowed
 * ActivityManager returns whatever list a test stores in ErrorStateActivityManager.errors, which
 * is how an ANR is staged.
 */
package com.huawei.agconnect.apms;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.agconnect.apms.collect.Collect;
import com.huawei.agconnect.apms.collect.CollectQueue;
import com.huawei.agconnect.apms.collect.anr.AnrMonitorAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import stub.platform.PlatformStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering the shadow here makes every ActivityManager in these tests answer
 * getProcessesInErrorState from the static list below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AgentInitProviderTest.ErrorStateActivityManager.class)
public class AgentInitProviderTest {
    private PlatformStub platform;
    private Application app;
    /**
     * The main thread's name before setUp renames it, so tearDown can put it back.
     */
    private String mainName;

    /** The system's list of processes in an error state, as a test sets it. */
    @Implements(ActivityManager.class)
    public static class ErrorStateActivityManager extends ShadowActivityManager {
        /**
         * Volatile so a list set on the test thread is seen by any other thread calling the
         * shadow; null means no process is in an error state, and setUp resets it so one test's
         * list never reaches the next.
         */
        static volatile List<ActivityManager.ProcessErrorStateInfo> errors;

        @Implementation
        protected List<ActivityManager.ProcessErrorStateInfo> getProcessesInErrorState() {
            return errors;
        }
    }

    @Before
    public void setUp() throws Exception {
        platform = new PlatformStub(0).start();
        // Sends every agent upload to this test's stub; tearDown clears the property after
        // stopping the stub.
        System.setProperty(Collect.REPORT_URL_SETTING, platform.url());
        app = RuntimeEnvironment.getApplication();
        ErrorStateActivityManager.errors = null;
        // The main thread's name on a device, which the monitor looks for.
        mainName = Looper.getMainLooper().getThread().getName();
        Looper.getMainLooper().getThread().setName("main");
    }

    @After
    public void tearDown() throws Exception {
        // Order matters: the agent and queue are stopped and emptied first, then the monitor
        // thread gets up to 10 s to end, so monitorThread() in the next test cannot find a
        // lingering thread.
        AnrMonitorAgent.getInstance().stop();
        CollectQueue.stop();
        CollectQueue.clear();
        Thread monitor = monitorThread();
        if (monitor != null) {
            monitor.join(10000);
        }
        Looper.getMainLooper().getThread().setName(mainName);
        platform.stop();
        System.clearProperty(Collect.REPORT_URL_SETTING);
    }

    /**
     * Creating the provider runs its onCreate, the agent's startup path; tests call this again
     * after changing preferences to restart under the new settings.
     */
    private void startApp() {
        Robolectric.buildContentProvider(AgentInitProvider.class).create();
    }

    /**
     * Scans every live thread for the monitor's name prefix and returns the first match, or null
     * when no monitor is running.
     */
    private static Thread monitorThread() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("APM-AnrMonitor") && thread.isAlive()) {
                return thread;
            }
        }
        return null;
    }

    /**
     * Counts only DEBUG entries under the APMS tag, so output at other levels does not affect the
     * debug-flag checks.
     */
    private static int debugLines() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("APMS")) {
            count += item.type == Log.DEBUG ? 1 : 0;
        }
        return count;
    }

    @Test
    public void startsWithTheAppUnlessDisabled() throws Exception {
        // An item queued before startup, used to see whether startup drains the queue.
        CollectQueue.queue(new Object());
        startApp();
        // With collection on, getAgent is null while the monitor thread is running.
        assertNull(AgentInitProvider.getAgent());
        assertNotNull(monitorThread());
        // The queue drains on another thread, so this polls every 50 ms for up to 10 s before
        // asserting it is empty.
        long deadline = System.currentTimeMillis() + 10000;
        while (CollectQueue.size() > 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(0, CollectQueue.size());
    }

    @Test
    public void platformFlagUserOptOutOrDisabledVersionCollectNothing() throws Exception {
        // Each stage sets one disabling preference, restarts, and expects no monitor thread; the
        // previous preference is cleared first so only one switch is active at a time.
        PreferencesHolder preferences = new PreferencesHolder(app);
        preferences.saveCollectionDisabled(true);
        CollectQueue.queue(new Object());
        startApp();
        assertTrue(AgentInitProvider.getAgent().isDisabled());
        assertNull(monitorThread());
        preferences.saveCollectionDisabled(false);
        preferences.saveCollectionDisabledByUser(true);
        startApp();
        assertNull(monitorThread());
        preferences.saveCollectionDisabledByUser(false);
        // A comma-separated version list; with this list stored, the test expects the monitor not
        // to start.
        preferences.saveDisabledAppVersions("0.9,1.0");
        startApp();
        assertNull(monitorThread());
        // The queue is not drained while collection is disabled.
        assertEquals(1, CollectQueue.size());
        // With only the other version listed and the ANR monitor switched off, startup still runs,
        // but there is no monitor and getAgent returns null.
        preferences.saveDisabledAppVersions("0.9");
        preferences.saveAnrMonitorDisable(true);
        startApp();
        assertNull(monitorThread());
        assertNull(AgentInitProvider.getAgent());
    }

    @Test
    public void manifestMetaDataIsReadAsTheGettersSay() {
        Bundle metaData = new Bundle();
        metaData.putBoolean("apms_debug_log_enabled", true);
        metaData.putFloat("sessions_sampling_percentage", 50.0F);
        metaData.putInt("collect_cpu_frequency_fg_ms", 200);
        metaData.putInt("collect_memory_frequency_fg_ms", 300);
        // Writes the meta-data into the package info Robolectric serves, so the provider reads it
        // as if it came from the manifest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        startApp();
        MetaConfiguration meta = MetaConfiguration.getMetaConfiguration();
        // The percentage is read back as a fraction: 50.0 becomes 0.5.
        assertEquals(0.5F, meta.getSessionSamplingPercentage(), 0.0001F);
        assertEquals(200, meta.getCpuFrequencyFgMs());
        assertEquals(300, meta.getMemoryFrequencyFgMs());
        // The debug flag lets APMS debug lines reach the log.
        assertTrue(debugLines() > 0);
    }

    @Test
    public void withoutMetaDataDefaultsApplyAndDebugLinesAreHeld() {
        startApp();
        MetaConfiguration meta = MetaConfiguration.getMetaConfiguration();
        // Defaults without meta-data: a sampling fraction of 0.01, 100 ms for both frequencies,
        // and no debug lines logged.
        assertEquals(0.01F, meta.getSessionSamplingPercentage(), 0.0001F);
        assertEquals(100, meta.getCpuFrequencyFgMs());
        assertEquals(100, meta.getMemoryFrequencyFgMs());
        assertEquals(0, debugLines());
    }

    @Test
    public void blockedMainThreadInAnrStateIsUploaded() throws Exception {
        ActivityManager.ProcessErrorStateInfo error = new ActivityManager.ProcessErrorStateInfo();
        // An error entry for this very process, marked NOT_RESPONDING, so the monitor treats its
        // own app as being in an ANR.
        error.pid = android.os.Process.myPid();
        error.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
        error.longMsg = "ANR in lormeren.kjyxgs.cn.inspection: Input dispatching timed out";
        error.tag = "lormeren.kjyxgs.cn.inspection/.Activity.LoginActivity";
        ErrorStateActivityManager.errors = Collections.singletonList(error);
        startApp();
        // The main looper is not idled: the monitor's probe waits while the clock moves on.
        long deadline = System.currentTimeMillis() + 30000;
        // Each pass moves the shadow clock forward 1 s and sleeps 100 ms of real time, for up to
        // 30 s, until an anr upload appears.
        while (platform.uploads("anr").isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        List<String> uploads = platform.uploads("anr");
        assertEquals(1, uploads.size());
        // The uploaded record nests the details under two anrInfo keys.
        JsonObject anr = JsonParser.parseString(uploads.get(0)).getAsJsonObject()
            .getAsJsonObject("anrInfo").getAsJsonObject("anrInfo");
        assertEquals(error.longMsg, anr.get("longMsg").getAsString());
        assertEquals(error.tag, anr.get("parentActivity").getAsString());
        assertTrue(anr.getAsJsonObject("memInfo").get("javaMaxMemory").getAsLong() > 0);
        assertFalse(anr.get("root").getAsBoolean());
        String mainStack = null;
        // Finds the main thread's entry by id. That thread is the one running this test, so its
        // stack must name this method.
        for (JsonElement thread : anr.getAsJsonArray("allThreadStack")) {
            if (thread.getAsJsonObject().get("threadId").getAsLong() == Looper.getMainLooper().getThread().getId()) {
                mainStack = thread.getAsJsonObject().get("stack").getAsString();
            }
        }
        assertTrue(mainStack.contains("blockedMainThreadInAnrStateIsUploaded"));
        // The traces text must include a logcat section.
        assertTrue(anr.get("tracesInfo").getAsString().contains("----- logcat -----"));
    }

    @Test
    public void stoppedMonitorEndsAndRunsAgainOnStart() throws Exception {
        startApp();
        Thread first = monitorThread();
        AnrMonitorAgent.getInstance().stop();
        // stop must end the running thread within 10 s.
        first.join(10000);
        assertFalse(first.isAlive());
        AnrMonitorAgent.getInstance().start(app);
        Thread second = monitorThread();
        assertNotNull(second);
        // A restart runs a new thread with a different name, so the two runs can be told apart by
        // name.
        assertNotEquals(first.getName(), second.getName());
    }
}
