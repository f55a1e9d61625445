/*
 * The callbacks used by InspectionRecordPresenter for progress and the loaded inventory page.
 */
package lormeren.kjyxgs.cn.inspection.mvp.inspectionrecord;

import lormeren.kjyxgs.cn.inspection.bean.InventoryBean;

public interface InspectionRecordView {

    void showProgress();

    void hideProgress();

    void navigationToMain(InventoryBean bean);
}
