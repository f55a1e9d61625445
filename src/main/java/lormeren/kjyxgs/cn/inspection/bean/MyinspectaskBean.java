/*
 * Response listing inspection tasks, each with a risk id, an inspection cycle, a place, an
 * equipment, a risk name and measures.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.util.List;

public class MyinspectaskBean {
    public int code;
    public List<UserBean> user;

    public static class UserBean {
        public long riskId;
        public int riskInspectionCycle;
        public String placeName;
        public String equipmentName;
        public String riskName;
        public String riskMeasures;
    }
}
