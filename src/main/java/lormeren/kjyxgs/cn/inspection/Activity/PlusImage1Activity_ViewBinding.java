/*
 * Connects PlusImage1Activity's four view fields to the views with matching ids under a root view.
 * These are a position label, a view pager, a LinearLayout and a toolbar. Without a root argument,
 * the window decor view is searched. unbind sets the fields back to null and works once only.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lormeren.kjyxgs.cn.inspection.R;

public class PlusImage1Activity_ViewBinding implements Unbinder {
  private PlusImage1Activity target;

  @UiThread
  public PlusImage1Activity_ViewBinding(PlusImage1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlusImage1Activity_ViewBinding(PlusImage1Activity target, View source) {
    this.target = target;

    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.activityImage = Utils.findRequiredViewAsType(source, R.id.activity_image, "field 'activityImage'", LinearLayout.class);
    target.plusImage1ActToobar = Utils.findRequiredViewAsType(source, R.id.plus_image1_act_toobar, "field 'plusImage1ActToobar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlusImage1Activity target = this.target;
    // Once target is null the bindings are gone, so a repeated unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positionTv = null;
    target.viewPager = null;
    target.activityImage = null;
    target.plusImage1ActToobar = null;
  }
}
