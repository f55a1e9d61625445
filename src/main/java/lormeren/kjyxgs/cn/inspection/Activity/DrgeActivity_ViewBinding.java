/*
 * Connects DrgeActivity's four annotated view fields to the views in its layout and releases them
 * later. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any root it is given. unbind sets those fields and the stored target
 * to null, so each binding can be released once.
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

public class DrgeActivity_ViewBinding implements Unbinder {
  private DrgeActivity target;

  @UiThread
  public DrgeActivity_ViewBinding(DrgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrgeActivity_ViewBinding(DrgeActivity target, View source) {
    this.target = target;

    // Each lookup needs a view with that id and type, and it fails with the quoted field name if
    // no view fits.
    target.recyclerviewDrger = Utils.findRequiredViewAsType(source, R.id.recyclerview_drger, "field 'recyclerviewDrger'", RecyclerView.class);
    target.refreshLayoutDrger = Utils.findRequiredViewAsType(source, R.id.refreshLayout_drger, "field 'refreshLayoutDrger'", SmartRefreshLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toorBar = Utils.findRequiredViewAsType(source, R.id.toor_bar, "field 'toorBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrgeActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewDrger = null;
    target.refreshLayoutDrger = null;
    target.toolbarTitle = null;
    target.toorBar = null;
  }
}
