/*
 * Response listing departments, each with a numeric id and a name.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.util.List;

public class DeptListBean {
    public int code;
    public List<DeptlistBean> deptlist;

    public static class DeptlistBean {
        public long id;
        public String deptName;
    }
}
