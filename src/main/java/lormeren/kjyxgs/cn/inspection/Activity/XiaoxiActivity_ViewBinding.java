/*
 * Fills the view fields of an XiaoxiActivity from its layout and empties them again on unbind.
 * Each field is looked up by id in the given root and checked against its expected type. A missing
 * or wrongly typed view therefore fails at bind time with a message naming the field. No listeners
 * are set, so unbind only nulls the five fields, and a second unbind throws IllegalStateException.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lormeren.kjyxgs.cn.inspection.R;

public class XiaoxiActivity_ViewBinding implements Unbinder {
  private XiaoxiActivity target;

  @UiThread
  public XiaoxiActivity_ViewBinding(XiaoxiActivity target) {
    // The window's decor view serves as root, covering the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiaoxiActivity_ViewBinding(XiaoxiActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.xiaoxi_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toorBar = Utils.findRequiredViewAsType(source, R.id.xiaoxi_toor_bar, "field 'toorBar'", Toolbar.class);
    target.xiaoxiActAllMsgRb = Utils.findRequiredViewAsType(source, R.id.xiaoxi_act_all_msg_rb, "field 'xiaoxiActAllMsgRb'", RadioButton.class);
    target.xiaoxiActMySendOutMsgRb = Utils.findRequiredViewAsType(source, R.id.xiaoxi_act_my_send_out_msg_rb, "field 'xiaoxiActMySendOutMsgRb'", RadioButton.class);
    target.xiaoxiActRg = Utils.findRequiredViewAsType(source, R.id.xiaoxi_act_rg, "field 'xiaoxiActRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiaoxiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toorBar = null;
    target.xiaoxiActAllMsgRb = null;
    target.xiaoxiActMySendOutMsgRb = null;
    target.xiaoxiActRg = null;
  }
}
