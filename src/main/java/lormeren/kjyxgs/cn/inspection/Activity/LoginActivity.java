/*
 * Shows the login screen. On creation it asks VersionPresenter for an update check using the
 * installed version name. It also restores the saved token into UserManagement and jumps straight
 * to AliHomeActivity when UserManage already holds user info. Otherwise the login button validates
 * both fields and hands a LoginForm to LoginPresenter, and the presenters answer through the
 * LoginView and VersionView callbacks below. A reply with code 0 and a non-empty token persists
 * the session and opens AliHomeActivity; any other code shows the server's message.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.message.PushAgent;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.LoginBean;
import lormeren.kjyxgs.cn.inspection.bean.LoginForm;
import lormeren.kjyxgs.cn.inspection.bean.VersionFrom;
import lormeren.kjyxgs.cn.inspection.bean.VersioncheckBean;
import lormeren.kjyxgs.cn.inspection.mvp.login.LoginPresenter;
import lormeren.kjyxgs.cn.inspection.mvp.login.LoginView;
import lormeren.kjyxgs.cn.inspection.mvp.login.VersionPresenter;
import lormeren.kjyxgs.cn.inspection.mvp.login.VersionView;
import lormeren.kjyxgs.cn.inspection.utils.ChkVersionUtil;
import lormeren.kjyxgs.cn.inspection.utils.SharedPreferencesUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;
import lormeren.kjyxgs.cn.inspection.utils.UserManagement;

public class LoginActivity extends BaseActivity implements LoginView, VersionView {

    @BindView(R.id.login_et_mobile)
    EditText loginEtMobile;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.login_et_pwd)
    EditText loginEtPwd;
    @BindView(R.id.ck_memberpass)
    AppCompatCheckBox ckMemberpass;
    @BindView(R.id.tv_checkpass)
    TextView tvCheckpass;
    @BindView(R.id.tv_findpass)
    TextView tvFindpass;
    @BindView(R.id.login_btn_login)
    Button loginBtnLogin;
    @BindView(R.id.activity_logo)
    RelativeLayout activityLogo;
    /**
     * Created on the first showProgress call and reused afterwards, so hideProgress can run before
     * any dialog exists.
     */
    private ProgressDialog mProgressDialog;
    private Unbinder unbinder;
    private LoginPresenter loginPersenter;
    private VersionPresenter versionPersenter;
    private VersionFrom versionFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        //注意，在使用注解绑定控件时使用了返回的Unbinder
        //注意，在合适的地方进行解绑Unbinder
        unbinder = ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();

        // The update check starts before the saved-session test, so it is requested even when the
        // activity forwards at once. Its callback checks isFinishing, so no dialog appears in that
        // case.
        versionPersenter = new VersionPresenter(this);
        versionFrom = new VersionFrom();
        versionFrom.setVersionNo(ChkVersionUtil.getAppVersionName(LoginActivity.this));
        versionPersenter.getDatas(LoginActivity.this, versionFrom);

        // The empty default is what gets passed on when no token has been stored yet.
        String token = (String) SharedPreferencesUtils.getParam(LoginActivity.this, "token", "");
        UserManagement.getInstance().setToken(token);
        // A previous successful login lets the user skip this screen. finish() does not end
        // onCreate, so the button listener below is still installed.
        if (UserManage.getInstance().hasUserInfo(LoginActivity.this)) {
            startActivity(new Intent(LoginActivity.this, AliHomeActivity.class));
            LoginActivity.this.finish();
        }
        loginPersenter = new LoginPresenter(this);
        loginBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The username is trimmed both for the check and for the form. The password is
                // checked trimmed but sent untrimmed, so a password of only spaces is rejected
                // while spaces around a real one are kept.
                if (loginEtMobile.getText().toString().trim().equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
                } else if (loginEtPwd.getText().toString().trim().equals("") || loginEtPwd.getText().length() == 0) {
                    Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    LoginForm loginForm = new LoginForm();
                    loginForm.setUsername(loginEtMobile.getText().toString().trim());
                    loginForm.setPassword(loginEtPwd.getText().toString());
                    loginPersenter.getDatas(LoginActivity.this, loginForm);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void showProgress() {
        // The dialog is built once with the loading text and shown again on each later request.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(LoginActivity.this);
            mProgressDialog.setMessage(getString(R.string.login_loading));
        }
        mProgressDialog.show();

    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void navigationToMain(LoginBean loginBean) {
        // isDestroyed stops a late response from touching an activity that is already gone.
        if (loginBean != null && !isDestroyed()) {
            if (loginBean.getCode() == 0) {
                // Code 0 with an empty token matches neither branch, so the user gets no
                // navigation and no message.
                if (!loginBean.getToken().equals("")) {
                    String token = loginBean.getToken();
                    String exxpire = loginBean.getExpire();
                    // The token goes under the key "token" that onCreate reads on the next launch;
                    // the expiry is stored under "exxpire" exactly as spelled.
                    SharedPreferencesUtils.setParam(LoginActivity.this, "token", token);
                    SharedPreferencesUtils.setParam(LoginActivity.this, "exxpire", exxpire);
                    UserManagement.getInstance().setToken(token);
                    // The entered username and password are stored together with the token; this
                    // pairs with the hasUserInfo test in onCreate.
                    UserManage.getInstance().saveUserInfo(LoginActivity.this, loginEtMobile.getText().toString(), loginEtPwd.getText().toString(), token);
                    startActivity(new Intent(LoginActivity.this, AliHomeActivity.class));
                    LoginActivity.this.finish();
                }
            } else {
                Toast.makeText(LoginActivity.this, loginBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void navigationToMain(VersioncheckBean versioncheckBean) {
        if (versioncheckBean != null && !isFinishing()) {
            // Only the exact string "yes" opens the dialog, and TextUtils.equals treats a null
            // hasnew as no update.
            if (TextUtils.equals(versioncheckBean.hasnew, "yes")) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this);
                alertDialog.setTitle("发现新版本v" + versioncheckBean.version + "可以下载啦！");
                // The change list is fixed text; only the version in the title comes from the
                // response.
                alertDialog.setMessage("更新内容：\n" +
                        "1、修复了上一个版本的某些bug；\n" +
                        "2、增加了勋章榜的功能；\n" +
                        "3、新增加了个人履职清单的功能；\n" +
                        "4、优化了APP界面和APP性能\n" +
                        "5、支持用户上报隐患后整改负责人收到推送消息的功能");
                // Dismissing with back behaves like choosing not to update.
                alertDialog.setCancelable(true);
                alertDialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // The download address is handed to whichever app handles ACTION_VIEW for
                        // it, and the login screen stays open behind it.
                        intent.setData(Uri.parse(versioncheckBean.download));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                alertDialog.setNegativeButton("不更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }
}
