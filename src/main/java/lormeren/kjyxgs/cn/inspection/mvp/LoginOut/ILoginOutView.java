/*
 * Callbacks a logout screen receives from LoginOutPersenter: progress on and off, then the result.
 */
package lormeren.kjyxgs.cn.inspection.mvp.LoginOut;

import lormeren.kjyxgs.cn.inspection.bean.LoginOutBean;

public interface ILoginOutView {

    void showProgress();

    void hideProgress();

    void navigationToMain(LoginOutBean loginOutBean);
}
