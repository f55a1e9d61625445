/*
 * Posts a RiskListForm to getRiskList and passes the RiskListBean to an IRiskListView. The view's
 * progress is shown before the request and hidden on each outcome: no network at subscription, an
 * error, or a result, the latter two on the Android main thread. Errors go to a long toast of
 * e.message, never to the view.
 */
package lormeren.kjyxgs.cn.inspection.mvp.risklist.mvp.persenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.RiskListBean;
import lormeren.kjyxgs.cn.inspection.bean.RiskListForm;
import lormeren.kjyxgs.cn.inspection.mvp.risklist.mvp.view.IRiskListView;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

public class RiskListPersenter {
    /**
     * Set in the constructor; a null view fails at the first showProgress call.
     */
    private IRiskListView mView;

    public RiskListPersenter(IRiskListView mView) {
        this.mView = mView;
    }

    public void getDatas(final Context context, RiskListForm form) {
        mView.showProgress();
        Retrofit_RXJava.getInstance().getInterface().getRiskList(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<RiskListBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Depends on super.onSubscribe running before this check; if isNoNet is
                        // true, the spinner opened in getDatas is closed at once.
                        if (isNoNet) {
                            mView.hideProgress();
                        }
                    }

                    @Override
                    public void onNext(RiskListBean bean) {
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
