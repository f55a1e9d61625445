/*
 * Finds the activity's four annotated views by id, casts each to its field's type and stores it,
 * and clears those fields again on unbind. The one-argument constructor searches the window's
 * decor view, so it only finds the views after setContentView has inflated the layout.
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

public class MynitaskActivity_ViewBinding implements Unbinder {
  private MynitaskActivity target;

  @UiThread
  public MynitaskActivity_ViewBinding(MynitaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MynitaskActivity_ViewBinding(MynitaskActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.recyclerviewMynitask = Utils.findRequiredViewAsType(source, R.id.recyclerview_mynitask, "field 'recyclerviewMynitask'", RecyclerView.class);
    target.refreshLayoutMynitask = Utils.findRequiredViewAsType(source, R.id.refreshLayout_mynitask, "field 'refreshLayoutMynitask'", SmartRefreshLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToorBar = Utils.findRequiredViewAsType(source, R.id.toor_bar, "field 'mToorBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MynitaskActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewMynitask = null;
    target.refreshLayoutMynitask = null;
    target.mToolbarTitle = null;
    target.mToorBar = null;
  }
}
