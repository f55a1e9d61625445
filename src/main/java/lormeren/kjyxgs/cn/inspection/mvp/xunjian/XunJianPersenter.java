/*
 * Loads one page of the user's inspection records for a view. Progress shows before the request,
 * the call runs on an IO thread, and results are delivered on the main thread. Each way the
 * request ends hides the progress. The page form goes to the request unchanged; a result bean goes
 * to onSuccess, and an error's message becomes a long toast.
 */
package lormeren.kjyxgs.cn.inspection.mvp.xunjian;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.InventoryBean;
import lormeren.kjyxgs.cn.inspection.bean.PageBean;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * Presenter for my inspection records, a page at a time.
 */
public class XunJianPersenter {
    private IXunJianView view;

    public XunJianPersenter(IXunJianView view) {
        this.view = view;
    }

    public void getDatas(final Context context, PageBean form) {
        view.showProgress();
        Retrofit_RXJava.getInstance().getInterface().getInventory(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<InventoryBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Sets isNoNet and, when offline, disposes the request, so no onNext or
                        // onError follows and the progress is closed here instead.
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
                    public void onNext(InventoryBean bean) {
                        view.hideProgress();
                        view.onSuccess(bean);
                    }
                });
    }
}
