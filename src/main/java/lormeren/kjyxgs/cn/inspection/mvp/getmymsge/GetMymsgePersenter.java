/*
 * Loads a GetMymsgeBean through the shared Retrofit_RXJava interface and hands it to a
 * GetMymsgeView. getDatas shows progress, and every path that ends the request hides it again: no
 * network at subscribe time, an error, or a result. Errors go to a long toast, not to the view.
 */
package lormeren.kjyxgs.cn.inspection.mvp.getmymsge;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.GetMymsgeBean;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

public class GetMymsgePersenter {
    private GetMymsgeView view;

    public GetMymsgePersenter(GetMymsgeView view) {
        this.view = view;
    }

    public void getDatas(final Context context) {
        view.showProgress();
        // The request runs on the io scheduler and its callbacks arrive on the Android main
        // thread, so the view and toast calls below can touch the UI.
        Retrofit_RXJava.getInstance().getInterface().getMymsge()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GetMymsgeBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Checked only after super.onSubscribe has run; when set, the spinner
                        // shown at the start is closed right away.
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
                    public void onNext(GetMymsgeBean body) {
                        view.hideProgress();
                        view.onSuccess(body);
                    }
                });
    }
}
