/*
 * Loads a list of messages with getMsgType for an AllMsgMoreListView. The progress indicator is
 * shown before the request and hidden on every outcome, including a no-network report at
 * subscription. A reply is passed on through succeed, while an error is only toasted and the view
 * gets no failure callback.
 */
package lormeren.kjyxgs.cn.inspection.mvp.allmsgmorelist;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.AllMsgMoreListRequestBody;
import lormeren.kjyxgs.cn.inspection.bean.AllMsgMoreListResponseBody;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

public class AllMsgMoreListPresenter {
    private AllMsgMoreListView view;

    public AllMsgMoreListPresenter(AllMsgMoreListView view) {
        this.view = view;
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread. The requestBody is
     * sent unchanged, so paging or filters are set by the caller.
     */
    public void getDate(final Context context, AllMsgMoreListRequestBody requestBody) {
        view.showProgress();
        Retrofit_RXJava.getInstance().getInterface().getMsgType(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<AllMsgMoreListResponseBody>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Read after super.onSubscribe, which is where MySubscriber may set it; in
                        // that case the progress is hidden at once.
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
                    public void onNext(AllMsgMoreListResponseBody body) {
                        view.hideProgress();
                        view.succeed(body);
                    }
                });
    }
}
