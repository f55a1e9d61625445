/*
 * Response with a status code and a list of SchoolDangerCheckEntity dangers, both read through
 * getters.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.util.List;

public class DangerListBean {
    private int code;
    private List<SchoolDangerCheckEntity> dangers;

    public int getCode() {
        return code;
    }

    public List<SchoolDangerCheckEntity> getDangers() {
        return dangers;
    }
}
