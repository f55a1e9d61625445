/*
 * Callbacks for MyinsapectaskPersenter: progress toggling, the task result through
 * navigationToMain, and the save result through onsetSuccess.
 */
package lormeren.kjyxgs.cn.inspection.mvp.myinspectask.view;

import lormeren.kjyxgs.cn.inspection.bean.MyinspectaskBean;
import lormeren.kjyxgs.cn.inspection.bean.SaveinSpctBean;

public interface IMyinsapectaskView {

    void showProgress();

    void hideProgress();

    void navigationToMain(MyinspectaskBean bean);

    void onsetSuccess(SaveinSpctBean bean);
}
