/*
 * The callbacks used by LoginPresenter for progress and the login reply.
 */
package lormeren.kjyxgs.cn.inspection.mvp.login;

import lormeren.kjyxgs.cn.inspection.bean.LoginBean;

public interface LoginView {

    void showProgress();

    void hideProgress();

    void navigationToMain(LoginBean bean);
}
