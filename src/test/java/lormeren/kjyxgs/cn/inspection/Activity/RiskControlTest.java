/*
 * Walks one warned risk through the control-details screen and checks what is saved on the server.
 * The risk is seeded with a cycle of 0 and no grade, department, inspector or measures, and the
 * missing-items line names all five. Submit is refused until a grade is picked. The test then sets
 * grade, department, inspector, period, count and measures through their dialogs and popup. After
 * saving, the details screen returns RESULT_OK, and the list receives that result and reloads.
 * rows and tapRow from PlaceRiskTest read and tap the list rows.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.codingending.library.FairySearchView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.ServerTest;

import static lormeren.kjyxgs.cn.inspection.Activity.PlaceRiskTest.rows;
import static lormeren.kjyxgs.cn.inspection.Activity.PlaceRiskTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RiskControlTest extends ServerTest {

    /**
     * Every tap is followed by an idle, so dialogs, popups and server answers posted to the main
     * looper are handled before the next check.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void controllingAWarnedRiskSavesItAndTheListReloads() {
        server.state.add("risks", JsonParser.parseString("[{\"id\":5,\"riskName\":\"实验室漏电\",\"riskAddrTechnologyName\":\"化学实验室\","
                + "\"riskEquipmentPostName\":\"通风柜\",\"equipmentId\":3,\"riskInspectionCycle\":0}]"));
        loginAs("zhangsan", "123456");
        AliHomeActivity home = Robolectric.buildActivity(AliHomeActivity.class).setup().get();
        RiskWorningListActivity list = fromHome(home, R.id.home_risk_worning_list, RiskWorningListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        assertEquals(List.of("实验室漏电"), rows(rv));
        tapRow(rv, 0);
        DetailsOfRiskControlActivity details = follow(list, DetailsOfRiskControlActivity.class);
        assertEquals("风险分级、责任部门、巡检负责人、巡检周期、管控措施", text(details, R.id.risk_control_of_details_act_control_missing_item));

        click(details.findViewById(R.id.risk_control_of_details_act_toolbar_submit_tv));
        assertEquals("请选择风险分级", ShadowToast.getTextOfLatestToast());

        click(details.findViewById(R.id.risk_control_of_details_act_the_rating_state_btn));
        Dialog color = ShadowDialog.getLatestDialog();
        ((RadioButton) color.findViewById(R.id.choose_color_dialog_possibility_orange_color_rb)).setChecked(true);
        ((RadioButton) color.findViewById(R.id.choose_color_dialog_ponderance_red_color_rb)).setChecked(true);
        // Orange likelihood with red severity gives a score of 20. The enter button turns that
        // into the red, major grade.
        assertEquals("分值：20", ((TextView) color.findViewById(R.id.choose_color_dialog_benchmark_scores_tv)).getText().toString());
        click(color.findViewById(R.id.choose_color_dialog_enter_btn));
        assertEquals("红色/重大风险", text(details, R.id.risk_control_of_details_act_the_rating_state_tv));

        click(details.findViewById(R.id.risk_control_of_details_act_department_in_charge_btn));
        AlertDialog depts = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1, the second department, is the one later saved as deptId 2.
        depts.getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals("后勤处", text(details, R.id.risk_control_of_details_act_department_in_charge_tv));

        click(details.findViewById(R.id.risk_control_of_details_act_chief_inspector_btn));
        Dialog people = ShadowDialog.getLatestDialog();
        FairySearchView search = people.findViewById(R.id.choose_people_dialog_layout_search_view);
        ((EditText) search.getChildAt(0)).setText("李");
        idle();
        RecyclerView found = people.findViewById(R.id.choose_people_dialog_layout_rv);
        assertEquals(List.of("李四"), rows(found));
        tapRow(found, 0);
        idle();
        assertFalse(people.isShowing());
        assertEquals("李四", text(details, R.id.risk_control_of_details_act_chief_inspector_tv));

        click(details.findViewById(R.id.risk_control_of_details_act_polling_period_spinner));
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        assertEquals("每周", text(details, R.id.risk_control_of_details_act_polling_period_spinner));
        ((TextView) details.findViewById(R.id.risk_control_of_details_act_checking_the_number_edt)).setText("2");
        ((TextView) details.findViewById(R.id.risk_control_of_details_act_controls_Content_edt)).setText("每周检查线路");
        // Six characters typed with 194 left means the field allows 200.
        assertEquals("剩余194字", text(details, R.id.risk_control_of_details_act_limited_to_words_tv));
        click(details.findViewById(R.id.risk_control_of_details_act_toolbar_submit_tv));
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        JsonObject risk = server.state.getAsJsonArray("risks").get(0).getAsJsonObject();
        assertEquals("红色/重大风险", risk.get("riskGradeName").getAsString());
        assertEquals(2, risk.get("deptId").getAsLong());
        assertEquals(2, risk.get("userId").getAsLong());
        assertEquals(7, risk.get("riskInspectionCycle").getAsInt());
        assertEquals(2, risk.get("riskInspectionNum").getAsInt());
        assertEquals("每周检查线路", risk.get("riskMeasures").getAsString());

        // The list receives the result as the details screen left it. The reload shows the empty
        // state, and its button loads the list again with the risk in it.
        shadowOf(list).receiveResult(details.getIntent(), Activity.RESULT_OK, null);
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.risk_worning_act_no_data_ll).getVisibility());
        click(list.findViewById(R.id.risk_worning_act_no_data_btn));
        assertEquals(List.of("实验室漏电"), rows(rv));
    }
}
