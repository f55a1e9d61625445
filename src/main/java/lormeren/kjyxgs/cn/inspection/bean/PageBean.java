/*
 * Page number and page size used by several queries. Both are ints that stay 0 when unset.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class PageBean {
    private int page;
    private int limit;

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
