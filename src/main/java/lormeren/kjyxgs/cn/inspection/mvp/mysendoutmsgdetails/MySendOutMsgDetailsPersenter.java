/*
 * Two independent loads feed one MySendOutMsgDetailsView. getDatas sends a GetReadMsgTimesRequest
 * to getReadMsge and delivers the GetReadTimesResponse to onSuccess. getCommentDatas sends a
 * MsgCommentRequestBody to getCommentDatas and delivers the MsgCommentResponseBody to
 * onCommentSuccess. Each opens progress, runs on the io scheduler, returns to the main thread and
 * closes progress on no network, an error or a result. They can be called in either order; if both
 * are in flight, whichever ends first hides the shared indicator.
 */
package lormeren.kjyxgs.cn.inspection.mvp.mysendoutmsgdetails;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.GetReadMsgTimesRequest;
import lormeren.kjyxgs.cn.inspection.bean.GetReadTimesResponse;
import lormeren.kjyxgs.cn.inspection.bean.MsgCommentRequestBody;
import lormeren.kjyxgs.cn.inspection.bean.MsgCommentResponseBody;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

public class MySendOutMsgDetailsPersenter {
    /**
     * One view serves both loads, so their showProgress and hideProgress calls interleave.
     */
    private MySendOutMsgDetailsView view;

    public MySendOutMsgDetailsPersenter(MySendOutMsgDetailsView view) {
        this.view = view;
    }

    /**
     * The request type is GetReadMsgTimesRequest and the response is GetReadTimesResponse; both
     * only pass through here.
     */
    public void getDatas(final Context context, GetReadMsgTimesRequest requestBody) {
        view.showProgress();
        Retrofit_RXJava.getInstance().getInterface().getReadMsge(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GetReadTimesResponse>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (isNoNet) {
                            view.hideProgress();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        view.hideProgress();
                        ToastUtils.showLong(context, e.message);
                    }

                    @Override
                    public void onNext(GetReadTimesResponse body) {
                        view.hideProgress();
                        // The getReadMsge result goes to onSuccess, and comment data goes to
                        // onCommentSuccess, so the view can tell which load finished.
                        view.onSuccess(body);
                    }
                });
    }

    /**
     * Named after the interface call it makes; the request body is forwarded unchanged.
     */
    public void getCommentDatas(final Context context, MsgCommentRequestBody requestBody) {
        view.showProgress();
        Retrofit_RXJava.getInstance().getInterface().getCommentDatas(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<MsgCommentResponseBody>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (isNoNet) {
                            view.hideProgress();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        view.hideProgress();
                        // A failure in either load looks the same to the user, a long toast of
                        // e.message; no view callback says which one failed.
                        ToastUtils.showLong(context, e.message);
                    }

                    @Override
                    public void onNext(MsgCommentResponseBody body) {
                        view.hideProgress();
                        view.onCommentSuccess(body);
                    }
                });
    }
}
