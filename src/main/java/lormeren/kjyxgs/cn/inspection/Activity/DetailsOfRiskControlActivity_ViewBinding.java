/*
 * Binds the views of DetailsOfRiskControlActivity by id into its fields. It also wires the
 * rating-state, department-in-charge and chief-inspector buttons to the activity's single
 * onViewClicked method. Every lookup is required, so a missing id or a wrong type throws while
 * binding. unbind nulls the target first, so a second call throws IllegalStateException. It then
 * clears each field and detaches the three click listeners.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.angmarch.views.NiceSpinner;

import lormeren.kjyxgs.cn.inspection.R;

public class DetailsOfRiskControlActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null after unbind.
   */
  private DetailsOfRiskControlActivity target;

  /**
   * Kept only so unbind can remove the click listener set on each button.
   */
  private View ratingStateBtnView;
  private View departmentInChargeBtnView;
  private View chiefInspectorBtnView;

  @UiThread
  public DetailsOfRiskControlActivity_ViewBinding(DetailsOfRiskControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsOfRiskControlActivity_ViewBinding(final DetailsOfRiskControlActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, then cast to Button for the
    // field, so the listener and the field refer to the same object.
    View view;
    target.riskControlOfDetailsActToolbarTitle = Utils.findRequiredViewAsType(source, R.id.risk_control_of_details_act_toolbar_title, "field 'riskControlOfDetailsActToolbarTitle'", TextView.class);
    target.riskControlOfDetailsActToorBar = Utils.findRequiredViewAsType(source, R.id.risk_control_of_details_act_toor_bar, "field 'riskControlOfDetailsActToorBar'", Toolbar.class);
    target.riskControlOfDetailsActRiskOriginTv = Utils.findRequiredViewAsType(source, R.id.risk_control_of_details_act_risk_origin_tv, "field 'riskControlOfDetailsActRiskOriginTv'", TextView.class);
    target.riskControlOfDetailsActControlMissingItem = Utils.findRequiredViewAsType(source, R.id.risk_control_of_details_act_control_missing_item, "field 'riskControlOfDetailsActControlMissingItem'", TextView.class);
    target.riskControlOfDetailsActTheRatingStateTv = Utils.findRequiredViewAsType(source, R.id.risk_control_of_details_act_the_rating_state_tv, "field 'riskControlOfDetailsActTheRatingStateTv'", TextView.class);
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.risk_control_of_details_act_the_rating_state_btn, "field 'riskControlOfDetailsActTheRatingStateBtn' and method 'onViewClicked'");
    target.riskControlOfDetailsActTheRatingStateBtn = Utils.castView(view, R.id.risk_control_of_details_act_the_rating_state_btn, "field 'riskControlOfDetailsActTheRatingStateBtn'", Button.class);
    ratingStateBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, then passes the clicked view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.riskControlOfDetailsActDepartmentInChargeTv = Utils.findRequiredViewAsType(source, R.id.risk_control_of_details_act_department_in_charge_tv, "field 'riskControlOfDetailsActDepartmentInChargeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.risk_control_of_details_act_department_in_charge_btn, "field 'riskControlOfDetailsActDepartmentInChargeBtn' and method 'onViewClicked'");
    target.riskControlOfDetailsActDepartmentInChargeBtn = Utils.castView(view, R.id.risk_control_of_details_act_department_in_charge_btn, "field 'riskControlOfDetailsActDepartmentInChargeBtn'", Button.class);
    departmentInChargeBtnView = view;
    // Same forwarding as for the rating-state button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.riskControlOfDetailsActChiefInspectorTv = Utils.findRequiredViewAsType(source, R.id.risk_control_of_details_act_chief_inspector_tv, "field 'riskControlOfDetailsActChiefInspectorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.risk_control_of_details_act_chief_inspector_btn, "field 'riskControlOfDetailsActChiefInspectorBtn' and method 'onViewClicked'");
    target.riskControlOfDetailsActChiefInspectorBtn = Utils.castView(view, R.id.risk_control_of_details_act_chief_inspector_btn, "field 'riskControlOfDetailsActChiefInspectorBtn'", Button.class);
    chiefInspectorBtnView = view;
    // Same forwarding as for the rating-state button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are display or input only and get no listener.
    target.riskControlOfDetailsActPollingPeriodTv = Utils.findRequiredViewAsType(source, R.id.risk_control_of_details_act_polling_period_tv, "field 'riskControlOfDetailsActPollingPeriodTv'", TextView.class);
    target.riskControlOfDetailsActPollingPeriodSpinner = Utils.findRequiredViewAsType(source, R.id.risk_control_of_details_act_polling_period_spinner, "field 'riskControlOfDetailsActPollingPeriodSpinner'", NiceSpinner.class);
    target.riskControlOfDetailsActCheckingTheNumberEdt = Utils.findRequiredViewAsType(source, R.id.risk_control_of_details_act_checking_the_number_edt, "field 'riskControlOfDetailsActCheckingTheNumberEdt'", EditText.class);
    target.riskControlOfDetailsActLimitedToWordsTv = Utils.findRequiredViewAsType(source, R.id.risk_control_of_details_act_limited_to_words_tv, "field 'riskControlOfDetailsActLimitedToWordsTv'", TextView.class);
    target.riskControlOfDetailsActControlsContentEdt = Utils.findRequiredViewAsType(source, R.id.risk_control_of_details_act_controls_Content_edt, "field 'riskControlOfDetailsActControlsContentEdt'", EditText.class);
    target.riskControlOfDetailsActToolbarSubmitTv = Utils.findRequiredViewAsType(source, R.id.risk_control_of_details_act_toolbar_submit_tv, "field 'riskControlOfDetailsActToolbarSubmitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsOfRiskControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference leaves the activity holding no views from this binding.
    target.riskControlOfDetailsActToolbarTitle = null;
    target.riskControlOfDetailsActToorBar = null;
    target.riskControlOfDetailsActRiskOriginTv = null;
    target.riskControlOfDetailsActControlMissingItem = null;
    target.riskControlOfDetailsActTheRatingStateTv = null;
    target.riskControlOfDetailsActTheRatingStateBtn = null;
    target.riskControlOfDetailsActDepartmentInChargeTv = null;
    target.riskControlOfDetailsActDepartmentInChargeBtn = null;
    target.riskControlOfDetailsActChiefInspectorTv = null;
    target.riskControlOfDetailsActChiefInspectorBtn = null;
    target.riskControlOfDetailsActPollingPeriodTv = null;
    target.riskControlOfDetailsActPollingPeriodSpinner = null;
    target.riskControlOfDetailsActCheckingTheNumberEdt = null;
    target.riskControlOfDetailsActLimitedToWordsTv = null;
    target.riskControlOfDetailsActControlsContentEdt = null;
    target.riskControlOfDetailsActToolbarSubmitTv = null;

    // Each listener captures the target activity, so removing it before clearing the view
    // reference keeps the views from calling back into an unbound activity.
    ratingStateBtnView.setOnClickListener(null);
    ratingStateBtnView = null;
    departmentInChargeBtnView.setOnClickListener(null);
    departmentInChargeBtnView = null;
    chiefInspectorBtnView.setOnClickListener(null);
    chiefInspectorBtnView = null;
  }
}
