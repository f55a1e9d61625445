/*
 * Status code and message returned after saving an inspection.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class SaveinSpctBean {
    public int code;
    public String msg;
}
