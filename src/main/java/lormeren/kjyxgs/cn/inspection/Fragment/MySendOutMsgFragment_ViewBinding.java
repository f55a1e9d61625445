/*
 * Connects MySendOutMsgFragment's two view fields to the refresh layout and list found by id in
 * the given root view, and fails if a view is missing or has the wrong type. unbind sets both
 * fields and its own target to null.
 */
package lormeren.kjyxgs.cn.inspection.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import lormeren.kjyxgs.cn.inspection.R;

public class MySendOutMsgFragment_ViewBinding implements Unbinder {
  private MySendOutMsgFragment target;

  @UiThread
  public MySendOutMsgFragment_ViewBinding(MySendOutMsgFragment target, View source) {
    this.target = target;

    target.mySendOutMsgFragmentSmrl = Utils.findRequiredViewAsType(source, R.id.my_send_out_msg_fragment_smrl, "field 'mySendOutMsgFragmentSmrl'", SmartRefreshLayout.class);
    target.mySendOutMsgFragmentLayoutRv = Utils.findRequiredViewAsType(source, R.id.my_send_out_msg_fragment_layout_rv, "field 'mySendOutMsgFragmentLayoutRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySendOutMsgFragment target = this.target;
    // Because target is cleared right after this check, a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mySendOutMsgFragmentSmrl = null;
    target.mySendOutMsgFragmentLayoutRv = null;
  }
}
