/*
 * Looks up each view that the activity's @BindView fields name by id, casts it to the field's type
 * and stores it there. It keeps the activity so that unbind can set those same fields back to
 * null.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lormeren.kjyxgs.cn.inspection.R;

public class RiskWorningActivity_ViewBinding implements Unbinder {
  private RiskWorningActivity target;

  @UiThread
  public RiskWorningActivity_ViewBinding(RiskWorningActivity target) {
    // The window's decor view is the search root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RiskWorningActivity_ViewBinding(RiskWorningActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has another type, so the layout must
    // hold all four views.
    target.toorBar = Utils.findRequiredViewAsType(source, R.id.toor_bar, "field 'toorBar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.riskWorningActTableLayout = Utils.findRequiredViewAsType(source, R.id.risk_worning_act_table_layout, "field 'riskWorningActTableLayout'", TabLayout.class);
    target.riskWorningActViewPage = Utils.findRequiredViewAsType(source, R.id.risk_worning_act_view_page, "field 'riskWorningActViewPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiskWorningActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toorBar = null;
    target.toolbarTitle = null;
    target.riskWorningActTableLayout = null;
    target.riskWorningActViewPage = null;
  }
}
