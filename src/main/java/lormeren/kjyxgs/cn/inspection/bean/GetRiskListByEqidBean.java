/*
 * Response listing risks for one equipment. Each risk has an id, an inspection cycle number, a
 * grade, a location, an equipment or post, a name and control measures.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.util.List;

public class GetRiskListByEqidBean {
    public int code;
    public List<RisklistBean> risklist;

    public static class RisklistBean {
        public long id;
        public int riskInspectionCycle;
        public String riskGradeName;
        public String riskAddrTechnologyName;
        public String riskEquipmentPostName;
        public String riskName;
        public String riskMeasures;
    }
}
