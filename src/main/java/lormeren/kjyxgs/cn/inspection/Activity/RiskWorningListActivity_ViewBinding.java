/*
 * Fills the list activity's six @BindView fields from its layout, each found by id and cast to its
 * field's type. It remembers the activity so that unbind can clear those same fields.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import lormeren.kjyxgs.cn.inspection.R;

public class RiskWorningListActivity_ViewBinding implements Unbinder {
  private RiskWorningListActivity target;

  @UiThread
  public RiskWorningListActivity_ViewBinding(RiskWorningListActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RiskWorningListActivity_ViewBinding(RiskWorningListActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // A missing id or a view of another type makes findRequiredViewAsType throw, so the layout
    // must contain all six views.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toorBar = Utils.findRequiredViewAsType(source, R.id.toor_bar, "field 'toorBar'", Toolbar.class);
    target.riskWorningActNoDataLl = Utils.findRequiredViewAsType(source, R.id.risk_worning_act_no_data_ll, "field 'riskWorningActNoDataLl'", LinearLayout.class);
    target.riskWorningActNoDataBtn = Utils.findRequiredViewAsType(source, R.id.risk_worning_act_no_data_btn, "field 'riskWorningActNoDataBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiskWorningListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than run again.
    this.target = null;

    target.recyclerview = null;
    // After this refreshLayout is null, which is why the activity's hideProgress checks it before
    // use.
    target.refreshLayout = null;
    target.toolbarTitle = null;
    target.toorBar = null;
    target.riskWorningActNoDataLl = null;
    target.riskWorningActNoDataBtn = null;
  }
}
