/*
 * Fills the search view and list fields of MyChargeDangersChoosePeopleDialog from its layout, and
 * clears them. The constructor resolves both views by id under the source view and casts each to
 * its expected type. unbind nulls both fields and forgets the dialog, and it throws on a second
 * call.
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

public class MyChargeDangersChoosePeopleDialog_ViewBinding implements Unbinder {
  private MyChargeDangersChoosePeopleDialog target;

  /**
   * Call this on the UI thread. Each lookup throws if its view is absent from source or cannot be
   * cast.
   */
  @UiThread
  public MyChargeDangersChoosePeopleDialog_ViewBinding(MyChargeDangersChoosePeopleDialog target,
      View source) {
    this.target = target;

    target.my_charge_dangers_choose_people_dialog_search_view = Utils.findRequiredViewAsType(source, R.id.my_charge_dangers_choose_people_dialog_search_view, "field 'my_charge_dangers_choose_people_dialog_search_view'", FairySearchView.class);
    target.my_charge_dangers_choose_people_dialog_layout_rv = Utils.findRequiredViewAsType(source, R.id.my_charge_dangers_choose_people_dialog_layout_rv, "field 'my_charge_dangers_choose_people_dialog_layout_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChargeDangersChoosePeopleDialog target = this.target;
    // The target is nulled on the first unbind, so a later call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_charge_dangers_choose_people_dialog_search_view = null;
    target.my_charge_dangers_choose_people_dialog_layout_rv = null;
  }
}
