/*
 * Binds QingdanActivity's toolbar title, toolbar, list and refresh layout from a root view and
 * nulls them on unbind. By default the root is the activity's decor view. Each lookup is required
 * and type-checked, so a layout missing one of these ids fails as soon as the binding is created.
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

public class QingdanActivity_ViewBinding implements Unbinder {
  private QingdanActivity target;

  @UiThread
  public QingdanActivity_ViewBinding(QingdanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QingdanActivity_ViewBinding(QingdanActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toorBar = Utils.findRequiredViewAsType(source, R.id.toor_bar, "field 'toorBar'", Toolbar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QingdanActivity target = this.target;
    // Throws when unbind runs a second time, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toorBar = null;
    target.recyclerview = null;
    target.refreshLayout = null;
  }
}
