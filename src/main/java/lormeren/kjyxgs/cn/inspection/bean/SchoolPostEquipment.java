/*
 * Response with a status code and a list of equipment as SchoolPostEquipmentEntity, read through
 * getters.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.util.List;

public class SchoolPostEquipment {
    private int code;
    private List<SchoolPostEquipmentEntity> equipments;

    public int getCode() {
        return code;
    }

    public List<SchoolPostEquipmentEntity> getEquipments() {
        return equipments;
    }
}
