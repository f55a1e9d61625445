/*
 * Query for a page of risks of one equipment, given its long id and a PageBean.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class RiskListForm {
    private long equipmentId;
    private PageBean pageBean;

    public void setEquipmentId(long equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setPageBean(PageBean pageBean) {
        this.pageBean = pageBean;
    }
}
