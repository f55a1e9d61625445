/*
 * Callbacks for DangerPersenter: progress on and off, then the loaded list.
 */
package lormeren.kjyxgs.cn.inspection.mvp.danger;

import lormeren.kjyxgs.cn.inspection.bean.DangerListBean;

public interface IDangerView {
    void showProgress();

    void hideProgress();

    void onSuccess(DangerListBean dangerListBean);
}
