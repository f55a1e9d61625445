/*
 * Looks up the four views of GangWeiActivity by id and assigns them to its fields, then sets those
 * fields back to null on unbind. ButterKnife.bind(this) in GangWeiActivity returns an instance of
 * this binding.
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

public class GangWeiActivity_ViewBinding implements Unbinder {
    private GangWeiActivity target;

    @UiThread
    public GangWeiActivity_ViewBinding(GangWeiActivity target) {
        // Searches from the window's decor view, so the layout must already be inflated by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GangWeiActivity_ViewBinding(GangWeiActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // string names the field in that error.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toorBar = Utils.findRequiredViewAsType(source, R.id.toor_bar, "field 'toorBar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GangWeiActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.refreshLayout = null;
        target.toolbarTitle = null;
        target.toorBar = null;
    }
}
