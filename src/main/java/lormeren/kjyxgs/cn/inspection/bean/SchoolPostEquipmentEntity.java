/*
 * One equipment with its long id, its name and its number of risks, all read-only through getters.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class SchoolPostEquipmentEntity {
    private long id;
    private String equipmentName;
    private int riskCount;

    public long getId() {
        return id;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public int getRiskCount() {
        return riskCount;
    }
}
