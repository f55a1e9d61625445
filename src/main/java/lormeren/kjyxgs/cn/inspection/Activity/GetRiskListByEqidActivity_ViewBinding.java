/*
 * Binds the activity's four annotated view fields to views in its layout and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the search root. Each
 * lookup finds the view by id and casts it to the field's type, failing when a view is missing or
 * of another type. unbind works once: it nulls the stored target first, so a second call finds
 * null and throws.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import lormeren.kjyxgs.cn.inspection.R;

public class GetRiskListByEqidActivity_ViewBinding implements Unbinder {
  private GetRiskListByEqidActivity target;

  @UiThread
  public GetRiskListByEqidActivity_ViewBinding(GetRiskListByEqidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetRiskListByEqidActivity_ViewBinding(GetRiskListByEqidActivity target, View source) {
    this.target = target;

    target.recyclerviewXunjiantwo222 = Utils.findRequiredViewAsType(source, R.id.recyclerview_xunjiantwo222, "field 'recyclerviewXunjiantwo222'", RecyclerView.class);
    target.refreshLayoutXunjiantwo = Utils.findRequiredViewAsType(source, R.id.refreshLayout_xunjiantwo, "field 'refreshLayoutXunjiantwo'", SmartRefreshLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toorBar = Utils.findRequiredViewAsType(source, R.id.toor_bar, "field 'toorBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetRiskListByEqidActivity target = this.target;
    // Guards against a double unbind, which would otherwise try to null fields on an activity that
    // is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewXunjiantwo222 = null;
    target.refreshLayoutXunjiantwo = null;
    target.toolbarTitle = null;
    target.toorBar = null;
  }
}
