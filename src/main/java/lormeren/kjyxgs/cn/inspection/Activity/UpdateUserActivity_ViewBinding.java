/*
 * Connects an UpdateUserActivity to the views of its layout. The constructor looks up each
 * required view by id, checks its type and stores it in the activity's fields. It also sends
 * clicks on the email, phone, real-name and login-button views to the activity's onViewClicked.
 * Those four clicked views are also kept in this object's own fields so that unbind can detach
 * their listeners later. The binding lasts from construction until unbind, which clears every
 * field it set and can run only once.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lormeren.kjyxgs.cn.inspection.R;

public class UpdateUserActivity_ViewBinding implements Unbinder {
  private UpdateUserActivity target;

  /**
   * Holds the email view so unbind can remove its click listener; the next three fields do the
   * same for the phone, real-name and login-button views.
   */
  private View view7f09019e;

  private View view7f0901a0;

  private View view7f090261;

  private View view7f09019d;

  @UiThread
  public UpdateUserActivity_ViewBinding(UpdateUserActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateUserActivity_ViewBinding(final UpdateUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message built from this description, if the id is absent, so
    // a layout lacking any of these views stops the activity when binding.
    view = Utils.findRequiredView(source, R.id.login_et_email, "field 'loginEtEmail' and method 'onViewClicked'");
    target.loginEtEmail = Utils.castView(view, R.id.login_et_email, "field 'loginEtEmail'", EditText.class);
    view7f09019e = view;
    // DebouncingOnClickListener hands the click on through doClick; all four listeners here call
    // the same onViewClicked, which has to tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login_et_phone, "field 'loginEtPhone' and method 'onViewClicked'");
    target.loginEtPhone = Utils.castView(view, R.id.login_et_phone, "field 'loginEtPhone'", EditText.class);
    view7f0901a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.realname, "field 'realname' and method 'onViewClicked'");
    target.realname = Utils.castView(view, R.id.realname, "field 'realname'", EditText.class);
    view7f090261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ckMemberpass = Utils.findRequiredViewAsType(source, R.id.ck_memberpass, "field 'ckMemberpass'", AppCompatCheckBox.class);
    target.tvCheckpass = Utils.findRequiredViewAsType(source, R.id.tv_checkpass, "field 'tvCheckpass'", TextView.class);
    target.tvFindpass = Utils.findRequiredViewAsType(source, R.id.tv_findpass, "field 'tvFindpass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_btn_login, "field 'loginBtnLogin' and method 'onViewClicked'");
    target.loginBtnLogin = Utils.castView(view, R.id.login_btn_login, "field 'loginBtnLogin'", Button.class);
    view7f09019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toorBar = Utils.findRequiredViewAsType(source, R.id.toor_bar, "field 'toorBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateUserActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the activity's fields are
    // emptied.
    this.target = null;

    target.loginEtEmail = null;
    target.imageView = null;
    target.loginEtPhone = null;
    target.realname = null;
    target.ckMemberpass = null;
    target.tvCheckpass = null;
    target.tvFindpass = null;
    target.loginBtnLogin = null;
    target.toolbarTitle = null;
    target.toorBar = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which in turn
    // refer to the activity.
    view7f09019e.setOnClickListener(null);
    view7f09019e = null;
    view7f0901a0.setOnClickListener(null);
    view7f0901a0 = null;
    view7f090261.setOnClickListener(null);
    view7f090261 = null;
    view7f09019d.setOnClickListener(null);
    view7f09019d = null;
  }
}
