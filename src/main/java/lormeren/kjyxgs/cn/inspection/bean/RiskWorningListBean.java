/*
 * Response listing risk warnings. Each gives an id; the names of the risk, its place, its
 * equipment or post and its grade; the department and user ids and names; the measures; and
 * riskMissing.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.io.Serializable;
import java.util.List;

public class RiskWorningListBean {
    public int code;
    public List<RiskworninglistBean> riskworninglist;

    /**
     * Serializable, so a whole entry can be put into an Intent or Bundle.
     */
    public static class RiskworninglistBean implements Serializable {
        public long id;
        public String riskName;
        public String riskAddrTechnologyName;
        public String riskEquipmentPostName;
        public String riskGradeName;
        public long deptId;
        public String deptName;
        public long userId;
        public String userName;
        public String riskMeasures;
        public String riskMissing;
    }
}
