/*
 * Status code and message returned after submitting risk control details.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class RiskControlDetailsSubmitResponse {
    public int code;
    public String msg;
}
