/*
 * Callbacks a screen implements to show and hide loading, and to receive a GetRiskListByEqidBean
 * or a SaveinSpctBean result.
 */
package lormeren.kjyxgs.cn.inspection.mvp.getRiskListByEqid.view;

import lormeren.kjyxgs.cn.inspection.bean.GetRiskListByEqidBean;
import lormeren.kjyxgs.cn.inspection.bean.SaveinSpctBean;

public interface GetRiskListByEqidView {

    void showProgress();

    void hideProgress();

    void onSuccess(GetRiskListByEqidBean bean);

    void onsetSuccess(SaveinSpctBean bean);
}
