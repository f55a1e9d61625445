/*
 * Robolectric tests of the login screen against the stub server: they type credentials into its
 * fields, click the login button, then check the next activity, finishing, the stored token and
 * toasts. open() idles after setup so requests started on creation, such as the version check, are
 * answered before any assertion. The tests also cover a stored login skipping the form and the
 * update dialog, and a close before the login answer arrives.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.ServerTest;
import lormeren.kjyxgs.cn.inspection.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ServerTest {

    private LoginActivity open() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return activity;
    }

    private void logIn(LoginActivity activity, String user, String password) {
        ((TextView) activity.findViewById(R.id.login_et_mobile)).setText(user);
        ((TextView) activity.findViewById(R.id.login_et_pwd)).setText(password);
        activity.findViewById(R.id.login_btn_login).performClick();
        idle();
    }

    @Test
    public void rightPasswordReachesHomeAndKeepsToken() {
        // A screen closed (say, turned) before its login is answered leaves the answer alone.
        List<Throwable> crashes = new ArrayList<>();
        // Collects errors RxJava would otherwise send to its global handler, so an answer
        // delivered to a destroyed screen shows up as an entry; "[]" means there was none.
        RxJavaPlugins.setErrorHandler(crashes::add);
        LoginActivity turned = open();
        ((TextView) turned.findViewById(R.id.login_et_mobile)).setText("zhangsan");
        ((TextView) turned.findViewById(R.id.login_et_pwd)).setText("123456");
        turned.findViewById(R.id.login_btn_login).performClick();
        // Destroys the screen while its login request is still pending.
        ReflectionHelpers.callInstanceMethod(turned, "performDestroy");
        idle();
        assertEquals("[]", crashes.toString());

        LoginActivity activity = open();
        logIn(activity, "zhangsan", "123456");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AliHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The token kept in shared preferences must be one the server issued.
        String token = (String) SharedPreferencesUtils.getParam(activity, "token", "");
        assertTrue(server.state.getAsJsonObject("tokens").has(token));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyFieldsSendNothing() {
        LoginActivity activity = open();
        logIn(activity, "zhangsan", "bad");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // Empty fields are refused before any request; the empty token map proves no login
        // succeeded.
        logIn(activity, "", "123456");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        logIn(activity, "zhangsan", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(0, server.state.getAsJsonObject("tokens").size());
    }

    @Test
    public void savedUserGoesStraightHomeWithoutUpdateDialog() {
        // A stored login plus a newer server version: the screen goes straight home and shows no
        // update dialog.
        loginAs("lisi", "654321");
        server.state.getAsJsonObject("version").addProperty("version", "2.1");
        LoginActivity activity = open();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AliHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerServerVersionShowsUpdateDialogAndSameVersionNone() {
        open();
        assertNull(ShadowDialog.getLatestDialog());
        // Raising the server version to 2.1 makes the second open show the update dialog, whose
        // title names the version.
        server.state.getAsJsonObject("version").addProperty("version", "2.1");
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertTrue(title.getText().toString().contains("v2.1"));
    }

    @Test
    public void homeShowsItsTitle() {
        loginAs("zhangsan", "123456");
        AliHomeActivity home = Robolectric.buildActivity(AliHomeActivity.class).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.home_title),
                ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
