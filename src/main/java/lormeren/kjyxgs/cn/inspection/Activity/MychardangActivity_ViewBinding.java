/*
 * Butter Knife binder for MychardangActivity. The constructor looks up four required views by id
 * in the given root, which is the window's decor view by default, and assigns them to the
 * activity's fields; unbind clears them again. If a view is missing or has the wrong type,
 * findRequiredViewAsType throws with the field's description in its message. unbind may run only
 * once.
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

public class MychardangActivity_ViewBinding implements Unbinder {
  private MychardangActivity target;

  @UiThread
  public MychardangActivity_ViewBinding(MychardangActivity target) {
    // Using the decor view means ids anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MychardangActivity_ViewBinding(MychardangActivity target, View source) {
    this.target = target;

    target.recyclerviewMychar = Utils.findRequiredViewAsType(source, R.id.recyclerview_mychar, "field 'recyclerviewMychar'", RecyclerView.class);
    target.refreshLayoutMychar = Utils.findRequiredViewAsType(source, R.id.refreshLayout_mychar, "field 'refreshLayoutMychar'", SmartRefreshLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toorBar = Utils.findRequiredViewAsType(source, R.id.toor_bar, "field 'toorBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MychardangActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewMychar = null;
    target.refreshLayoutMychar = null;
    target.toolbarTitle = null;
    target.toorBar = null;
  }
}
