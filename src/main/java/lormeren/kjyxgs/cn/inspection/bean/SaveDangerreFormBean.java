/*
 * Status code and message returned after saving a reform.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class SaveDangerreFormBean {
    public int code;
    public String msg;
}
