/*
 * Drives an IMyinsapectaskView with two requests. getDatas posts a MyinspectaskFrom to
 * getMyinspectask and hands the MyinspectaskBean to navigationToMain. request posts a
 * SaveinSpctForm to getSaveinSpct and hands the SaveinSpctBean to onsetSuccess. Each call opens
 * the view's progress, runs on the io scheduler, returns to the main thread and closes progress on
 * no network, an error or a result. Errors reach the user only as a long toast.
 */
package lormeren.kjyxgs.cn.inspection.mvp.myinspectask.persenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.MyinspectaskBean;
import lormeren.kjyxgs.cn.inspection.bean.MyinspectaskFrom;
import lormeren.kjyxgs.cn.inspection.bean.SaveinSpctBean;
import lormeren.kjyxgs.cn.inspection.bean.SaveinSpctForm;
import lormeren.kjyxgs.cn.inspection.mvp.myinspectask.view.IMyinsapectaskView;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * Presenter for my inspection tasks and their inspection records.
 */
public class MyinsapectaskPersenter {
    /**
     * Shared by both flows, so overlapping calls share one progress indicator.
     */
    private IMyinsapectaskView view;

    public MyinsapectaskPersenter(IMyinsapectaskView view) {
        this.view = view;
    }

    public void getDatas(final Context context, MyinspectaskFrom form) {
        view.showProgress();
        Retrofit_RXJava.getInstance().getInterface().getMyinspectask(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<MyinspectaskBean>(context) {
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
                    public void onNext(MyinspectaskBean bean) {
                        view.hideProgress();
                        // The task result is passed to navigationToMain rather than to an
                        // onSuccess-style callback; progress is already hidden when it runs.
                        view.navigationToMain(bean);
                    }
                });
    }

    /**
     * Uses the same getSaveinSpct call and SaveinSpctForm as PostListPersenter.request, so both
     * screens get a SaveinSpctBean of the same shape back.
     */
    public void request(final Context context, SaveinSpctForm form) {
        view.showProgress();
        Retrofit_RXJava.getInstance().getInterface().getSaveinSpct(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SaveinSpctBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Same no-network check as getDatas, read only after super.onSubscribe has
                        // run.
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
                    public void onNext(SaveinSpctBean bean) {
                        view.hideProgress();
                        view.onsetSuccess(bean);
                    }
                });
    }
}
