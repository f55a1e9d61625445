/*
 * Connects SafetyPerformanceListActivity's view fields to the views in its layout, and later
 * clears them. The constructor looks up each field by resource id under a root view. unbind then
 * detaches the activity and nulls every field. The two must run in that order, and unbind works
 * only once per binding object.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lormeren.kjyxgs.cn.inspection.R;

import ysn.com.view.flowlayout2.FlowLayout2;

public class SafetyPerformanceListActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. A null value marks the binding as already
   * cleared.
   */
  private SafetyPerformanceListActivity target;

  /**
   * Uses the activity window's decor view as the search root, so every id is looked up across the
   * whole window, toolbar included.
   */
  @UiThread
  public SafetyPerformanceListActivity_ViewBinding(SafetyPerformanceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view by id under source and casts it to the field's type. The quoted
   * field name is used only in the error raised when a view is absent or of another class, so a
   * layout mismatch shows up at bind time.
   */
  @UiThread
  public SafetyPerformanceListActivity_ViewBinding(SafetyPerformanceListActivity target,
      View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toorBar = Utils.findRequiredViewAsType(source, R.id.toor_bar, "field 'toorBar'", Toolbar.class);
    target.inspectionTaskTv = Utils.findRequiredViewAsType(source, R.id.inspection_task_tv, "field 'inspectionTaskTv'", TextView.class);
    target.inspectionTaskNumTv = Utils.findRequiredViewAsType(source, R.id.inspection_task_num_tv, "field 'inspectionTaskNumTv'", TextView.class);
    target.hiddenDangerTv = Utils.findRequiredViewAsType(source, R.id.hidden_danger_tv, "field 'hiddenDangerTv'", TextView.class);
    target.pendingRectificationTv = Utils.findRequiredViewAsType(source, R.id.pending_rectification_tv, "field 'pendingRectificationTv'", TextView.class);
    target.safetyPerformanceActInspectionTaskLl = Utils.findRequiredViewAsType(source, R.id.safety_performance_act_inspection_task_ll, "field 'safetyPerformanceActInspectionTaskLl'", LinearLayout.class);
    target.safetyPerformanceActHiddenDangerLl = Utils.findRequiredViewAsType(source, R.id.safety_performance_act_hidden_danger_ll, "field 'safetyPerformanceActHiddenDangerLl'", LinearLayout.class);
    target.safetyPerformanceActPendingRectificationLl = Utils.findRequiredViewAsType(source, R.id.safety_performance_act_pending_rectification_ll, "field 'safetyPerformanceActPendingRectificationLl'", LinearLayout.class);
    // The id is flow_Layout2 with a capital L, so a rename must match exactly.
    target.flowLayout2 = Utils.findRequiredViewAsType(source, R.id.flow_Layout2, "field 'flowLayout2'", FlowLayout2.class);
  }

  /**
   * target is read and nulled before the fields are touched, so a second call hits the null check
   * and throws instead of clearing twice. Afterwards the activity holds no references to these
   * views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SafetyPerformanceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toorBar = null;
    target.inspectionTaskTv = null;
    target.inspectionTaskNumTv = null;
    target.hiddenDangerTv = null;
    target.pendingRectificationTv = null;
    target.safetyPerformanceActInspectionTaskLl = null;
    target.safetyPerformanceActHiddenDangerLl = null;
    target.safetyPerformanceActPendingRectificationLl = null;
    target.flowLayout2 = null;
  }
}
