/*
 * Connects HiddenDetailsActivity's annotated view fields to the views of its layout, and later
 * disconnects them. The constructor looks up each id in a source view, checks its type and stores
 * it in the activity's field. It fails with an exception naming the field if a view is missing or
 * has another type. unbind must be called only once; afterwards the activity holds no references
 * to these views and the binding no longer refers to the activity.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lormeren.kjyxgs.cn.inspection.R;

public class HiddenDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written; unbind sets it to null, which marks the binding as used up.
   */
  private HiddenDetailsActivity target;

  @UiThread
  public HiddenDetailsActivity_ViewBinding(HiddenDetailsActivity target) {
    // Uses the window's decor view as the root so lookups cover the whole window, toolbar
    // included; the content view must already be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HiddenDetailsActivity_ViewBinding(HiddenDetailsActivity target, View source) {
    // Stored first so unbind can reach the activity later.
    this.target = target;

    // Each lookup searches the source tree by id; the quoted name only labels the error message,
    // and the class argument guards the cast.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toorBar = Utils.findRequiredViewAsType(source, R.id.toor_bar, "field 'toorBar'", Toolbar.class);
    target.hiddenDetailsActHiddenContent = Utils.findRequiredViewAsType(source, R.id.hidden_details_act_hidden_content, "field 'hiddenDetailsActHiddenContent'", TextView.class);
    target.hiddenDetailsActHiddenGrade = Utils.findRequiredViewAsType(source, R.id.hidden_details_act_hidden_grade, "field 'hiddenDetailsActHiddenGrade'", TextView.class);
    target.hiddenDetailsActHiddenPersonInCharge = Utils.findRequiredViewAsType(source, R.id.hidden_details_act_hidden_person_in_charge, "field 'hiddenDetailsActHiddenPersonInCharge'", TextView.class);
    target.hiddenDetailsActHiddenRectificationPeriod = Utils.findRequiredViewAsType(source, R.id.hidden_details_act_hidden_rectification_period, "field 'hiddenDetailsActHiddenRectificationPeriod'", TextView.class);
    target.hiddenDetailsActHiddenCheckTime = Utils.findRequiredViewAsType(source, R.id.hidden_details_act_hidden_check_time, "field 'hiddenDetailsActHiddenCheckTime'", TextView.class);
    target.hiddenDetailsActHiddenRectificationStatus = Utils.findRequiredViewAsType(source, R.id.hidden_details_act_hidden_rectification_status, "field 'hiddenDetailsActHiddenRectificationStatus'", TextView.class);
    target.hiddenDetailsActHiddenRectificationMeasures = Utils.findRequiredViewAsType(source, R.id.hidden_details_act_hidden_rectification_measures, "field 'hiddenDetailsActHiddenRectificationMeasures'", TextView.class);
    // The RecyclerView is bound like the text views; the activity attaches the layout manager and
    // adapter itself.
    target.hiddenDetailsActHiddenRv = Utils.findRequiredViewAsType(source, R.id.hidden_details_act_hidden_rv, "field 'hiddenDetailsActHiddenRv'", RecyclerView.class);
    target.hiddenDetailsActDiscoverHiddenTimeTv = Utils.findRequiredViewAsType(source, R.id.hidden_details_act_discover_hidden_time_tv, "field 'hiddenDetailsActDiscoverHiddenTimeTv'", TextView.class);
    target.hiddenDetailsActDiscoverHiddenDangersContentTv = Utils.findRequiredViewAsType(source, R.id.hidden_details_act_discover_hidden_dangers_content_tv, "field 'hiddenDetailsActDiscoverHiddenDangersContentTv'", TextView.class);
    target.hiddenDetailsActFiveImplementationResuleTv = Utils.findRequiredViewAsType(source, R.id.hidden_details_act_five_implementation_resule_tv, "field 'hiddenDetailsActFiveImplementationResuleTv'", TextView.class);
    target.hiddenDetailsActFiveRectificationOfHiddenDangersTimeTv = Utils.findRequiredViewAsType(source, R.id.hidden_details_act_five_rectification_of_hidden_dangers_time_tv, "field 'hiddenDetailsActFiveRectificationOfHiddenDangersTimeTv'", TextView.class);
    target.hiddenDetailsActRectificationOfHiddenDangersResultTv = Utils.findRequiredViewAsType(source, R.id.hidden_details_act_rectification_of_hidden_dangers_result_tv, "field 'hiddenDetailsActRectificationOfHiddenDangersResultTv'", TextView.class);
    target.hiddenDetailsActFiveImplementationUserTv = Utils.findRequiredViewAsType(source, R.id.hidden_details_act_five_implementation_user_tv, "field 'hiddenDetailsActFiveImplementationUserTv'", TextView.class);
    // Last lookup; if any earlier one failed, the constructor has already thrown and the fields
    // after it stay unset.
    target.hiddenDetailsActFiveImplementationTimeTv = Utils.findRequiredViewAsType(source, R.id.hidden_details_act_five_implementation_time_tv, "field 'hiddenDetailsActFiveImplementationTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HiddenDetailsActivity target = this.target;
    // Guards against a second call: the first call nulls target, so a repeat throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its activity reference while the fields are
    // nulled through the local copy.
    this.target = null;

    // Nulling each field releases the views, so code that touches them after onDestroy gets a
    // NullPointerException.
    target.toolbarTitle = null;
    target.toorBar = null;
    target.hiddenDetailsActHiddenContent = null;
    target.hiddenDetailsActHiddenGrade = null;
    target.hiddenDetailsActHiddenPersonInCharge = null;
    target.hiddenDetailsActHiddenRectificationPeriod = null;
    target.hiddenDetailsActHiddenCheckTime = null;
    target.hiddenDetailsActHiddenRectificationStatus = null;
    target.hiddenDetailsActHiddenRectificationMeasures = null;
    target.hiddenDetailsActHiddenRv = null;
    target.hiddenDetailsActDiscoverHiddenTimeTv = null;
    target.hiddenDetailsActDiscoverHiddenDangersContentTv = null;
    target.hiddenDetailsActFiveImplementationResuleTv = null;
    target.hiddenDetailsActFiveRectificationOfHiddenDangersTimeTv = null;
    target.hiddenDetailsActRectificationOfHiddenDangersResultTv = null;
    target.hiddenDetailsActFiveImplementationUserTv = null;
    target.hiddenDetailsActFiveImplementationTimeTv = null;
  }
}
