/*
 * Serves an IFiveImplementationView with two calls. getDatas fetches a page of records with
 * getFiveImplementationList, and submit sends an edit with getEditFiveImplementationSubmit.
 * Neither shows progress or checks isNoNet. Each reply is passed to the view untouched, through
 * onSuccess or onSubmitSuccess, and each failure is only toasted, so the view never learns that a
 * call failed.
 */
package lormeren.kjyxgs.cn.inspection.mvp.fiveimplementation;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.FiveImplementationEditRequestBody;
import lormeren.kjyxgs.cn.inspection.bean.FiveImplementationEditResponseBody;
import lormeren.kjyxgs.cn.inspection.bean.FiveImplementionResponse;
import lormeren.kjyxgs.cn.inspection.bean.PageBean;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * Presenter of the dangers waiting for the user's five implementation, and of its submission.
 */
public class FiveImplementationPersenter {
    private IFiveImplementationView view;

    public FiveImplementationPersenter(IFiveImplementationView view) {
        this.view = view;
    }

    /**
     * The PageBean chooses which page the server returns. The caller tracks paging, since nothing
     * here keeps state between calls.
     */
    public void getDatas(final Context context, PageBean pageBean) {
        Retrofit_RXJava.getInstance().getInterface().getFiveImplementationList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<FiveImplementionResponse>(context) {
                    @Override
                    public void onNext(FiveImplementionResponse response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        ToastUtils.showLong(context, e.message);
                    }
                });
    }

    /**
     * Independent of getDatas: a submit does not reload the list, which is left to the view's
     * onSubmitSuccess.
     */
    public void submit(final Context context, FiveImplementationEditRequestBody requestBody) {
        Retrofit_RXJava.getInstance().getInterface().getEditFiveImplementationSubmit(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<FiveImplementationEditResponseBody>(context) {
                    @Override
                    public void onNext(FiveImplementationEditResponseBody response) {
                        // Any result inside the response is for the view to check; this presenter
                        // does not read it.
                        view.onSubmitSuccess(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        ToastUtils.showLong(context, e.message);
                    }
                });
    }
}
