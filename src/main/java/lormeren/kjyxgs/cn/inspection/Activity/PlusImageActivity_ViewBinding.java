/*
 * Connects PlusImageActivity's five view fields to the views with matching ids under a root view,
 * and routes clicks on delete_iv to the activity's onViewClicked. The one-argument constructor
 * uses the window decor view as the root. unbind nulls the fields, removes the click listener and
 * may run only once.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lormeren.kjyxgs.cn.inspection.R;

public class PlusImageActivity_ViewBinding implements Unbinder {
  private PlusImageActivity target;

  /**
   * Keeps the delete_iv view so unbind can remove its click listener after the activity's field
   * has been cleared.
   */
  private View view7f0900b0;

  @UiThread
  public PlusImageActivity_ViewBinding(PlusImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlusImageActivity_ViewBinding(final PlusImageActivity target, View source) {
    this.target = target;

    View view;
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
    // Found as a plain View first, because the same view both fills deleteIv and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'deleteIv' and method 'onViewClicked'");
    target.deleteIv = Utils.castView(view, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    view7f0900b0 = view;
    // DebouncingOnClickListener ignores a click that comes before the main thread has run again
    // after the previous one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.activityImage = Utils.findRequiredViewAsType(source, R.id.activity_image, "field 'activityImage'", LinearLayout.class);
    target.toobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'toobar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlusImageActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positionTv = null;
    target.deleteIv = null;
    target.viewPager = null;
    target.activityImage = null;
    target.toobar = null;

    // Detaching the listener stops the view from calling into the activity after unbinding.
    view7f0900b0.setOnClickListener(null);
    view7f0900b0 = null;
  }
}
