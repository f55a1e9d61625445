/*
 * Response with a status code and a list of risks read through getters. Each RiskList gives an id,
 * an inspection cycle, a grade name, a location or process name, an equipment or post name, the
 * risk name and its measures.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.util.List;

public class PostListBean {
    private int code;
    private List<RiskList> risklist;

    public int getCode() {
        return code;
    }

    public List<RiskList> getRisklist() {
        return risklist;
    }

    /**
     * Has the same fields as GetRiskListByEqidBean.RisklistBean, but they are private behind
     * getters. Code that moves data between the two types must copy it field by field.
     */
    public static class RiskList {
        private long id;
        private int riskInspectionCycle;
        private String riskGradeName;
        private String riskAddrTechnologyName;
        private String riskEquipmentPostName;
        private String riskName;
        private String riskMeasures;

        public long getId() {
            return id;
        }

        public int getRiskInspectionCycle() {
            return riskInspectionCycle;
        }

        public String getRiskGradeName() {
            return riskGradeName;
        }

        public String getRiskAddrTechnologyName() {
            return riskAddrTechnologyName;
        }

        public String getRiskEquipmentPostName() {
            return riskEquipmentPostName;
        }

        public String getRiskName() {
            return riskName;
        }

        public String getRiskMeasures() {
            return riskMeasures;
        }
    }
}
