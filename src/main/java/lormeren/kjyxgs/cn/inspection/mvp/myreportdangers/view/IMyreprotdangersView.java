/*
 * Callbacks that MyreprotdangersPersenter drives: show and hide progress, then the
 * MyreportdangersBean on the main thread.
 */
package lormeren.kjyxgs.cn.inspection.mvp.myreportdangers.view;

import lormeren.kjyxgs.cn.inspection.bean.MyreportdangersBean;

public interface IMyreprotdangersView {
    void showProgress();

    void hideProgress();

    void onSuccess(MyreportdangersBean myreportdangersBean);
}
