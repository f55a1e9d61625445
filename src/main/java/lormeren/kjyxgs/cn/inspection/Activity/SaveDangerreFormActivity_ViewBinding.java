/*
 * Fills SaveDangerreFormActivity's view fields from its layout and clears them again. Construction
 * binds every field, and unbind detaches the activity before nulling them.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.custom.AutoGridView;

public class SaveDangerreFormActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes any repeated unbind throw.
   */
  private SaveDangerreFormActivity target;

  /**
   * Searches the whole window through its decor view.
   */
  @UiThread
  public SaveDangerreFormActivity_ViewBinding(SaveDangerreFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of another class makes the lookup fail here, when the activity binds,
   * rather than later at first use.
   */
  @UiThread
  public SaveDangerreFormActivity_ViewBinding(SaveDangerreFormActivity target, View source) {
    this.target = target;

    target.zgButtonCommit = Utils.findRequiredViewAsType(source, R.id.zg_button_commit, "field 'zgButtonCommit'", Button.class);
    target.gzButton1 = Utils.findRequiredViewAsType(source, R.id.gz_button1, "field 'gzButton1'", Button.class);
    target.feedbackActTvContentLimitedToWords = Utils.findRequiredViewAsType(source, R.id.save_dangerre_form_act_tv_content_limited_to_words, "field 'feedbackActTvContentLimitedToWords'", TextView.class);
    target.saveDangerreFormActEdt = Utils.findRequiredViewAsType(source, R.id.save_dangerre_form_act_edt, "field 'saveDangerreFormActEdt'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", AutoGridView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toorBar = Utils.findRequiredViewAsType(source, R.id.toor_bar, "field 'toorBar'", Toolbar.class);
  }

  /**
   * The activity's onDestroy calls this. It must run once only, since target is nulled first and a
   * second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SaveDangerreFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zgButtonCommit = null;
    target.gzButton1 = null;
    target.feedbackActTvContentLimitedToWords = null;
    target.saveDangerreFormActEdt = null;
    target.gridView = null;
    target.toolbarTitle = null;
    target.toorBar = null;
  }
}
