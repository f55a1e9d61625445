/*
 * Loads danger records with getDanger for an IDangerView, filtered by the DangerFrom the caller
 * builds. The progress shown at the start is hidden on a reply, on an error and on a no-network
 * report at subscription. Only a reply reaches the view, through onSuccess.
 */
package lormeren.kjyxgs.cn.inspection.mvp.danger;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.DangerFrom;
import lormeren.kjyxgs.cn.inspection.bean.DangerListBean;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * Presenter of the school's hidden-danger list.
 */
public class DangerPersenter {
    private IDangerView iDangerView;

    public DangerPersenter(IDangerView iDangerView) {
        this.iDangerView = iDangerView;
    }

    /**
     * The context is final because the error toast inside the subscriber uses it.
     */
    public void getDatas(final Context context, DangerFrom dangerFrom) {
        iDangerView.showProgress();
        Retrofit_RXJava.getInstance().getInterface().getDanger(dangerFrom)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DangerListBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // isNoNet is set during super.onSubscribe, so it must be read after that
                        // call.
                        if (isNoNet) {
                            iDangerView.hideProgress();
                        }
                    }

                    @Override
                    public void onNext(DangerListBean dangerListBean) {
                        iDangerView.hideProgress();
                        iDangerView.onSuccess(dangerListBean);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // Failures are toasted with the message from ExceptionHandle and are not
                        // passed to the view.
                        iDangerView.hideProgress();
                        ToastUtils.showLong(context, e.message);
                    }
                });
    }
}
