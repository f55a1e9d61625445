/*
 * Binds and releases three views of InspectionRecordActivity: a frame layout container, a title
 * text view and a toolbar. It follows the same lookup and unbind rules as the hidden-details
 * binding, so each lookup fails with an exception naming the field when the id is missing or has
 * another type.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lormeren.kjyxgs.cn.inspection.R;

public class InspectionRecordActivity_ViewBinding implements Unbinder {
  private InspectionRecordActivity target;

  @UiThread
  public InspectionRecordActivity_ViewBinding(InspectionRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectionRecordActivity_ViewBinding(InspectionRecordActivity target, View source) {
    this.target = target;

    // The frame layout is looked up first, so a failure here leaves both toolbar fields unset.
    target.inspectionRecordFl = Utils.findRequiredViewAsType(source, R.id.inspection_record_fl, "field 'inspectionRecordFl'", FrameLayout.class);
    target.inspectionRecordActToolbarTitle = Utils.findRequiredViewAsType(source, R.id.inspection_record_act_toolbar_title, "field 'inspectionRecordActToolbarTitle'", TextView.class);
    target.inspectionRecordActToorBar = Utils.findRequiredViewAsType(source, R.id.inspection_record_act_toor_bar, "field 'inspectionRecordActToorBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionRecordActivity target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inspectionRecordFl = null;
    target.inspectionRecordActToolbarTitle = null;
    target.inspectionRecordActToorBar = null;
  }
}
