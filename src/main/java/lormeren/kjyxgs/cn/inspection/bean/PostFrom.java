/*
 * Query for a page of records under one place, identified by its long id. It also carries two int
 * flags, userFlag and deptFlag, which this class only stores.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class PostFrom {
    private long placeId;
    private PageBean pageBean;
    private int userFlag;
    private int deptFlag;

    public void setPlaceId(long placeId) {
        this.placeId = placeId;
    }

    public void setPageBean(PageBean pageBean) {
        this.pageBean = pageBean;
    }

    public void setUserFlag(int userFlag) {
        this.userFlag = userFlag;
    }

    public void setDeptFlag(int deptFlag) {
        this.deptFlag = deptFlag;
    }
}
