package com.huawei.agconnect.apms;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.agconnect.apms.collect.Collect;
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

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AgentInitProviderTest.ErrorStateActivityManager.class)
public class AgentInitProviderTest {
    private PlatformStub platform;
    private Application app;
    private String mainName;

    /** The system's list of processes in an error state, as a test sets it. */
    @Implements(ActivityManager.class)
    public static class ErrorStateActivityManager extends ShadowActivityManager {
        static volatile List<ActivityManager.ProcessErrorStateInfo> errors;

        @Implementation
        protected List<ActivityManager.ProcessErrorStateInfo> getProcessesInErrorState() {
            return errors;
        }
    }

    @Before
    public void setUp() throws Exception {
        platform = new PlatformStub(0).start();
        System.setProperty(Collect.REPORT_URL_SETTING, platform.url());
        app = RuntimeEnvironment.getApplication();
        ErrorStateActivityManager.errors = null;
        // The main thread's name on a device, which the monitor looks for.
        mainName = Looper.getMainLooper().getThread().getName();
        Looper.getMainLooper().getThread().setName("main");
    }

    @After
    public void tearDown() throws Exception {
        AnrMonitorAgent.getInstance().stop();
        Thread monitor;
        while ((monitor = monitorThread()) != null) {
            monitor.join();
        }
        Looper.getMainLooper().getThread().setName(mainName);
        platform.stop();
        System.clearProperty(Collect.REPORT_URL_SETTING);
    }

    private void startApp() {
        Robolectric.buildContentProvider(AgentInitProvider.class).create();
    }

    private static Thread monitorThread() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("APM-AnrMonitor") && thread.isAlive()) {
                return thread;
            }
        }
        return null;
    }

    @Test
    public void startsWithTheAppUnlessDisabled() {
        System.out.println("MAIN NAME " + mainName);
        startApp();
        assertNotNull(monitorThread());
    }
}
