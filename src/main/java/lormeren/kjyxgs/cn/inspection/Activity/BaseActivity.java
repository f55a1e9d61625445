/*
 * Base activity that registers itself with ActivityCollector on creation and leaves it on
 * destruction, so loginExpired can close every open screen at once. answered gives subclasses one
 * check of a server reply code.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.ActivityCollector;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;

/**
 * Every screen's base: it keeps the screen in ActivityCollector while it lives.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.getInstance().removeActivity(this);
    }

    /** The login expired (code 403): says so, forgets the user, closes every screen and opens login. */
    public static void loginExpired(Context context) {
        ToastUtils.showShort(context, context.getString(R.string.login_out_tioma_or_other_login_text));
        // Empty strings overwrite the saved user info.
        UserManage.getInstance().saveUserInfo(context, "", "", "");
        // Screens are finished before login opens, so the new login screen is not among those
        // closed.
        ActivityCollector.getInstance().finishAll();
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /** Whether the server answered with success; a 403 leads back to login, other codes are shown. */
    protected boolean answered(int code, String msg) {
        if (code == 403) {
            loginExpired(this);
            return false;
        }
        if (code != 0) {
            // 500 shows the app's generic error text; any other non-zero code shows the server's
            // msg.
            ToastUtils.showShort(this, code == 500 ? getString(R.string.app_error_code) : msg);
            return false;
        }
        return true;
    }
}
