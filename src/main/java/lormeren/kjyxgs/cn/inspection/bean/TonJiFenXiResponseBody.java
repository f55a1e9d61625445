/*
 * Response with a code, a message, a month label, and counts of dangers, reformed dangers and
 * unreformed dangers.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class TonJiFenXiResponseBody {
    public int code;
    public String msg;
    public String month;
    public int dangerNum;
    public int reformNum;
    public int unReformNum;
}
