/*
 * Callbacks that GetMymsgePersenter drives: progress toggling, then the loaded GetMymsgeBean on
 * the main thread.
 */
package lormeren.kjyxgs.cn.inspection.mvp.getmymsge;

import lormeren.kjyxgs.cn.inspection.bean.GetMymsgeBean;

public interface GetMymsgeView {

    void showProgress();

    void hideProgress();

    void onSuccess(GetMymsgeBean body);
}
