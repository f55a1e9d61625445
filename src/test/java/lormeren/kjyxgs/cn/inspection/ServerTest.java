/*
 * Base for the activity tests. Each test gets a fresh stub server on a free port, and its base URL
 * is put in the system property that Retrofit_RXJava reads. Io work runs on the calling thread
 * until stopServer resets RxJava and stops the server. Subclasses log in with loginAs, which
 * stores the token where the app keeps it. They then drive screens with open, follow and fromHome,
 * each of which idles the main looper so answers are handled before checks. answerCamera writes a
 * fixed image where a camera intent asked for one and returns the result.
 */
package lormeren.kjyxgs.cn.inspection;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import lormeren.kjyxgs.cn.inspection.bean.LoginBean;
import lormeren.kjyxgs.cn.inspection.bean.LoginForm;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.SharedPreferencesUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;
import lormeren.kjyxgs.cn.inspection.utils.UserManagement;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a stub server of its own on a free loopback port, with
 * RxJava's io work done in place so that idling the main looper delivers every answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /** An 8x8 PNG, the camera's photo. */
    private static final byte[] PHOTO = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAIAQMAAAD+wSzIAAAABlBMVEX///+/v7+jQ3Y5AAAADklEQVQI12P4AIX8EAgALgAD/aNpbtIAAAAASUVORK5CYII=", 0);
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the stub take whatever port is free.
        server = new StubServer(0).start();
        System.setProperty(Retrofit_RXJava.BASE_URL_SETTING, server.baseUrl());
        // Trampoline runs io work at once on the calling thread, so a request and its answer
        // complete within the click or open that sent it.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    /** FileProvider keeps the storage roots of the first test that used it; each test has its own. */
    @Before
    public void forgetFileRoots() throws Exception {
        // The field is private, so it is reached by reflection and its map is cleared in place.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopServer() {
        // Reset first, so a scheduler swapped by a test, as the racing load-more test does, does
        // not carry into the next one.
        RxJavaPlugins.reset();
        server.stop();
    }

    /** Logs in through the app's own service, as LoginActivity leaves it. */
    protected void loginAs(String username, String password) {
        LoginForm form = new LoginForm();
        form.setUsername(username);
        form.setPassword(password);
        // blockingFirst waits for the login answer, so the token is stored before any screen
        // opens. A failed login throws here.
        LoginBean bean = Retrofit_RXJava.getInstance().getInterface().getLogin(form).blockingFirst();
        // The token goes into the preferences, into UserManagement in memory, and into UserManage
        // with the credentials. A test that expires only the server's copy leaves all three in
        // place.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "token", bean.getToken());
        UserManagement.getInstance().setToken(bean.getToken());
        UserManage.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), username, password, bean.getToken());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a screen with that intent, as the system would. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the screen that the given one has just started, with the intent it was started with. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // If nothing was started, next is null and the test fails on getComponent. If a different
        // screen was started, the assertion fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    /** Taps an entry of the home screen and runs the screen it starts. */
    protected static <T extends Activity> T fromHome(Activity home, int entry, Class<T> screen) {
        home.findViewById(entry).performClick();
        return follow(home, screen);
    }

    /** Answers the camera that the screen started with a photo written where it was asked. */
    protected static void answerCamera(Activity screen, Intent camera) throws IOException {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is named after the URI's last path segment under the screen's pictures
        // directory, so the screen finds the photo under the name it asked for.
        File file = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PHOTO);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
