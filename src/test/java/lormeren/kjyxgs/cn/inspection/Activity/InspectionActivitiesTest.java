/*
 * Robolectric tests that drive the inspection screens against a stub server, seeding its JSON
 * state beforehand and reading back what the screens stored. Each test logs in through home(),
 * opens a screen from the home activity, and lays out its RecyclerView at a fixed size so that row
 * view holders exist. It then taps buttons inside rows and checks both the rows shown and the
 * records the server kept. Seeding with risk() must happen before the screen loads, or before the
 * idle that follows a save, because the arrays are read on every request. The hazard report tests
 * cover several paths: the permission prompt, photos taken through the grid's last cell, the
 * screen being rebuilt while the camera is open, and a photo deleted in the viewer.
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
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.ServerTest;
import lormeren.kjyxgs.cn.inspection.bean.DangerUrlBean;
import lormeren.kjyxgs.cn.inspection.utils.SharedPreferencesUtils;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InspectionActivitiesTest extends ServerTest {
    /**
     * Logs in as the seeded user first, so the home activity and every screen opened from it send
     * a valid token; all screen tests start here.
     */
    private AliHomeActivity home() {
        loginAs("zhangsan", "123456");
        return Robolectric.buildActivity(AliHomeActivity.class).setup().get();
    }

    private static RecyclerView list(Activity activity, int id) {
        return laidOut((RecyclerView) activity.findViewById(id));
    }

    /**
     * Measures and lays out the list at exactly 480 by 20000 pixels so every row of a short list
     * is bound; without this pass findViewHolderForAdapterPosition finds no holder and the row
     * helpers throw NullPointerException.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list;
    }

    /**
     * Finds the bound holder for the adapter position, clicks the view with the given id inside
     * it, then idles so the request and list update started by the click finish before the caller
     * asserts.
     */
    private static void tapInRow(RecyclerView list, int row, int button) {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
        idle();
    }

    /**
     * Reads the text of one view in a bound row; the row must already be laid out by list() or
     * laidOut().
     */
    private static String rowText(RecyclerView list, int row, int text) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(text)).getText().toString();
    }

    /**
     * Presses the positive button of the most recent dialog; the cast fails if that dialog is not
     * a support AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns the live array from the server state, so anything added to it is seen by the next
     * request the app makes.
     */
    private JsonArray state(String name) {
        return server.state.getAsJsonArray(name);
    }

    /**
     * Builds a risk from a fixed template and overrides id, equipment and inspection cycle, then
     * appends it to "risks"; for example risk(5, 3, 7) adds "风险5" on equipment 3 with cycle 7 for
     * user 1.
     */
    private JsonObject risk(long id, long equipmentId, int cycle) {
        JsonObject risk = JsonParser.parseString("{\"userId\":1,\"placeId\":1,\"riskGradeName\":\"一般风险\","
                + "\"riskAddrTechnologyName\":\"操场\",\"riskEquipmentPostName\":\"看台\",\"riskName\":\"风险" + id
                + "\",\"riskMeasures\":\"巡查\"}").getAsJsonObject();
        risk.addProperty("id", id);
        risk.addProperty("equipmentId", equipmentId);
        risk.addProperty("riskInspectionCycle", cycle);
        state("risks").add(risk);
        return risk;
    }

    @Test
    public void postRiskListRecordsNoHazardAndReloads() {
        GangWeiActivity screen = fromHome(home(), R.id.home_post_risks, GangWeiActivity.class);
        RecyclerView list = list(screen, R.id.recyclerview);
        // Three rows are the post risks seeded for the logged-in user.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("电气火灾", rowText(list, 0, R.id.post_list_risk_name_tv));

        tapInRow(list, 0, R.id.post_list_report_bt_no_danger);
        confirm();
        // Added after confirming but before idling, so the reload that follows the saved record
        // picks it up and the count goes from 3 to 4.
        risk(5, 3, 7);
        idle();
        JsonObject record = state("inspections").get(0).getAsJsonObject();
        assertEquals(1, record.get("riskId").getAsLong());
        // Result 0 is what the no-hazard button records; a hazard report records 1.
        assertEquals(0, record.get("inspectionResult").getAsInt());
        assertEquals(1, record.get("userId").getAsLong());
        assertEquals(4, list(screen, R.id.recyclerview).getAdapter().getItemCount());

        // A reload answered 500 leaves no row to tap: the shown rows go with the data.
        View row = list(screen, R.id.recyclerview).findViewHolderForAdapterPosition(0).itemView;
        server.on("getMyRiskList", request -> StubServer.result(500, "服务器错误"));
        // Request code 2 with RESULT_CANCELED makes the screen reload its list; with the reload
        // failing, the row captured before must no longer submit, so the inspection count stays at
        // 1.
        screen.onActivityResult(2, Activity.RESULT_CANCELED, null);
        idle();
        row.findViewById(R.id.post_list_report_bt_no_danger).performClick();
        assertEquals(1, state("inspections").size());
    }

    @Test
    public void riskWithoutCycleIsRefusedOnScreen() {
        GangWeiActivity screen = fromHome(home(), R.id.home_post_risks, GangWeiActivity.class);
        // Row 1 is a seeded risk without an inspection cycle, so the no-hazard tap shows a refusal
        // dialog instead of saving.
        tapInRow(list(screen, R.id.recyclerview), 1, R.id.post_list_report_bt_no_danger);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("无法保存巡检记录，请尽快设置检查周期！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        confirm();
        idle();
        assertEquals(0, state("inspections").size());
    }

    @Test
    public void tasksPageByPullUpAndNoHazardTakesTaskOff() {
        // Ten more risks on equipment 3, ids 10 to 19, make the task list longer than one page so
        // a pull-up is needed.
        for (int id = 10; id < 20; id++) {
            risk(id, 3, 7);
        }
        MynitaskActivity screen = fromHome(home(), R.id.home_tasks, MynitaskActivity.class);
        // The first page holds 10 rows.
        assertEquals(10, list(screen, R.id.recyclerview_mynitask).getAdapter().getItemCount());
        // A page answered 500 is asked for again by the next pull-up.
        StubServer.Endpoint tasks = server.on("myinspectask", request -> StubServer.result(500, "服务器错误"));
        screen.refreshLayoutMynitask.autoLoadMore();
        idle();
        // Puts the original endpoint back so the second pull-up gets a real answer.
        server.on("myinspectask", tasks);
        screen.refreshLayoutMynitask.autoLoadMore();
        idle();
        RecyclerView list = list(screen, R.id.recyclerview_mynitask);
        // Twelve rows means the failed page was asked for again and the rest arrived: 10 from the
        // first page plus 2 more.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("电气火灾", rowText(list, 0, R.id.myinspec_task_risk_name_tv));

        tapInRow(list, 0, R.id.myinspec_task_wuyinhuan);
        confirm();
        idle();
        assertEquals(1, state("inspections").get(0).getAsJsonObject().get("riskId").getAsLong());
        list = list(screen, R.id.recyclerview_mynitask);
        // After the no-hazard record the task is gone from the top and the list is back to one
        // page of 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("燃气泄漏", rowText(list, 0, R.id.myinspec_task_risk_name_tv));
    }

    @Test
    public void scanShowsMyRisksOfThatEquipment() {
        AliHomeActivity home = home();
        ((TextView) home.findViewById(R.id.home_scan_code)).setText("1");
        GetRiskListByEqidActivity screen = fromHome(home, R.id.home_scan, GetRiskListByEqidActivity.class);
        assertEquals(1L, SharedPreferencesUtils.getParam(screen, "sao_id", 0L));
        RecyclerView list = list(screen, R.id.recyclerview_xunjiantwo222);
        // Two of the user's risks belong to equipment 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("触电", rowText(list, 1, R.id.eqid_risk_name_tv));

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        server.on("getRiskListByEqid", request -> StubServer.result(500, "服务器错误"));
        // Request code 1 makes the screen reload; with the reload failing, tapping the report
        // button on the row captured before must start no activity.
        screen.onActivityResult(1, Activity.RESULT_CANCELED, null);
        idle();
        row.findViewById(R.id.oneone_reporting_hidden_dangers_btn).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void scanOfEquipmentWithoutMyRisksSaysSoAndNoCodeOpensNothing() {
        AliHomeActivity home = home();
        // With the code field empty, the scan button opens nothing.
        home.findViewById(R.id.home_scan).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        ((TextView) home.findViewById(R.id.home_scan_code)).setText("9");
        fromHome(home, R.id.home_scan, GetRiskListByEqidActivity.class);
        assertEquals("当前岗位/设备下没有您负责的风险巡检", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the hazard report of the first of my post risks. */
    private SavehidDendangerActivity report() {
        GangWeiActivity screen = fromHome(home(), R.id.home_post_risks, GangWeiActivity.class);
        tapInRow(list(screen, R.id.recyclerview), 0, R.id.post_list_report_bt_yes_danger);
        return follow(screen, SavehidDendangerActivity.class);
    }

    /** Taps the grid's add cell and answers the camera with a photo written where it was asked. */
    private void takePhoto(SavehidDendangerActivity screen) throws IOException {
        answerCamera(screen, openCamera(screen));
    }

    /**
     * Clicks the grid's last cell, which is the add cell, and returns the intent the screen
     * started, so the caller can answer it as the camera would.
     */
    private static Intent openCamera(SavehidDendangerActivity screen) {
        GridView grid = screen.findViewById(R.id.gridView);
        // The add cell sits after all photos: index 0 with no photo, 1 after one photo.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void hazardReportUploadsPhotoAndReachesTheEquipmentHoldersCharge() throws IOException {
        SavehidDendangerActivity screen = report();
        GridView grid = screen.findViewById(R.id.gridView);
        // Clicking before permissions are granted starts a permission request, not the camera.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        takePhoto(screen);
        // After the photo, cell 0 holds its bean with a URL under the stub's upload path, and the
        // server counts one stored image.
        String url = ((DangerUrlBean) grid.getAdapter().getItem(0)).getDangerPhotoUrl();
        assertTrue(url.startsWith(server.baseUrl() + "upload/"));
        assertEquals(1, server.images.size());

        // The first submit with no content only shows a toast and saves nothing.
        screen.findViewById(R.id.button1).performClick();
        assertEquals("请填写隐患内容", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.danger_Content)).setText("配电箱门锁损坏");
        screen.findViewById(R.id.button1).performClick();
        idle();
        // The last entry of "dangers" is the one this submit created.
        JsonObject danger = state("dangers").get(state("dangers").size() - 1).getAsJsonObject();
        assertEquals("配电箱门锁损坏", danger.get("dangerContent").getAsString());
        assertEquals(1, danger.get("dangerGrade").getAsInt());
        assertTrue(danger.get("scenePhotos").getAsString().contains(url));
        // A hazard report also records an inspection with result 1.
        assertEquals(1, state("inspections").get(0).getAsJsonObject().get("inspectionResult").getAsInt());
        assertEquals("上报成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The charge list opened afterwards shows the new hazard on its first row.
        MychargedangersActivity charge = open(MychargedangersActivity.class, null);
        assertEquals("配电箱门锁损坏", rowText(list(charge, R.id.recyclerview_mychar), 0, R.id.item_danger_content));
    }

    @Test
    public void photoTakenWhileTheSystemRecreatedTheReportIsUploaded() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SavehidDendangerActivity screen = report();
        Intent camera = openCamera(screen);
        // Saves the report's state and builds a new instance from the same intent and bundle, as
        // the system does when it rebuilds an activity while the camera is open; the camera answer
        // goes to the new instance.
        Bundle state = new Bundle();
        screen.onSaveInstanceState(state);
        screen = Robolectric.buildActivity(SavehidDendangerActivity.class, screen.getIntent()).setup(state).get();
        answerCamera(screen, camera);
        assertEquals(1, server.images.size());
        // The count minus the add cell is one photo, so the rebuilt screen kept the pending photo
        // and uploaded it.
        assertEquals(1, ((GridView) screen.findViewById(R.id.gridView)).getAdapter().getCount() - 1);
    }

    @Test
    public void photoDeletedInViewerIsNotReported() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SavehidDendangerActivity screen = report();
        takePhoto(screen);
        takePhoto(screen);
        GridView grid = screen.findViewById(R.id.gridView);
        // The photo at index 1 must survive; the one at index 0 is deleted in the viewer.
        String kept = ((DangerUrlBean) grid.getAdapter().getItem(1)).getDangerPhotoUrl();
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        PlusImageActivity viewer = follow(screen, PlusImageActivity.class);
        // The viewer shows the current position over the total, so deleting one of two photos
        // turns "1/2" into "1/1".
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.position_tv)).getText().toString());
        viewer.findViewById(R.id.delete_iv).performClick();
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.position_tv)).getText().toString());
        // Hands the viewer's result back to the report screen as the framework would when the
        // viewer closes.
        shadowOf(screen).receiveResult(viewer.getIntent(),
                shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());

        ((TextView) screen.findViewById(R.id.danger_Content)).setText("楼梯扶手松动");
        screen.findViewById(R.id.button1).performClick();
        idle();
        String photos = state("dangers").get(state("dangers").size() - 1).getAsJsonObject().get("scenePhotos").getAsString();
        // scenePhotos holds a JSON array of objects with a dangerPhotoUrl each; only the kept
        // photo may be in it.
        JsonArray sent = JsonParser.parseString(photos).getAsJsonArray();
        assertEquals(1, sent.size());
        assertEquals(kept, sent.get(0).getAsJsonObject().get("dangerPhotoUrl").getAsString());
    }

    @Test
    public void inspectionRecordsShowInBothScreens() {
        JsonObject record = JsonParser.parseString("{\"id\":1,\"riskId\":1,\"userId\":1,\"inspectionResult\":0,"
                + "\"inspectionTime\":0,\"riskName\":\"电气火灾\",\"placeName\":\"教学楼\",\"equipmentName\":\"配电室\"}").getAsJsonObject();
        state("inspections").add(record);
        // A copy owned by user 2 must not show, so each screen lists exactly one record.
        JsonObject others = record.deepCopy();
        others.addProperty("userId", 2);
        state("inspections").add(others);
        AliHomeActivity home = home();
        XunjianTwoActivity records = fromHome(home, R.id.home_xunjian, XunjianTwoActivity.class);
        RecyclerView list = list(records, R.id.recyclerview_xunjiantwo);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("无隐患", rowText(list, 0, R.id.home_two_result_tv));
        InspectionRecordActivity all = fromHome(home, R.id.home_inspection_record, InspectionRecordActivity.class);
        // The record screen keeps its list as the first child of a frame layout, which must be
        // laid out before rows are read.
        list = (RecyclerView) ((android.view.ViewGroup) all.findViewById(R.id.inspection_record_fl)).getChildAt(0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("教学楼-配电室", rowText(laidOut(list), 0, R.id.home_two_source_tv));
    }

    @Test
    public void expiredLoginGoesBackToLogin() {
        AliHomeActivity home = home();
        // Clearing the server's tokens makes the stored token invalid, so the next screen's
        // request sends the user back to login and both screens finish.
        server.state.getAsJsonObject("tokens").entrySet().clear();
        GangWeiActivity screen = fromHome(home, R.id.home_post_risks, GangWeiActivity.class);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(home.isFinishing());
    }
}
