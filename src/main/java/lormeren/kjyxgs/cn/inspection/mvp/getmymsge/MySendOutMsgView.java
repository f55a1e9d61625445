/*
 * Callbacks that MySendOutMsgPersenter drives: show and hide progress, then the
 * MySendOutMsgResponseBody on success.
 */
package lormeren.kjyxgs.cn.inspection.mvp.getmymsge;

import lormeren.kjyxgs.cn.inspection.bean.MySendOutMsgResponseBody;

public interface MySendOutMsgView {

    void showProgress();

    void hideProgress();

    void onSuccess(MySendOutMsgResponseBody body);
}
