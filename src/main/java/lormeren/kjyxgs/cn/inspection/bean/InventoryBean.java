/*
 * Response listing inspection records under the field name user.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.util.List;

public class InventoryBean {
    public int code;
    public List<UserBean> user;

    /** One inspection record. */
    public static class UserBean {
        public String riskName;
        public String placeName;
        public String equipmentName;
        public int inspectionResult;
        /**
         * inspectionTime is a long number, while most times in the other beans are strings.
         */
        public long inspectionTime;
    }
}
