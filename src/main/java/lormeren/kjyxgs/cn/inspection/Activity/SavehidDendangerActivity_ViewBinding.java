/*
 * Finds each of the activity's view fields by id under a root view, checks each view's type and
 * assigns it; unbind() sets them all back to null. The one-argument constructor uses the window's
 * decor view as the root, so it must run after setContentView. A missing id or a wrong view type
 * makes findRequiredViewAsType throw, naming the field in the message.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.angmarch.views.NiceSpinner;

import lormeren.kjyxgs.cn.inspection.R;

/**
 * Binds SavehidDendangerActivity's ten view fields and clears them again on unbind.
 */
public class SavehidDendangerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null check in unbind relies on this.
   */
  private SavehidDendangerActivity target;

  @UiThread
  public SavehidDendangerActivity_ViewBinding(SavehidDendangerActivity target) {
    // The decor view contains the layout set by setContentView, so every id can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SavehidDendangerActivity_ViewBinding(SavehidDendangerActivity target, View source) {
    this.target = target;

    // Each description string names the target field and appears in the exception if that view is
    // missing or has another type.
    target.riskAddrTechnologyNameT = Utils.findRequiredViewAsType(source, R.id.riskAddr_TechnologyName, "field 'riskAddrTechnologyNameT'", TextView.class);
    target.riskNamevTv = Utils.findRequiredViewAsType(source, R.id.risk_name, "field 'riskNamevTv'", TextView.class);
    target.controlsTv = Utils.findRequiredViewAsType(source, R.id.controls_tv, "field 'controlsTv'", TextView.class);
    target.dangerContent = Utils.findRequiredViewAsType(source, R.id.danger_Content, "field 'dangerContent'", EditText.class);
    target.feedbackActTvContentLimitedToWords = Utils.findRequiredViewAsType(source, R.id.feedback_act_tv_content_limited_to_words, "field 'feedbackActTvContentLimitedToWords'", TextView.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.toorBar = Utils.findRequiredViewAsType(source, R.id.toor_bar, "field 'toorBar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.spinnerArrays = Utils.findRequiredViewAsType(source, R.id.spinner_simple, "field 'spinnerArrays'", NiceSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavehidDendangerActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.riskAddrTechnologyNameT = null;
    target.riskNamevTv = null;
    target.controlsTv = null;
    target.dangerContent = null;
    target.feedbackActTvContentLimitedToWords = null;
    target.button1 = null;
    target.gridView = null;
    target.toorBar = null;
    target.toolbarTitle = null;
    target.spinnerArrays = null;
  }
}
