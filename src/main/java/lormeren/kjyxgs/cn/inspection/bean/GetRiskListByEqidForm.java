/*
 * Request naming one equipment by its long id.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class GetRiskListByEqidForm {
    private long equipmentId;

    public void setEquipmentId(long equipmentId) {
        this.equipmentId = equipmentId;
    }
}
