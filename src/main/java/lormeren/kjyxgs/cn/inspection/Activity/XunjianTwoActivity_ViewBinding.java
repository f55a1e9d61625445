/*
 * Fills the list, refresh layout, title and toolbar fields of an XunjianTwoActivity from its
 * layout and empties them on unbind. Each lookup by id also checks the view's type, so a layout
 * missing one of these ids fails at bind time with a message naming the field. After unbind these
 * fields are null, so any code in the activity that runs later must check them first. A second
 * unbind throws IllegalStateException.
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

public class XunjianTwoActivity_ViewBinding implements Unbinder {
  private XunjianTwoActivity target;

  @UiThread
  public XunjianTwoActivity_ViewBinding(XunjianTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XunjianTwoActivity_ViewBinding(XunjianTwoActivity target, View source) {
    this.target = target;

    target.recyclerviewXunjiantwo = Utils.findRequiredViewAsType(source, R.id.recyclerview_xunjiantwo, "field 'recyclerviewXunjiantwo'", RecyclerView.class);
    target.refreshLayoutXunjiantwo = Utils.findRequiredViewAsType(source, R.id.refreshLayout_xunjiantwo, "field 'refreshLayoutXunjiantwo'", SmartRefreshLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toorBar = Utils.findRequiredViewAsType(source, R.id.toor_bar, "field 'toorBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XunjianTwoActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewXunjiantwo = null;
    target.refreshLayoutXunjiantwo = null;
    target.toolbarTitle = null;
    target.toorBar = null;
  }
}
