/*
 * Finds this activity's four annotated views by id, casts each to its field's type and stores it,
 * then clears them all on unbind. The one-argument constructor searches the window's decor view,
 * so it only works once the layout has been set as content.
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

public class MyreprotdangersActivity_ViewBinding implements Unbinder {
  private MyreprotdangersActivity target;

  @UiThread
  public MyreprotdangersActivity_ViewBinding(MyreprotdangersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyreprotdangersActivity_ViewBinding(MyreprotdangersActivity target, View source) {
    this.target = target;

    // Any lookup throws when the id is absent or the view is of another type; the quoted text
    // names the field in that error.
    target.recyclerviewMyrepro = Utils.findRequiredViewAsType(source, R.id.recyclerview_myrepro, "field 'recyclerviewMyrepro'", RecyclerView.class);
    target.refreshLayoutMyrepro = Utils.findRequiredViewAsType(source, R.id.refreshLayout_myrepro, "field 'refreshLayoutMyrepro'", SmartRefreshLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toorBar = Utils.findRequiredViewAsType(source, R.id.toor_bar, "field 'toorBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyreprotdangersActivity target = this.target;
    // Calling unbind a second time throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewMyrepro = null;
    target.refreshLayoutMyrepro = null;
    target.toolbarTitle = null;
    target.toorBar = null;
  }
}
