/*
 * Request updating the user's email, mobile and real name. Each is set separately, and any field
 * left unset stays null.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class UpdateuserFrom {
    private String email;
    private String mobile;
    private String realname;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
