/*
 * Result of that assignment: a status code and a message.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class EditFiveImplementersResponse {
    public int code;
    public String msg;
}
