/*
 * Sends a PageBean and an isall flag to getRiskWorningList and passes the RiskWorningListBean to
 * an IRiskWorningListView. Progress opens before the request and closes on each exit: isNoNet at
 * subscription, an error, or a result delivered on the main thread. Errors show a long toast.
 */
package lormeren.kjyxgs.cn.inspection.mvp.riskwroninglist;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.RiskWorningListBean;
import lormeren.kjyxgs.cn.inspection.bean.PageBean;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

public class RiskWorningListPersenter {
    private IRiskWorningListView mView;

    public RiskWorningListPersenter(IRiskWorningListView mView) {
        this.mView = mView;
    }

    /**
     * isall is a boxed Integer forwarded unchanged with pageBean; it is never unboxed here, so a
     * null goes through as is.
     */
    public void getDatas(final Context context, PageBean pageBean, Integer isall) {
        mView.showProgress();
        Retrofit_RXJava.getInstance().getInterface().getRiskWorningList(pageBean, isall)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<RiskWorningListBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Read after super.onSubscribe has run; when set, the spinner shown at the
                        // start is closed here.
                        if (isNoNet) {
                            mView.hideProgress();
                        }
                    }

                    @Override
                    public void onNext(RiskWorningListBean bean) {
                        mView.hideProgress();
                        mView.onSuccess(bean);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        mView.hideProgress();
                        ToastUtils.showLong(context, e.message);
                    }
                });
    }
}
