/*
 * Looks up FengBuActivity's toolbar, title view and photo view by id, stores them in its fields,
 * and sets them back to null on unbind.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;

import lormeren.kjyxgs.cn.inspection.R;

public class FengBuActivity_ViewBinding implements Unbinder {
  private FengBuActivity target;

  @UiThread
  public FengBuActivity_ViewBinding(FengBuActivity target) {
    // With no root given, the search covers the activity's whole window, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FengBuActivity_ViewBinding(FengBuActivity target, View source) {
    this.target = target;

    target.fenbuActToolbarTitle = Utils.findRequiredViewAsType(source, R.id.fenbu_act_toolbar_title, "field 'fenbuActToolbarTitle'", TextView.class);
    target.fenbuActToorBar = Utils.findRequiredViewAsType(source, R.id.fenbu_act_toor_bar, "field 'fenbuActToorBar'", Toolbar.class);
    target.fenbuPhotoView = Utils.findRequiredViewAsType(source, R.id.fenbu_photo_view, "field 'fenbuPhotoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FengBuActivity target = this.target;
    // unbind works once; a later call throws because the target reference has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fenbuActToolbarTitle = null;
    target.fenbuActToorBar = null;
    target.fenbuPhotoView = null;
  }
}
