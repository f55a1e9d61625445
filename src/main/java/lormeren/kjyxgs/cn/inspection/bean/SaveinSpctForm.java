/*
 * Request saving one inspection: the risk's long id and an int result code.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class SaveinSpctForm {
    private long riskId;
    private int inspectionResult;

    public void setRiskId(long riskId) {
        this.riskId = riskId;
    }

    public void setInspectionResult(int inspectionResult) {
        this.inspectionResult = inspectionResult;
    }
}
