/*
 * Drives the home screen's my-page section, the personal centre, the user update form, the
 * achievement and performance lists, and logging out, all against the stub server. Each test
 * checks both what the screens show and what the server state holds afterwards. Every test first
 * logs in through ServerTest, then reaches screens with open or follow, or with the private
 * helpers that chain the home screen into the personal centre and that into the update form.
 * Server state is read back through user(index), and the performance and expiry tests edit it
 * directly before a screen sends its requests.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.ServerTest;
import lormeren.kjyxgs.cn.inspection.bean.UserinfoBean;
import lormeren.kjyxgs.cn.inspection.utils.SharedPreferencesUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;
import lormeren.kjyxgs.cn.inspection.utils.UserManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyPageTest extends ServerTest {

    /**
     * Reads a user record from the stub server's live state, so it reflects any change a request
     * has made. Index 0 is the record that updates land in when logged in as the first account.
     */
    private JsonObject user(int index) {
        return server.state.getAsJsonArray("users").get(index).getAsJsonObject();
    }

    /** The home screen with its my page laid out. */
    private static AliHomeActivity home() {
        // open idles the main looper, so answers delivered there have been handled before the
        // layout pass.
        AliHomeActivity home = open(AliHomeActivity.class, new Intent());
        layOut(home);
        return home;
    }

    /**
     * Measures and lays out the whole window at a fixed 1080 by 1920, so list children exist and
     * clicks act as on a device. Callers repeat it after anything that changes visibility.
     */
    private static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Reaches the personal centre the way a user would, by tapping the header image. follow
     * asserts that this tap started that screen, so a changed target fails here rather than at a
     * later check.
     */
    private PersonalCenterActivity personalCenterFromHome() {
        AliHomeActivity home = home();
        home.findViewById(R.id.my_header_image).performClick();
        return follow(home, PersonalCenterActivity.class);
    }

    /**
     * Overwrites the three fields with the given values and submits them. It then idles, so the
     * server's answer, any toast and any finish have happened before the caller checks. The form
     * is returned even if it finished, so callers can test either outcome.
     */
    private UpdateUserActivity updateUser(String name, String phone, String email) {
        PersonalCenterActivity center = personalCenterFromHome();
        center.findViewById(R.id.personal_center_update).performClick();
        UpdateUserActivity update = follow(center, UpdateUserActivity.class);
        ((TextView) update.findViewById(R.id.realname)).setText(name);
        ((TextView) update.findViewById(R.id.login_et_phone)).setText(phone);
        ((TextView) update.findViewById(R.id.login_et_email)).setText(email);
        update.findViewById(R.id.login_btn_login).performClick();
        idle();
        return update;
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call checks a newly started
     * screen. Both halves of going back are required: login was started, and the screen finished
     * itself.
     */
    private static void assertBackAtLogin(Activity screen) {
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void myPageShowsTheUserFromTheServer() {
        loginAs("lisi", "654321");
        AliHomeActivity home = home();
        assertEquals("李四", text(home, R.id.my_header_name));
        assertEquals("黄金", text(home, R.id.my_header_emali));
        assertEquals("260积分", text(home, R.id.my_header_integral));
        assertEquals("工作状态：休息中", text(home, R.id.switch_work_status_tv));
        home.findViewById(R.id.my_header_emali).performClick();
        Intent achievements = shadowOf(home).getNextStartedActivity();
        assertEquals(AchievementCenterActivity.class.getName(), achievements.getComponent().getClassName());
        assertEquals(260, ((UserinfoBean.UserInfoBean) achievements.getSerializableExtra("mUserInfoBean")).score);
        home.findViewById(R.id.my_header_image).performClick();
        PersonalCenterActivity center = follow(home, PersonalCenterActivity.class);
        assertEquals("李四", text(center, R.id.personal_center_name));
        assertEquals("13800000002", text(center, R.id.personal_center_mobile));
    }

    @Test
    public void switchingWorkStatusIsKeptByServerAndShown() {
        loginAs("zhangsan", "123456");
        AliHomeActivity home = home();
        assertEquals("工作状态：工作中", text(home, R.id.switch_work_status_tv));
        home.findViewById(R.id.sw_demo).performClick();
        idle();
        assertEquals(2, user(0).get("workStatus").getAsInt());
        assertEquals("工作状态：休息中", text(home, R.id.switch_work_status_tv));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.sw_demo).performClick();
        idle();
        assertEquals(1, user(0).get("workStatus").getAsInt());
        assertEquals("工作状态：工作中", text(home, R.id.switch_work_status_tv));
    }

    @Test
    public void collapsedToolsRowOpensAgainAndItsEntriesStartScreens() {
        loginAs("zhangsan", "123456");
        AliHomeActivity home = home();
        ((View) home.findViewById(R.id.layout_my_tools_items).getParent()).performClick();
        idle();
        layOut(home);
        assertEquals(View.GONE, home.findViewById(R.id.layout_my_tools_items).getVisibility());
        ((View) home.findViewById(R.id.layout_my_tools_items).getParent()).performClick();
        idle();
        layOut(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_my_tools_items).getVisibility());
        home.findViewById(R.id.layout_my_tools_ll1).performClick();
        assertEquals(XunjianTwoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.layout_my_order_ll1).performClick();
        assertEquals(SafetyPerformanceListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateUserFromPersonalCenterKeepsNewDetails() {
        loginAs("zhangsan", "123456");
        UpdateUserActivity update = updateUser("张小三", "13900000009", "zxs@school.test");
        assertEquals("张小三", user(0).get("realname").getAsString());
        assertEquals("13900000009", user(0).get("mobile").getAsString());
        assertEquals("zxs@school.test", user(0).get("email").getAsString());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());
    }

    @Test
    public void emptyRealNameIsRefusedAndNothingChanges() {
        loginAs("zhangsan", "123456");
        UpdateUserActivity update = updateUser("", "13900000009", "zxs@school.test");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", user(0).get("realname").getAsString());
        assertEquals("13800000001", user(0).get("mobile").getAsString());
        assertFalse(update.isFinishing());
    }

    @Test
    public void achievementsListThePointsRecordsInServerOrder() {
        loginAs("zhangsan", "123456");
        UserinfoBean.UserInfoBean mine = new UserinfoBean.UserInfoBean();
        mine.meadlName = "白银";
        mine.score = 120;
        Intent intent = new Intent().putExtra("mUserInfoBean", mine);
        AchievementCenterActivity activity = open(AchievementCenterActivity.class, intent);
        RecyclerView rv = activity.findViewById(R.id.achievement_center_rv);
        // RecyclerView only creates children during layout, so the list is laid out by hand before
        // they are counted. Four children means one header plus three records.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertEquals(4, rv.getChildCount());
        assertEquals("白银", ((TextView) rv.getChildAt(0).findViewById(R.id.achievement_header_medal)).getText().toString());
        assertEquals("120积分", ((TextView) rv.getChildAt(0).findViewById(R.id.achievement_header_score)).getText().toString());
        String[] rows = {"【实验小学】的【李四】老师因为上报隐患增加了20积分", "【实验小学】的【张三】老师因为完成巡检增加了10积分",
                "【实验小学】的【张三】老师因为整改隐患增加了30积分"};
        for (int i = 0; i < rows.length; i++) {
            TextView row = rv.getChildAt(i + 1).findViewById(R.id.Itemtext);
            assertEquals(rows[i], row.getText().toString());
            assertEquals(i == 0 ? 0xFF555555 : 0xFF999999, row.getCurrentTextColor());
        }
        assertEquals("2019-06-03 09:30:00", ((TextView) rv.getChildAt(1).findViewById(R.id.Itemtitle)).getText().toString());
    }

    @Test
    public void performanceListCountsWhatTheServerHoldsForTheUser() {
        loginAs("zhangsan", "123456");
        for (String list : new String[]{"risks", "inspections", "dangers"}) {
            server.state.remove(list);
        }
        // Opened with the lists absent, so a missing list must read as zero rather than fail the
        // screen.
        SafetyPerformanceListActivity empty = open(SafetyPerformanceListActivity.class, new Intent());
        assertEquals("巡检任务：0", text(empty, R.id.inspection_task_tv));
        assertEquals("待整改：0", text(empty, R.id.pending_rectification_tv));
        server.state.add("risks", JsonParser.parseString("[{\"userId\":1},{\"userId\":1},{\"userId\":2}]"));
        server.state.add("inspections", JsonParser.parseString("[{\"userId\":1},{\"userId\":2}]"));
        server.state.add("dangers", JsonParser.parseString("[{\"reportUserId\":1,\"reformUserId\":2,\"reformStatus\":0},"
                + "{\"reportUserId\":2,\"reformUserId\":1,\"reformStatus\":0},{\"reportUserId\":1,\"reformUserId\":1,\"reformStatus\":2}]"));
        SafetyPerformanceListActivity activity = open(SafetyPerformanceListActivity.class, new Intent());
        assertEquals("巡检任务：2", text(activity, R.id.inspection_task_tv));
        assertEquals("已巡检：1次", text(activity, R.id.inspection_task_num_tv));
        assertEquals("上报隐患：2", text(activity, R.id.hidden_danger_tv));
        assertEquals("待整改：1", text(activity, R.id.pending_rectification_tv));
    }

    @Test
    public void logOutReturnsToLoginAndTheOldTokenIsRefused() {
        loginAs("zhangsan", "123456");
        String token = UserManagement.getInstance().getToken();
        PersonalCenterActivity center = personalCenterFromHome();
        center.findViewById(R.id.personal_center_logout).performClick();
        LoginOutActivity out = follow(center, LoginOutActivity.class);
        assertBackAtLogin(out);
        assertTrue(center.isFinishing());
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(server.state.getAsJsonObject("tokens").has(token));
        assertEquals("", SharedPreferencesUtils.getParam(out, "token", "x"));
        assertFalse(UserManage.getInstance().hasUserInfo(out));

        // Putting the old token back in memory shows that the server itself refuses it. The next
        // screen that makes a request sends the user to login with the expiry toast.
        UserManagement.getInstance().setToken(token);
        assertBackAtLogin(open(SafetyPerformanceListActivity.class, new Intent()));
        assertEquals("登录超期或在其他设备登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredTokenSendsMyPageAchievementsAndUpdateUserBackToLogin() {
        loginAs("zhangsan", "123456");
        for (String token : server.state.getAsJsonObject("tokens").keySet()) {
            server.state.getAsJsonObject("tokens").getAsJsonObject(token).addProperty("expire", 0L);
        }
        assertBackAtLogin(home());
        assertEquals("登录超期或在其他设备登录", ShadowToast.getTextOfLatestToast());
        // The achievement screen is opened here with an empty intent and must still end at login.
        assertBackAtLogin(open(AchievementCenterActivity.class, new Intent()));
        loginAs("zhangsan", "123456");
        server.state.getAsJsonObject("tokens").getAsJsonObject(UserManagement.getInstance().getToken()).addProperty("expire", 0L);
        UpdateUserActivity update = updateUser("张小三", "", "");
        assertBackAtLogin(update);
        assertEquals("张三", user(0).get("realname").getAsString());
        assertFalse(UserManage.getInstance().hasUserInfo(update));
    }
}
