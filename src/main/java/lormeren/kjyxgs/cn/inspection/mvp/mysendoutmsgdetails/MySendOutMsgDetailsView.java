/*
 * Callbacks for MySendOutMsgDetailsPersenter: one shared progress pair and separate success
 * callbacks for the getReadMsge and getCommentDatas results.
 */
package lormeren.kjyxgs.cn.inspection.mvp.mysendoutmsgdetails;

import lormeren.kjyxgs.cn.inspection.bean.GetReadTimesResponse;
import lormeren.kjyxgs.cn.inspection.bean.MsgCommentResponseBody;

public interface MySendOutMsgDetailsView {

    void showProgress();

    void hideProgress();

    void onSuccess(GetReadTimesResponse body);

    void onCommentSuccess(MsgCommentResponseBody body);
}
