/*
 * A place with its long id, its name and its count of equipment, all read-only through getters.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class SchoolActivityPlaceEntity {
    private long id;
    private String placeName;
    private int equipmentCount;

    public long getId() {
        return id;
    }

    public String getPlaceName() {
        return placeName;
    }

    public int getEquipmentCount() {
        return equipmentCount;
    }
}
