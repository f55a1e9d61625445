/*
 * Logout response that carries only a status code.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class LoginOutBean {
    public int code;
}
