/*
 * Robolectric screen tests for the hazard workflow. Each test logs in as a seeded user, drives
 * activities through ServerTest's open, follow and idle, then checks rows on screen and records in
 * server.state. list() measures and lays out a RecyclerView at a fixed size so its rows are bound,
 * and row() returns the view of one bound position. danger() finds a hazard record by id in the
 * server state, so a test can check what a screen submitted. choosePerson works any people-picker
 * dialog: it filters by typed text and clicks the only match.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.ServerTest;
import lormeren.kjyxgs.cn.inspection.bean.DangerUrlBean;
import lormeren.kjyxgs.cn.inspection.bean.UploadbaseForm;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DangerScreensTest extends ServerTest {

    /**
     * A RecyclerView binds no rows until it is measured and laid out. The 8000 px height leaves
     * room for every row these lists hold, since row() finds no holder for a position outside the
     * laid-out area.
     */
    private static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Linear search of the dangers array; throws AssertionError when no record has the id.
     */
    private JsonObject danger(long id) {
        for (com.google.gson.JsonElement e : server.state.getAsJsonArray("dangers")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no danger " + id);
    }

    /** Picks the person whose name contains the typed text in the dialog now showing. */
    private void choosePerson(int searchId, int listId, String typed) {
        // The dialog is taken before idling, then idle lets its people list load before the search
        // text is typed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle();
        ViewGroup search = dialog.findViewById(searchId);
        ((EditText) search.getChildAt(0)).setText(typed);
        idle();
        RecyclerView people = list(dialog.getWindow().getDecorView(), listId);
        // The typed text must narrow the list to exactly one person before the click.
        assertEquals(1, people.getAdapter().getItemCount());
        // Clicking the row chooses the person, and the dialog must close.
        row(people, 0).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dangerListPagesInAndRowOpensDetailsAndPhotoPager() {
        loginAs("zhangsan", "123456");
        AliHomeActivity home = open(AliHomeActivity.class, null);
        home.findViewById(R.id.home_dangers).performClick();
        DrgeActivity drge = follow(home, DrgeActivity.class);
        RecyclerView rv = list(drge.getWindow().getDecorView(), R.id.recyclerview_drger);
        // The first page shows 6 rows; loading more and idling brings the seventh.
        assertEquals(6, rv.getAdapter().getItemCount());
        drge.refreshLayoutDrger.autoLoadMore();
        idle();
        rv = list(drge.getWindow().getDecorView(), R.id.recyclerview_drger);
        assertEquals(7, rv.getAdapter().getItemCount());
        assertEquals("操场围栏螺丝松动", text(row(rv, 4), R.id.item_danger_content));

        row(rv, 4).performClick();
        HiddenDetailsActivity details = follow(drge, HiddenDetailsActivity.class);
        // The details screen shows the content, the rectified state and the implementer chosen for
        // this record.
        assertEquals("隐患内容：操场围栏螺丝松动", text(details, R.id.hidden_details_act_hidden_content));
        assertEquals("已整改", text(details, R.id.hidden_details_act_rectification_of_hidden_dangers_result_tv));
        assertEquals("该条隐患的五落实人为:李四", text(details, R.id.hidden_details_act_five_implementation_user_tv));
        RecyclerView photos = list(details.getWindow().getDecorView(), R.id.hidden_details_act_hidden_rv);
        assertEquals(1, photos.getAdapter().getItemCount());
        row(photos, 0).findViewById(R.id.item_hidden_img).performClick();
        PlusImage1Activity pager = follow(details, PlusImage1Activity.class);
        // The pager opens on the one photo, shown as 1 of 1.
        assertEquals("1/1", text(pager, R.id.position_tv));
        assertEquals(1, pager.viewPager.getAdapter().getCount());
    }

    @Test
    public void myReportedAndMyRectifiedComeFromServerForTheUser() {
        loginAs("zhangsan", "123456");
        MyreprotdangersActivity reported = open(MyreprotdangersActivity.class, null);
        RecyclerView rv = list(reported.getWindow().getDecorView(), R.id.recyclerview_myrepro);
        // Only records the user reported are listed, three of them.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("食堂排烟罩油污堆积", text(row(rv, 0), R.id.item_danger_content));

        MychardangActivity rectified = open(MychardangActivity.class, null);
        rv = list(rectified.getWindow().getDecorView(), R.id.recyclerview_mychar);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("操场围栏螺丝松动", text(row(rv, 0), R.id.item_danger_content));
        // A record already rectified shows no rectify button.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.item_danger_rectify).getVisibility());
    }

    @Test
    public void dangerInMyChargeGetsTheChosenImplementer() {
        loginAs("zhangsan", "123456");
        AliHomeActivity home = open(AliHomeActivity.class, null);
        MychargedangersActivity.toActivity(home);
        MychargedangersActivity charge = follow(home, MychargedangersActivity.class);
        RecyclerView rv = list(charge.getWindow().getDecorView(), R.id.recyclerview_mychar);
        // The logged-in user is in charge of two records.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("实验室试剂柜未上锁", text(row(rv, 0), R.id.item_danger_content));
        row(rv, 0).findViewById(R.id.item_danger_choose_impl).performClick();
        choosePerson(R.id.my_charge_dangers_choose_people_dialog_search_view,
                R.id.my_charge_dangers_choose_people_dialog_layout_rv, "李");
        assertEquals("已通知五落实人", ShadowToast.getTextOfLatestToast());
        // Choosing the implementer writes their id to record 4 on the server.
        assertEquals(2, danger(4).get("reformImplUserId").getAsLong());
        rv = list(charge.getWindow().getDecorView(), R.id.recyclerview_mychar);
        // Once the choice is saved, the list shows the implementer's name on the row.
        assertEquals("五落实人：李四", text(row(rv, 0), R.id.item_danger_impl));
    }

    @Test
    public void fiveImplementationEditIsHeldAndEmptyTermRefused() {
        // Logs in as the second seeded user, who is the implementer of one record.
        loginAs("lisi", "654321");
        AliHomeActivity home = open(AliHomeActivity.class, null);
        FiveImplementationActivity.toActivity(home);
        FiveImplementationActivity five = follow(home, FiveImplementationActivity.class);
        RecyclerView rv = list(five.getWindow().getDecorView(), R.id.five_impl_rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        row(rv, 0).performClick();
        assertEquals("食堂燃气管道接口老化", text(five, R.id.five_impl_content_tv));
        five.findViewById(R.id.five_impl_submit_btn).performClick();
        idle();
        // Submitting with an empty term is refused with a toast, and the server record's term
        // stays empty.
        assertEquals("请填写整改期限", ShadowToast.getTextOfLatestToast());
        assertEquals("", danger(2).get("reformTerm").getAsString());

        ((EditText) five.findViewById(R.id.five_impl_term_edt)).setText("2024-06-30");
        ((EditText) five.findViewById(R.id.five_impl_measures_edt)).setText("更换接口");
        // Opens the picker for the person on duty.
        five.findViewById(R.id.five_impl_duty_tv).performClick();
        choosePerson(R.id.five_implementation_choose_people_dialog_search_view,
                R.id.five_implementation__choose_people_dialog_layout_rv, "王");
        five.findViewById(R.id.five_impl_submit_btn).performClick();
        idle();
        assertEquals("2024-06-30", danger(2).get("reformTerm").getAsString());
        assertEquals("更换接口", danger(2).get("reformMeasures").getAsString());
        assertEquals("王主任", danger(2).get("reformDutyUserName").getAsString());
        // After a successful submission the edit area is hidden and the list is empty.
        assertEquals(View.GONE, five.findViewById(R.id.five_impl_edit_ll).getVisibility());
        rv = list(five.getWindow().getDecorView(), R.id.five_impl_rv);
        assertEquals(0, ((BaseQuickAdapter) rv.getAdapter()).getData().size());
    }

    /**
     * Uploads a tiny image through the app's own Retrofit interface and blocks for the reply; the
     * returned URL is what the screens keep as a photo.
     */
    private String upload(String name) {
        UploadbaseForm form = new UploadbaseForm();
        form.setBase64Img("iVBORw0KGgo=");
        form.setOriginalName(name);
        return Retrofit_RXJava.getInstance().getInterface().getUploadbase(form).blockingFirst().imageUrl;
    }

    @Test
    public void rectificationReportMarksDangerRectifiedWithTheKeptPhoto() throws IOException {
        loginAs("zhangsan", "123456");
        MychargedangersActivity charge = open(MychargedangersActivity.class, null);
        RecyclerView rv = list(charge.getWindow().getDecorView(), R.id.recyclerview_mychar);
        row(rv, 1).findViewById(R.id.item_danger_rectify).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(charge).getNextStartedActivityForResult();
        // The second row stands for record 2, whose id the form receives as zg_id.
        assertEquals(2, forResult.intent.getLongExtra("zg_id", 0));

        // The screen as restored after the camera: two uploaded photos.
        ArrayList<DangerUrlBean> photos = new ArrayList<>();
        String kept = upload("a.png"), dropped = upload("b.png");
        for (String url : new String[]{kept, dropped}) {
            DangerUrlBean bean = new DangerUrlBean();
            bean.setDangerPhotoUrl(url);
            photos.add(bean);
        }
        Bundle state = new Bundle();
        // Saved under the key the form restores from, so the form starts with both photos.
        state.putParcelableArrayList("mPicList", photos);
        SaveDangerreFormActivity form = Robolectric.buildActivity(SaveDangerreFormActivity.class, forResult.intent).setup(state).get();
        // A photo taken while the system recreated the form is uploaded as well.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView grid = form.findViewById(R.id.gridView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        // Position 2, past the two photos, starts the camera.
        grid.performItemClick(null, 2, 2);
        Intent camera = shadowOf(form).getNextStartedActivity();
        state = new Bundle();
        // Saves and rebuilds the form before the camera answers, so the photo is delivered to the
        // recreated instance; the server then holds three images.
        form.onSaveInstanceState(state);
        form = Robolectric.buildActivity(SaveDangerreFormActivity.class, forResult.intent).setup(state).get();
        answerCamera(form, camera);
        assertEquals(3, server.images.size());

        form.findViewById(R.id.gz_button1).performClick();
        idle();
        assertEquals("请填整改说明", ShadowToast.getTextOfLatestToast());
        // Submitting without a description is refused, and the record stays at status 0.
        assertEquals(0, danger(2).get("reformStatus").getAsInt());

        // The viewer deletes the second photo.
        grid = form.findViewById(R.id.gridView);
        // Clicking a photo opens PlusImageActivity for a result; its answer lists only the photo
        // to keep.
        grid.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult viewer = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PlusImageActivity.class.getName(), viewer.intent.getComponent().getClassName());
        ArrayList<String> left = new ArrayList<>();
        left.add(kept);
        shadowOf(form).receiveResult(viewer.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("img_list", left));

        ((EditText) form.findViewById(R.id.save_dangerre_form_act_edt)).setText("已更换接口");
        form.findViewById(R.id.gz_button1).performClick();
        idle();
        JsonObject done = danger(2);
        // Status 2 with the description and only the kept photo marks the record rectified.
        assertEquals(2, done.get("reformStatus").getAsInt());
        assertEquals("已更换接口", done.get("reformContent").getAsString());
        assertTrue(done.get("reformPhotos").getAsString().contains(kept));
        assertFalse(done.get("reformPhotos").getAsString().contains(dropped));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the success dialog finishes the form with RESULT_CODE.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
        assertEquals(SaveDangerreFormActivity.RESULT_CODE, shadowOf(form).getResultCode());

        // Handing that result to the list screen makes it reload, leaving one open record.
        shadowOf(charge).receiveResult(forResult.intent, SaveDangerreFormActivity.RESULT_CODE, null);
        idle();
        rv = list(charge.getWindow().getDecorView(), R.id.recyclerview_mychar);
        assertEquals(1, ((BaseQuickAdapter) rv.getAdapter()).getData().size());
        assertEquals("实验室试剂柜未上锁", text(row(rv, 0), R.id.item_danger_content));
    }

    @Test
    public void pushClickOpensFiveImplementationOrMyCharge() {
        String[][] routes = {{"1", FiveImplementationActivity.class.getName()}, {"2", MychargedangersActivity.class.getName()}};
        for (String[] route : routes) {
            // A push body whose customdata value selects the screen: 1 opens
            // FiveImplementationActivity and 2 opens MychargedangersActivity.
            Intent push = new Intent().putExtra("body", "{\"extra\":{\"customdata\":\"" + route[0] + "\"}}");
            MipushTestActivity click = open(MipushTestActivity.class, push);
            Intent next = shadowOf(click).getNextStartedActivity();
            assertEquals(route[1], next.getComponent().getClassName());
            // The target activity is started as a new task, and the click screen finishes.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertTrue(click.isFinishing());
        }
    }

    @Test
    public void expiredTokenLeadsBackToLogin() {
        loginAs("zhangsan", "123456");
        // Clearing every token on the server makes the stored login invalid.
        server.state.getAsJsonObject("tokens").entrySet().clear();
        DrgeActivity drge = open(DrgeActivity.class, null);
        // The first request answers as expired: a toast, a jump to LoginActivity, and the list
        // screen finishes.
        assertEquals("登录超期或在其他设备登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(drge).getNextStartedActivity().getComponent().getClassName());
        assertTrue(drge.isFinishing());
    }
}
