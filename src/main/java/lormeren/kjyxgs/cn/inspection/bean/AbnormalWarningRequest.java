/*
 * Request body carrying only a warning type number, set through a setter.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class AbnormalWarningRequest {
    private int warningType;

    public void setWarningType(int warningType) {
        this.warningType = warningType;
    }
}
