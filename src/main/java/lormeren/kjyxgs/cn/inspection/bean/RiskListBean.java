/*
 * Response with a status code and a list of risks read through getters. Each RisklistBean holds
 * only public name and measures fields.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.util.List;

public class RiskListBean {
    private int code;
    private List<RisklistBean> risklist;

    public int getCode() {
        return code;
    }

    public List<RisklistBean> getRisklist() {
        return risklist;
    }

    public static class RisklistBean {
        public String riskName;
        public String riskMeasures;
    }
}
