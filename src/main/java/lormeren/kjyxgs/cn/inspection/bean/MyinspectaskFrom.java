/*
 * Paging query that sets the page number and page size directly instead of through a PageBean.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class MyinspectaskFrom {
    private int limit;
    private int page;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
