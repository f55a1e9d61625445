/*
 * Status code and message returned after updating the user.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class UpdateuserBean {
    public int code;
    public String msg;
}
