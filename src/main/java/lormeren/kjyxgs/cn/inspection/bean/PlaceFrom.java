/*
 * Query for a page of places, holding only a PageBean.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class PlaceFrom {
    private PageBean pageBean;

    public void setPageBean(PageBean pageBean) {
        this.pageBean = pageBean;
    }
}
