/*
 * Response with a status code and a list of places as SchoolActivityPlaceEntity, read through
 * getters.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.util.List;

public class SchoolActivityPlace {
    private int code;
    private List<SchoolActivityPlaceEntity> placeList;

    public int getCode() {
        return code;
    }

    public List<SchoolActivityPlaceEntity> getPlaceList() {
        return placeList;
    }
}
