/*
 * Serves a GetRiskListByEqidView with two requests: setDatas loads the risks of the item in a
 * GetRiskListByEqidForm, and request saves an inspection record from a SaveinSpctForm. Both show
 * the view's progress before the call and hide it on a no-network report, an error or a reply. A
 * reply goes to onSuccess or onsetSuccess, while an error is only toasted. The two calls share one
 * progress indicator, so whichever ends first hides it even if the other is still running.
 */
package lormeren.kjyxgs.cn.inspection.mvp.getRiskListByEqid.persenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.GetRiskListByEqidBean;
import lormeren.kjyxgs.cn.inspection.bean.GetRiskListByEqidForm;
import lormeren.kjyxgs.cn.inspection.bean.SaveinSpctBean;
import lormeren.kjyxgs.cn.inspection.bean.SaveinSpctForm;
import lormeren.kjyxgs.cn.inspection.mvp.getRiskListByEqid.view.GetRiskListByEqidView;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * Presenter for the risks of one post or equipment and their inspection records.
 */
public class GetRiskListByEqidPersenter {
    private GetRiskListByEqidView view;

    public GetRiskListByEqidPersenter(GetRiskListByEqidView view) {
        this.view = view;
    }

    /**
     * Replies arrive on the main thread through observeOn, where the view can be updated.
     */
    public void setDatas(final Context context, GetRiskListByEqidForm form) {
        view.showProgress();
        Retrofit_RXJava.getInstance().getInterface().getRiskListByEqid(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GetRiskListByEqidBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // isNoNet is read only after super.onSubscribe, the call in which
                        // MySubscriber may set it.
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
                    public void onNext(GetRiskListByEqidBean bean) {
                        view.hideProgress();
                        // The bean is passed unchanged, and the presenter stores nothing between
                        // calls.
                        view.onSuccess(bean);
                    }
                });
    }

    /**
     * Sends one inspection record. The list is not reloaded here, so a fresh list needs a later
     * setDatas call.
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
                        if (isNoNet) {
                            view.hideProgress();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        view.hideProgress();
                        // A failed save only shows a toast, and onsetSuccess is not called.
                        ToastUtils.showLong(context, e.message);
                    }

                    @Override
                    public void onNext(SaveinSpctBean bean) {
                        view.hideProgress();
                        // Reached only for a reply; the reply's content is not checked here.
                        view.onsetSuccess(bean);
                    }
                });
    }
}
