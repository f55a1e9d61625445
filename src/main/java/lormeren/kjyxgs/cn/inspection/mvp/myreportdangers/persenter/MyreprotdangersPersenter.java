/*
 * Sends a DangerFrom to getMyreportdangers and passes the MyreportdangersBean to an
 * IMyreprotdangersView. Progress is shown before the call and hidden on each exit: when isNoNet is
 * set during subscription, on an error, or just before the result is delivered on the main thread.
 * Error messages go to a long toast.
 */
package lormeren.kjyxgs.cn.inspection.mvp.myreportdangers.persenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.DangerFrom;
import lormeren.kjyxgs.cn.inspection.bean.MyreportdangersBean;
import lormeren.kjyxgs.cn.inspection.mvp.myreportdangers.view.IMyreprotdangersView;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * Presenter of the dangers the user reported.
 */
public class MyreprotdangersPersenter {
    private IMyreprotdangersView iMyreprotdangersView;

    public MyreprotdangersPersenter(IMyreprotdangersView iMyreprotdangersView) {
        this.iMyreprotdangersView = iMyreprotdangersView;
    }

    public void getDatas(final Context context, DangerFrom dangerFrom) {
        iMyreprotdangersView.showProgress();
        // Takes the same DangerFrom type as MychargedangersPersenter.getDatas, so one filter
        // object can be built for either list. The call itself runs on the io scheduler.
        Retrofit_RXJava.getInstance().getInterface().getMyreportdangers(dangerFrom)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<MyreportdangersBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (isNoNet) {
                            iMyreprotdangersView.hideProgress();
                        }
                    }

                    @Override
                    public void onNext(MyreportdangersBean myreportdangersBean) {
                        iMyreprotdangersView.hideProgress();
                        // Runs on the main thread because of observeOn, after the spinner is
                        // already closed.
                        iMyreprotdangersView.onSuccess(myreportdangersBean);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        iMyreprotdangersView.hideProgress();
                        // This overload receives an ExceptionHandle.ResponeThrowable, and its
                        // message field is shown as is; the view is not told of the failure.
                        ToastUtils.showLong(context, e.message);
                    }
                });
    }
}
