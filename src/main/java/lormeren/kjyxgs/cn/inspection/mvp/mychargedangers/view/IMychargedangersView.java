/*
 * Callbacks for MychargedangersPersenter: one shared progress pair, plus separate success
 * callbacks for the danger list and for the five-implementers submission.
 */
package lormeren.kjyxgs.cn.inspection.mvp.mychargedangers.view;

import lormeren.kjyxgs.cn.inspection.bean.EditFiveImplementersResponse;
import lormeren.kjyxgs.cn.inspection.bean.MychargedangersBean;

public interface IMychargedangersView {
    void showProgress();

    void hideProgress();

    void onSuccess(MychargedangersBean mychargedangersBean);

    void onSubmitFiveImplementersSuccess(EditFiveImplementersResponse editFiveImplementersResponse);
}
