/*
 * Runs a logout with no layout of its own. onCreate asks LoginOutPersenter to send the request,
 * and the result returns through navigationToMain. Code 403 blanks the stored user info, closes
 * all tracked activities and reopens login. Code 500 only shows an error message. Any other code
 * clears UserManage, closes all tracked activities, returns to login and finishes this screen.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.umeng.message.PushAgent;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.ActivityCollector;
import lormeren.kjyxgs.cn.inspection.bean.LoginOutBean;
import lormeren.kjyxgs.cn.inspection.mvp.LoginOut.ILoginOutView;
import lormeren.kjyxgs.cn.inspection.mvp.LoginOut.LoginOutPersenter;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;

public class LoginOutActivity extends BaseActivity implements ILoginOutView {

    private LoginOutPersenter loginOutPersenter;
    private Context context;
    private UserManage userManage;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is kept for the later clear call, so that call does not depend
        // on this activity's lifetime.
        context = getApplicationContext();
        PushAgent.getInstance(this).onAppStart();

        loginOutPersenter = new LoginOutPersenter(this);
        loginOutPersenter.setDatas(LoginOutActivity.this);

    }

    /**
     * No progress UI is shown here; both progress hooks are deliberately empty.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void navigationToMain(LoginOutBean loginOutBean) {
        if (loginOutBean != null) {
            if (loginOutBean.code == 403) {
                Toast.makeText(this, "登录超期或在其他设备登录", Toast.LENGTH_SHORT).show();
                // Empty strings overwrite the saved username, password and token instead of
                // removing them.
                UserManage.getInstance().saveUserInfo(LoginOutActivity.this, "", "", "");
                ActivityCollector.getInstance().finishAll();
                startActivity(new Intent(LoginOutActivity.this, LoginActivity.class));
            } else if (loginOutBean.code == 500) {
                // On a server error the session and this activity are left as they are.
                ToastUtils.showLong(this, getString(R.string.app_error_code));
            } else {
                // A fresh UserManage instance is used for clear, unlike the shared getInstance
                // used in the 403 branch.
                userManage = new UserManage();
                userManage.clear(context);
                ActivityCollector.getInstance().finishAll();
                intent = new Intent(LoginOutActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                Toast.makeText(this, "退出登录成功", Toast.LENGTH_LONG).show();
            }
        }
    }
}
