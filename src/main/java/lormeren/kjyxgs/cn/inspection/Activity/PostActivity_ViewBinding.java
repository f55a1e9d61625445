/*
 * Fills PostActivity's four @BindView fields from the given root view and nulls them on unbind.
 * The single-argument constructor uses the activity window's decor view as that root. Every lookup
 * is required and checks the view's type, so a missing id or a wrong widget type fails while
 * binding.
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

public class PostActivity_ViewBinding implements Unbinder {
  private PostActivity target;

  @UiThread
  public PostActivity_ViewBinding(PostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostActivity_ViewBinding(PostActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toorBar = Utils.findRequiredViewAsType(source, R.id.toor_bar, "field 'toorBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostActivity target = this.target;
    // Clearing target first makes any repeated unbind throw here instead of reaching the field
    // assignments.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
    target.toolbarTitle = null;
    target.toorBar = null;
  }
}
