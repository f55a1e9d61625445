/*
 * Callbacks that RiskListPersenter drives: progress toggling, then the RiskListBean result.
 */
package lormeren.kjyxgs.cn.inspection.mvp.risklist.mvp.view;

import lormeren.kjyxgs.cn.inspection.bean.RiskListBean;

public interface IRiskListView {
    void showProgress();

    void hideProgress();

    void onSuccess(RiskListBean bean);
}
