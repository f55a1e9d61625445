/*
 * Saves and clears the login in its own preferences file, and stores beans as JSON in any file.
 * Clearing also blanks the token in SharedPreferencesUtils' file and in UserManagement, which the
 * request interceptor reads.
 */
package lormeren.kjyxgs.cn.inspection.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * The logged-in user's name, password and token, kept in the "userInfo" preferences.
 */
public class UserManage {
    private static final String USER_INFO = "userInfo";
    private static UserManage instance;

    public static UserManage getInstance() {
        if (instance == null) {
            instance = new UserManage();
        }
        return instance;
    }

    public void saveUserInfo(Context context, String username, String password, String token) {
        context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit()
                .putString("USER_NAME", username)
                .putString("PASSWORD", password)
                .putString("TOKEN", token)
                .apply();
    }

    public boolean hasUserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        // Both name and password must be non-empty; the token is not checked.
        return !TextUtils.isEmpty(sp.getString("USER_NAME", "")) && !TextUtils.isEmpty(sp.getString("PASSWORD", ""));
    }

    public void clear(Context context) {
        // All three entries are removed. Both other token copies are then blanked, so later
        // requests carry no old token.
        context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit().clear().apply();
        SharedPreferencesUtils.setParam(context, "token", "");
        UserManagement.getInstance().setToken("");
    }

    public static void saveBean2Sp(Context context, Object bean, String fileName, String key) {
        // Gson turns the bean into JSON text, stored under the key in the named file.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
                .putString(key, new Gson().toJson(bean)).apply();
    }
}
