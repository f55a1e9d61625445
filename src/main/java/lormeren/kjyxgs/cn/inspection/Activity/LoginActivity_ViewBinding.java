/*
 * Connects LoginActivity's @BindView fields to its layout. The constructor looks up each field's
 * view by id and type, and unbind() clears them again. The one-argument constructor searches the
 * window's decor view, so setContentView must run first, as LoginActivity.onCreate does before
 * ButterKnife.bind.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lormeren.kjyxgs.cn.inspection.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view has another type, so a layout mismatch shows up at bind time.
        target.loginEtMobile = Utils.findRequiredViewAsType(source, R.id.login_et_mobile, "field 'loginEtMobile'", EditText.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.loginEtPwd = Utils.findRequiredViewAsType(source, R.id.login_et_pwd, "field 'loginEtPwd'", EditText.class);
        target.ckMemberpass = Utils.findRequiredViewAsType(source, R.id.ck_memberpass, "field 'ckMemberpass'", AppCompatCheckBox.class);
        target.tvCheckpass = Utils.findRequiredViewAsType(source, R.id.tv_checkpass, "field 'tvCheckpass'", TextView.class);
        target.tvFindpass = Utils.findRequiredViewAsType(source, R.id.tv_findpass, "field 'tvFindpass'", TextView.class);
        target.loginBtnLogin = Utils.findRequiredViewAsType(source, R.id.login_btn_login, "field 'loginBtnLogin'", Button.class);
        target.activityLogo = Utils.findRequiredViewAsType(source, R.id.activity_logo, "field 'activityLogo'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Clearing target first makes a second unbind throw, so each binding can be released only
        // once; LoginActivity does this in onDestroy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to the destroyed views.
        target.loginEtMobile = null;
        target.imageView = null;
        target.loginEtPwd = null;
        target.ckMemberpass = null;
        target.tvCheckpass = null;
        target.tvFindpass = null;
        target.loginBtnLogin = null;
        target.activityLogo = null;
    }
}
