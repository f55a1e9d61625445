/*
 * Callbacks that RiskWorningListPersenter drives: progress toggling, then the RiskWorningListBean
 * result on the main thread.
 */
package lormeren.kjyxgs.cn.inspection.mvp.riskwroninglist;

import lormeren.kjyxgs.cn.inspection.bean.RiskWorningListBean;

public interface IRiskWorningListView {
    void showProgress();

    void hideProgress();

    void onSuccess(RiskWorningListBean bean);
}
