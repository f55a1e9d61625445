/*
 * Posts a PlaceFrom to getPlace and gives the SchoolActivityPlace answer to an IPlaceView. The
 * view's progress opens before the request and closes when isNoNet is set at subscription, on an
 * error, or just before the result is handed over on the main thread. Failures show a long toast
 * and do not reach the view.
 */
package lormeren.kjyxgs.cn.inspection.mvp.place;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.SchoolActivityPlace;
import lormeren.kjyxgs.cn.inspection.bean.PlaceFrom;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

public class PlacePersenter {
    /**
     * Held for the presenter's whole life; it must be non-null because getDatas calls it at once.
     */
    private IPlaceView mView;

    public PlacePersenter(IPlaceView mView) {
        this.mView = mView;
    }

    public void getDatas(final Context context, PlaceFrom form) {
        mView.showProgress();
        Retrofit_RXJava.getInstance().getInterface().getPlace(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SchoolActivityPlace>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (isNoNet) {
                            // The parent's onSubscribe runs first, so isNoNet is read after it; if
                            // it is set, the spinner opened above is closed.
                            mView.hideProgress();
                        }
                    }

                    @Override
                    public void onNext(SchoolActivityPlace bean) {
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
