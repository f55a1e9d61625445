/*
 * Binds the five @BindView fields of MySendOutMsgDetailsActivity to views found by id, and clears
 * them again. The one-argument constructor searches the activity's decor view. The two-argument
 * constructor assigns each field through Utils.findRequiredViewAsType, which raises an error when
 * a required view is missing or has another class. unbind can run once: it drops the target and
 * sets the same five fields to null.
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

public class MySendOutMsgDetailsActivity_ViewBinding implements Unbinder {
    private MySendOutMsgDetailsActivity target;

    @UiThread
    public MySendOutMsgDetailsActivity_ViewBinding(MySendOutMsgDetailsActivity target) {
        // The decor view is the window's root, so every id in the activity's content layout can be
        // reached from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MySendOutMsgDetailsActivity_ViewBinding(MySendOutMsgDetailsActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id is missing or the view
        // has the wrong class.
        target.mySendOutMsgDetailsActToolbarTitle = Utils.findRequiredViewAsType(source, R.id.my_send_out_msg_details_act_toolbar_title, "field 'mySendOutMsgDetailsActToolbarTitle'", TextView.class);
        target.mySendOutMsgDetailsActToorBar = Utils.findRequiredViewAsType(source, R.id.my_send_out_msg_details_act_toor_bar, "field 'mySendOutMsgDetailsActToorBar'", Toolbar.class);
        target.mySendOutMsgDetailsActRv = Utils.findRequiredViewAsType(source, R.id.my_send_out_msg_details_act_rv, "field 'mySendOutMsgDetailsActRv'", RecyclerView.class);
        target.mySendOutMsgDetailsActSamrtRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_send_out_msg_details_act_samrt_refresh_layout, "field 'mySendOutMsgDetailsActSamrtRefreshLayout'", SmartRefreshLayout.class);
        target.detailPageDoComment = Utils.findRequiredViewAsType(source, R.id.detail_page_do_comment, "field 'detailPageDoComment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MySendOutMsgDetailsActivity target = this.target;
        // The first unbind sets target to null, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mySendOutMsgDetailsActToolbarTitle = null;
        target.mySendOutMsgDetailsActToorBar = null;
        target.mySendOutMsgDetailsActRv = null;
        target.mySendOutMsgDetailsActSamrtRefreshLayout = null;
        target.detailPageDoComment = null;
    }
}
