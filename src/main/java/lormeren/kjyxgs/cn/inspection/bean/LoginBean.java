/*
 * Login result: a status code, a message, a token and its expiry, each read through a getter. The
 * expiry is kept as text.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class LoginBean {
    private int code;
    private String msg;
    private String token;
    private String expire;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getExpire() {
        return expire;
    }
}
