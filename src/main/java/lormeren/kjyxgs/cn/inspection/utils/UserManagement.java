/*
 * Keeps one process-wide token in an eagerly created single instance; setToken stores an empty
 * string for null, so getToken never returns null.
 */
package lormeren.kjyxgs.cn.inspection.utils;

/**
 * Holds the token that Retrofit_RXJava sends with each request.
 */
public class UserManagement {
    private static final UserManagement instance = new UserManagement();
    private String token = "";

    public static UserManagement getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }
}
