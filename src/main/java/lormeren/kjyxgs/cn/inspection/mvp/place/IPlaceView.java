/*
 * Callbacks that PlacePersenter drives: progress toggling, then the SchoolActivityPlace result.
 */
package lormeren.kjyxgs.cn.inspection.mvp.place;

import lormeren.kjyxgs.cn.inspection.bean.SchoolActivityPlace;

public interface IPlaceView {
    void showProgress();

    void hideProgress();

    void onSuccess(SchoolActivityPlace bean);
}
