/*
 * Request with public fields for a risk's id, grade, department, user, inspection cycle and count,
 * and measures.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class RiskControlDetailsSubmitRequest {
    public long riskId;
    public String riskGradeName;
    public long deptId;
    public long userId;
    public int riskInspectionCycle;
    public int riskInspectionNum;
    public String riskMeasures;
}
