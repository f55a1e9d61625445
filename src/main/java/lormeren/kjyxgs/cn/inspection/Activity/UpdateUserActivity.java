/*
 * Prefills the real-name and phone fields from the launching intent. On the submit button it
 * builds an update form from the trimmed e-mail, phone and name and posts it. The request runs off
 * the main thread, and its answer is handled on the main thread: code 0 shows a toast and closes
 * the screen, 403 goes to loginExpired, and any other code shows the server's msg. Nothing
 * prefills the e-mail field, so it starts empty.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.message.PushAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.UpdateuserBean;
import lormeren.kjyxgs.cn.inspection.bean.UpdateuserFrom;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * Changes the user's e-mail, phone and real name through updateuser.
 */
public class UpdateUserActivity extends BaseActivity {

    @BindView(R.id.login_et_email)
    EditText loginEtEmail;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.login_et_phone)
    EditText loginEtPhone;
    @BindView(R.id.realname)
    EditText realname;
    @BindView(R.id.ck_memberpass)
    AppCompatCheckBox ckMemberpass;
    @BindView(R.id.tv_checkpass)
    TextView tvCheckpass;
    @BindView(R.id.tv_findpass)
    TextView tvFindpass;
    @BindView(R.id.login_btn_login)
    Button loginBtnLogin;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toor_bar)
    Toolbar toorBar;
    /**
     * Held so that onDestroy can release the bindings made in onCreate.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user);
        unbinder = ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        setSupportActionBar(toorBar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
            toolbarTitle.setText("修改信息");
        }
        // The "userName" and "userMobile" extras seed the fields; a missing extra leaves its field
        // empty.
        realname.setText(getIntent().getStringExtra("userName"));
        loginEtPhone.setText(getIntent().getStringExtra("userMobile"));
    }

    /**
     * Only the submit button's id is handled. Clicks from any other view fall through the switch
     * and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn_login:
                UpdateuserFrom form = new UpdateuserFrom();
                // Values are trimmed but not validated, so empty fields are sent as empty strings.
                form.setEmail(loginEtEmail.getText().toString().trim());
                form.setMobile(loginEtPhone.getText().toString().trim());
                form.setRealname(realname.getText().toString().trim());
                // Each click starts a new request. Tapping again before the answer arrives sends
                // the form again.
                Retrofit_RXJava.getInstance().getInterface().getupdateUser(form)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<UpdateuserBean>(this) {
                            @Override
                            public void onError(ExceptionHandle.ResponeThrowable e) {
                                ToastUtils.showLong(UpdateUserActivity.this, e.message);
                            }

                            @Override
                            public void onNext(UpdateuserBean bean) {
                                // Here only code 0 means success. The screen closes only on
                                // success, so after an error message the user can correct the
                                // input and resubmit.
                                if (bean.code == 403) {
                                    loginExpired(UpdateUserActivity.this);
                                } else if (bean.code == 0) {
                                    ToastUtils.showShort(UpdateUserActivity.this, "修改成功");
                                    finish();
                                } else {
                                    ToastUtils.showShort(UpdateUserActivity.this, bean.msg);
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen without
        // saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views. A second unbind would throw.
        unbinder.unbind();
    }
}
