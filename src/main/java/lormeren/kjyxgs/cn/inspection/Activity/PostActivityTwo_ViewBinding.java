/*
 * Looks up the four views PostActivityTwo marks with @BindView and assigns them to its fields,
 * then clears them again on unbind. Each lookup is required, so a layout without one of these ids
 * fails when the binding is built rather than later. The one-argument constructor searches the
 * activity's whole decor view.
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

public class PostActivityTwo_ViewBinding implements Unbinder {
  private PostActivityTwo target;

  @UiThread
  public PostActivityTwo_ViewBinding(PostActivityTwo target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostActivityTwo_ViewBinding(PostActivityTwo target, View source) {
    this.target = target;

    target.recyclerviewTwo = Utils.findRequiredViewAsType(source, R.id.recyclerview_two, "field 'recyclerviewTwo'", RecyclerView.class);
    target.refreshLayoutTwo = Utils.findRequiredViewAsType(source, R.id.refreshLayout_two, "field 'refreshLayoutTwo'", SmartRefreshLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toorBar = Utils.findRequiredViewAsType(source, R.id.toor_bar, "field 'toorBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostActivityTwo target = this.target;
    // A null target means unbind has already run; a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewTwo = null;
    target.refreshLayoutTwo = null;
    target.toolbarTitle = null;
    target.toorBar = null;
  }
}
