/*
 * Robolectric tests of the message box, the paged list of one message type and the message details
 * with replies, all against the stub server. The box is opened from the home activity, and its
 * controller is kept in xiaoxi so the screen is destroyed after each test, which the singleton
 * tabs need. rows() lays a list out and reads each bound child as "title|info", skipping children
 * without a title view. message() reads the server's live messages, so replies saved through the
 * screens can be checked there.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.ServerTest;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends ServerTest {
    private ActivityController<XiaoxiActivity> xiaoxi;

    /** The message box keeps its tabs as singletons: its screen is closed after each test. */
    @After
    public void closeMessageBox() {
        if (xiaoxi != null) {
            xiaoxi.destroy();
        }
    }

    private XiaoxiActivity openMessageBox() {
        AliHomeActivity home = Robolectric.buildActivity(AliHomeActivity.class).setup().get();
        home.findViewById(R.id.home_messages).performClick();
        // Builds the box from the intent the home screen started, so its extras pass through, then
        // idles so the box's loads finish.
        xiaoxi = Robolectric.buildActivity(XiaoxiActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        idle();
        return xiaoxi.get();
    }

    /** The rows the list shows, each as "title|info". */
    private static List<String> rows(RecyclerView rv) {
        // A fixed 480 by 4000 layout binds the rows so the children can be read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.item_msg_title_tv);
            // Children without a title view are skipped, so an empty-state view adds no entry.
            if (title != null) {
                rows.add(title.getText() + "|" + ((TextView) rv.getChildAt(i).findViewById(R.id.item_msg_info_tv)).getText());
            }
        }
        return rows;
    }

    /**
     * Linear search of the server's messages by id; returns null when no message has it.
     */
    private JsonObject message(long id) {
        for (int i = 0; i < server.state.getAsJsonArray("messages").size(); i++) {
            JsonObject msg = server.state.getAsJsonArray("messages").get(i).getAsJsonObject();
            if (msg.get("id").getAsLong() == id) {
                return msg;
            }
        }
        return null;
    }

    @Test
    public void messageBoxGroupsMyMessagesByTypeAndListsMySentOnes() {
        loginAs("zhangsan", "123456");
        XiaoxiActivity box = openMessageBox();
        assertEquals("消息盒子", text(box, R.id.xiaoxi_toolbar_title));
        RecyclerView types = box.findViewById(R.id.all_msg_fragment_rv);
        // Each type row shows its name and how many messages of that type the user has.
        assertEquals("[通知公告|共2条, 隐患提醒|共1条]", rows(types).toString());

        // Clicking the second type row opens the list for type 2 and passes its name for the
        // title.
        types.getChildAt(1).performClick();
        Intent byType = shadowOf(box).getNextStartedActivity();
        assertEquals(AllMsgMoreListActivity.class.getName(), byType.getComponent().getClassName());
        assertEquals(2, byType.getIntExtra("MSGTYPE", 0));
        assertEquals("隐患提醒", byType.getStringExtra("MSGTYPENAME"));

        ((android.widget.RadioButton) box.findViewById(R.id.xiaoxi_act_my_send_out_msg_rb)).setChecked(true);
        idle();
        RecyclerView sent = box.findViewById(R.id.my_send_out_msg_fragment_layout_rv);
        assertEquals("[巡检计划调整|2024-03-06 08:15:00]", rows(sent).toString());
        sent.getChildAt(0).performClick();
        assertEquals(3L, shadowOf(box).getNextStartedActivity().getLongExtra("MSGID", 0));
    }

    @Test
    public void messageBoxOpenedAgainShowsItsLoadingDialogOnTheNewScreen() {
        loginAs("zhangsan", "123456");
        openMessageBox();
        // Destroys the box and opens it again: the loading dialog must belong to the new screen,
        // not the destroyed one, since the tabs outlive the screen.
        xiaoxi.destroy();
        XiaoxiActivity again = openMessageBox();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertEquals(again, ((ContextWrapper) loading.getContext()).getBaseContext());
    }

    @Test
    public void messagesOfOneTypeComeTenAPageUntilAnEmptyPage() {
        JsonArray messages = server.state.getAsJsonArray("messages");
        // Eleven copies of message index 1, ids 10 to 20 titled "隐患0" to "隐患10", give type 2
        // twelve messages with the original, more than one page of 10.
        for (int i = 0; i < 11; i++) {
            JsonObject msg = messages.get(1).getAsJsonObject().deepCopy();
            msg.addProperty("id", 10 + i);
            msg.addProperty("msgTitle", "隐患" + i);
            messages.add(msg);
        }
        loginAs("zhangsan", "123456");
        AllMsgMoreListActivity list = open(AllMsgMoreListActivity.class, new Intent()
                .setClassName("lormeren.kjyxgs.cn.inspection", AllMsgMoreListActivity.class.getName())
                .putExtra("MSGTYPE", 2).putExtra("MSGTYPENAME", "隐患提醒"));
        assertEquals("隐患提醒", text(list, R.id.all_msg_more_list_act_toolbar_title));
        RecyclerView rv = list.findViewById(R.id.all_msg_more_list_act_rv);
        List<String> firstPage = rows(rv);
        assertEquals(10, rv.getAdapter().getItemCount());
        // The first row is the last copy added, id 20, the same row whose click later opens MSGID
        // 20.
        assertEquals("隐患10|2024-03-05 10:30:00", firstPage.get(0));

        SmartRefreshLayout refresh = list.findViewById(R.id.all_msg_more_list_act_sml);
        // The second page adds the remaining 2 rows for 12; the third page is empty and leaves 12,
        // after which autoLoadMore returns false and no more pages are asked for.
        assertTrue(refresh.autoLoadMore());
        idle();
        assertEquals(12, rv.getAdapter().getItemCount());
        assertTrue(refresh.autoLoadMore());
        idle();
        assertEquals(12, rv.getAdapter().getItemCount());
        assertFalse(refresh.autoLoadMore());

        // Lays the list out again so the first child is bound after the loads.
        rows(rv);
        rv.getChildAt(0).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(MySendOutMsgDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(20L, details.getLongExtra("MSGID", 0));
    }

    @Test
    public void readingCountsAReadAndAReplyIsKeptButAnEmptyOneRefused() {
        loginAs("zhangsan", "123456");
        Intent intent = new Intent().setClassName("lormeren.kjyxgs.cn.inspection", MySendOutMsgDetailsActivity.class.getName()).putExtra("MSGID", 2L);
        MySendOutMsgDetailsActivity details = open(MySendOutMsgDetailsActivity.class, intent);
        assertEquals("实验楼灭火器过期", text(details, R.id.my_send_out_msg_details_act_title_tv));
        assertEquals("时间：2024-03-05 10:30:00", text(details, R.id.my_send_out_msg_details_act_time_tv));
        // Opening the details counts a read; reloading after a reply counts another, which turns 2
        // into 3.
        assertEquals("阅读次数：2", text(details, R.id.my_send_out_msg_details_act_read_times_tv));
        assertEquals("实验楼二层灭火器已过有效期，请尽快更换。", text(details, R.id.my_send_out_msg_details_act_content_tv));
        RecyclerView rv = details.findViewById(R.id.my_send_out_msg_details_act_rv);
        assertEquals("[已通知后勤|李四 2024-03-05 11:00:00]", rows(rv).toString());

        details.findViewById(R.id.detail_page_do_comment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView box = sheet.findViewById(R.id.dialog_comment_et);
        // A reply of spaces only is refused on the client: a toast, the sheet stays open and the
        // server's reply list keeps its one item.
        box.setText("   ");
        sheet.findViewById(R.id.dialog_comment_bt).performClick();
        idle();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        assertEquals(1, message(2).getAsJsonArray("msgItems").size());

        box.setText(" 收到，马上更换 ");
        sheet.findViewById(R.id.dialog_comment_bt).performClick();
        idle();
        assertFalse(sheet.isShowing());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        JsonObject reply = message(2).getAsJsonArray("msgItems").get(1).getAsJsonObject();
        // The saved reply has its outer spaces trimmed and carries the replying user's real name.
        assertEquals("收到，马上更换", reply.get("msgReplys").getAsString());
        assertEquals("张三", reply.get("realName").getAsString());
        assertEquals("阅读次数：3", text(details, R.id.my_send_out_msg_details_act_read_times_tv));
        List<String> replies = rows(rv);
        assertEquals(2, replies.size());
        assertTrue(replies.get(1).startsWith("收到，马上更换|张三 "));

        // A reload answered 500 after a reply leaves no stale row on screen.
        server.on("readmsg", request -> StubServer.result(500, "服务器错误"));
        details.findViewById(R.id.detail_page_do_comment).performClick();
        sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.dialog_comment_et)).setText("已更换");
        sheet.findViewById(R.id.dialog_comment_bt).performClick();
        // Runs the main looper one second ahead so the reply and the failing reload both finish
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
        // The only child left has no title view, so no reply row is shown after the failed reload.
        assertEquals(1, rv.getChildCount());
        assertNull(rv.getChildAt(0).findViewById(R.id.item_msg_title_tv));
    }

    @Test
    public void unknownMessageShowsServerErrorAndExpiredLoginGoesBackToLogin() {
        loginAs("lisi", "654321");
        Intent intent = new Intent().setClassName("lormeren.kjyxgs.cn.inspection", MySendOutMsgDetailsActivity.class.getName()).putExtra("MSGID", 99L);
        open(MySendOutMsgDetailsActivity.class, intent);
        // An unknown message id shows the server's message as a toast.
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());

        // With the tokens cleared, the list's first request sends the user to login, finishes the
        // list and removes the stored user info.
        server.state.getAsJsonObject("tokens").entrySet().clear();
        AllMsgMoreListActivity list = open(AllMsgMoreListActivity.class, new Intent()
                .setClassName("lormeren.kjyxgs.cn.inspection", AllMsgMoreListActivity.class.getName()).putExtra("MSGTYPE", 1));
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
        assertFalse(UserManage.getInstance().hasUserInfo(list));
    }
}
