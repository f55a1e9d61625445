/*
 * Callbacks for MyPresenter: progress toggles, the loaded user info, and the work-status reply or
 * its failure message.
 */
package lormeren.kjyxgs.cn.inspection.mvp.My;

import lormeren.kjyxgs.cn.inspection.bean.UserinfoBean;
import lormeren.kjyxgs.cn.inspection.bean.WorkStatusResponseBody;

public interface MyView {

    void showProgress();

    void hideProgress();

    void navigationToMain(UserinfoBean bean);

    void getUserWorkStatus(WorkStatusResponseBody statusResponseBody);

    void getUserWorkStatusFailure(String message);
}
