/*
 * Binds the search view and the list of ChoosePeopleDialog to its fields, and releases them again.
 * The constructor looks up both required views by id in the source view and casts them to their
 * types. unbind nulls both fields and throws if it is called a second time.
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

public class ChoosePeopleDialog_ViewBinding implements Unbinder {
  private ChoosePeopleDialog target;

  /**
   * Runs on the UI thread, and throws if either id is missing or the view has the wrong type.
   */
  @UiThread
  public ChoosePeopleDialog_ViewBinding(ChoosePeopleDialog target, View source) {
    this.target = target;

    target.choosePeopleDialogLayoutSearchView = Utils.findRequiredViewAsType(source, R.id.choose_people_dialog_layout_search_view, "field 'choosePeopleDialogLayoutSearchView'", FairySearchView.class);
    target.choosePeopleDialogLayoutRv = Utils.findRequiredViewAsType(source, R.id.choose_people_dialog_layout_rv, "field 'choosePeopleDialogLayoutRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePeopleDialog target = this.target;
    // The target is set to null below, so this check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choosePeopleDialogLayoutSearchView = null;
    target.choosePeopleDialogLayoutRv = null;
  }
}
