/*
 * Login request holding a username and password, set through setters and without getters.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class LoginForm {
    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
