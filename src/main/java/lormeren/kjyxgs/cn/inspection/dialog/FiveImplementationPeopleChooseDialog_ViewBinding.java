/*
 * Links FiveImplementationPeopleChooseDialog to its search view and list. The constructor finds
 * both views by id in the source layout and stores them in the dialog's fields. unbind returns
 * those fields to null and drops the stored dialog, so the binding can be cleared only once.
 */
package lormeren.kjyxgs.cn.inspection.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codingending.library.FairySearchView;

import lormeren.kjyxgs.cn.inspection.R;

public class FiveImplementationPeopleChooseDialog_ViewBinding implements Unbinder {
  private FiveImplementationPeopleChooseDialog target;

  /**
   * Must be called on the UI thread. A missing id or a view of another class makes the lookup
   * throw, and the field name is quoted in the message.
   */
  @UiThread
  public FiveImplementationPeopleChooseDialog_ViewBinding(FiveImplementationPeopleChooseDialog target,
      View source) {
    this.target = target;

    target.five_implementation_choose_people_dialog_search_view = Utils.findRequiredViewAsType(source, R.id.five_implementation_choose_people_dialog_search_view, "field 'five_implementation_choose_people_dialog_search_view'", FairySearchView.class);
    // The field and id names contain a double underscore. The binding only works while the layout
    // keeps that exact id.
    target.five_implementation__choose_people_dialog_layout_rv = Utils.findRequiredViewAsType(source, R.id.five_implementation__choose_people_dialog_layout_rv, "field 'five_implementation__choose_people_dialog_layout_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiveImplementationPeopleChooseDialog target = this.target;
    // The target is already null after one unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.five_implementation_choose_people_dialog_search_view = null;
    target.five_implementation__choose_people_dialog_layout_rv = null;
  }
}
