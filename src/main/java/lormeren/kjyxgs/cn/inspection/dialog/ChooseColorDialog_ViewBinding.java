/*
 * Binds the views of the color-choosing dialog's layout to fields of ChooseColorDialog, and later
 * clears them. The constructor finds each required view by resource id inside the given source
 * view, casts it to the field's widget type and stores it on the target. unbind sets every one of
 * those fields to null and drops the target reference. The constructor must run before the dialog
 * reads any of these widgets. unbind may be called only once per binding, because a second call
 * finds no target and throws.
 */
package lormeren.kjyxgs.cn.inspection.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lormeren.kjyxgs.cn.inspection.R;

public class ChooseColorDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields this binding fills. It becomes null after unbind, and that is how a
   * repeated unbind is detected.
   */
  private ChooseColorDialog target;

  /**
   * Must run on the UI thread. Each lookup throws if its id is absent from source or the view has
   * another type, and the quoted field text goes into that error. Because the lookups run in
   * order, a failure leaves the fields assigned before it set on the target.
   */
  @UiThread
  public ChooseColorDialog_ViewBinding(ChooseColorDialog target, View source) {
    this.target = target;

    // The first group holds five likelihood radio buttons (default, blue, yellow, orange, red),
    // followed by their RadioGroup.
    target.chooseColorDialogPossibilityDefaultColorRb = Utils.findRequiredViewAsType(source, R.id.choose_color_dialog_possibility_default_color_rb, "field 'chooseColorDialogPossibilityDefaultColorRb'", RadioButton.class);
    target.chooseColorDialogPossibilityBlueColorRb = Utils.findRequiredViewAsType(source, R.id.choose_color_dialog_possibility_blue_color_rb, "field 'chooseColorDialogPossibilityBlueColorRb'", RadioButton.class);
    target.chooseColorDialogPossibilityYellowColorRb = Utils.findRequiredViewAsType(source, R.id.choose_color_dialog_possibility_yellow_color_rb, "field 'chooseColorDialogPossibilityYellowColorRb'", RadioButton.class);
    target.chooseColorDialogPossibilityOrangeColorRb = Utils.findRequiredViewAsType(source, R.id.choose_color_dialog_possibility_orange_color_rb, "field 'chooseColorDialogPossibilityOrangeColorRb'", RadioButton.class);
    target.chooseColorDialogPossibilityRedColorRb = Utils.findRequiredViewAsType(source, R.id.choose_color_dialog_possibility_red_color_rb, "field 'chooseColorDialogPossibilityRedColorRb'", RadioButton.class);
    target.theLikelihoodOfAnAccidentRg = Utils.findRequiredViewAsType(source, R.id.the_likelihood_of_an_accident_rg, "field 'theLikelihoodOfAnAccidentRg'", RadioGroup.class);
    // The second group holds the same five choices for severity, followed by its own RadioGroup.
    target.chooseColorDialogPonderanceDefaultColorRb = Utils.findRequiredViewAsType(source, R.id.choose_color_dialog_ponderance_default_color_rb, "field 'chooseColorDialogPonderanceDefaultColorRb'", RadioButton.class);
    target.chooseColorDialogPonderanceBlueColorRb = Utils.findRequiredViewAsType(source, R.id.choose_color_dialog_ponderance_blue_color_rb, "field 'chooseColorDialogPonderanceBlueColorRb'", RadioButton.class);
    target.chooseColorDialogPonderanceYellowColorRb = Utils.findRequiredViewAsType(source, R.id.choose_color_dialog_ponderance_yellow_color_rb, "field 'chooseColorDialogPonderanceYellowColorRb'", RadioButton.class);
    target.chooseColorDialogPonderanceOrangeColorRb = Utils.findRequiredViewAsType(source, R.id.choose_color_dialog_ponderance_orange_color_rb, "field 'chooseColorDialogPonderanceOrangeColorRb'", RadioButton.class);
    target.chooseColorDialogPonderanceRedColorRb = Utils.findRequiredViewAsType(source, R.id.choose_color_dialog_ponderance_red_color_rb, "field 'chooseColorDialogPonderanceRedColorRb'", RadioButton.class);
    target.theSeverityOfTheAccidentRg = Utils.findRequiredViewAsType(source, R.id.the_severity_of_the_accident_rg, "field 'theSeverityOfTheAccidentRg'", RadioGroup.class);
    // Two text views and the confirm button complete the bindings. These are the non-radio widgets
    // in the list.
    target.chooseColorDialogBenchmarkScoresTv = Utils.findRequiredViewAsType(source, R.id.choose_color_dialog_benchmark_scores_tv, "field 'chooseColorDialogBenchmarkScoresTv'", TextView.class);
    target.chooseColorDialogSelecteColorTv = Utils.findRequiredViewAsType(source, R.id.choose_color_dialog_selecte_color_tv, "field 'chooseColorDialogSelecteColorTv'", TextView.class);
    target.chooseColorDialogEnterBtn = Utils.findRequiredViewAsType(source, R.id.choose_color_dialog_enter_btn, "field 'chooseColorDialogEnterBtn'", Button.class);
  }

  /**
   * Subclasses that override this must call the superclass method.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChooseColorDialog target = this.target;
    // A second call, or a call after a failed clear, ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated call throws rather than repeating the
    // work.
    this.target = null;

    // Setting each field to null lets the dialog stop holding the layout's views once it is
    // unbound.
    target.chooseColorDialogPossibilityDefaultColorRb = null;
    target.chooseColorDialogPossibilityBlueColorRb = null;
    target.chooseColorDialogPossibilityYellowColorRb = null;
    target.chooseColorDialogPossibilityOrangeColorRb = null;
    target.chooseColorDialogPossibilityRedColorRb = null;
    target.theLikelihoodOfAnAccidentRg = null;
    target.chooseColorDialogPonderanceDefaultColorRb = null;
    target.chooseColorDialogPonderanceBlueColorRb = null;
    target.chooseColorDialogPonderanceYellowColorRb = null;
    target.chooseColorDialogPonderanceOrangeColorRb = null;
    target.chooseColorDialogPonderanceRedColorRb = null;
    target.theSeverityOfTheAccidentRg = null;
    target.chooseColorDialogBenchmarkScoresTv = null;
    target.chooseColorDialogSelecteColorTv = null;
    target.chooseColorDialogEnterBtn = null;
  }
}
