/*
 * Binds the four views of AllMsgMoreListActivity by id into its fields and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, and the two-argument
 * one searches any given root. Each lookup is required, so a missing id or a wrong type fails
 * while binding, with the field name in the message.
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

public class AllMsgMoreListActivity_ViewBinding implements Unbinder {
  private AllMsgMoreListActivity target;

  @UiThread
  public AllMsgMoreListActivity_ViewBinding(AllMsgMoreListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllMsgMoreListActivity_ViewBinding(AllMsgMoreListActivity target, View source) {
    this.target = target;

    target.allMsgMoreListActRv = Utils.findRequiredViewAsType(source, R.id.all_msg_more_list_act_rv, "field 'allMsgMoreListActRv'", RecyclerView.class);
    target.allMsgMoreListActSml = Utils.findRequiredViewAsType(source, R.id.all_msg_more_list_act_sml, "field 'allMsgMoreListActSml'", SmartRefreshLayout.class);
    target.allMsgMoreListActToolbarTitle = Utils.findRequiredViewAsType(source, R.id.all_msg_more_list_act_toolbar_title, "field 'allMsgMoreListActToolbarTitle'", TextView.class);
    target.allMsgMoreListActToorBar = Utils.findRequiredViewAsType(source, R.id.all_msg_more_list_act_toor_bar, "field 'allMsgMoreListActToorBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllMsgMoreListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.allMsgMoreListActRv = null;
    target.allMsgMoreListActSml = null;
    target.allMsgMoreListActToolbarTitle = null;
    target.allMsgMoreListActToorBar = null;
  }
}
