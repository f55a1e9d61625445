/*
 * Response carrying only a status code after saving a danger.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class SavehidDendangerBean {
    public int code;
}
