/*
 * Callbacks for AllMsgMoreListPresenter: progress toggles, then the reply through succeed.
 */
package lormeren.kjyxgs.cn.inspection.mvp.allmsgmorelist;

import lormeren.kjyxgs.cn.inspection.bean.AllMsgMoreListResponseBody;

public interface AllMsgMoreListView {

    void showProgress();

    void hideProgress();

    void succeed(AllMsgMoreListResponseBody body);
}
