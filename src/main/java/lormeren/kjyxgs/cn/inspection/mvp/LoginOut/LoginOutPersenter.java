/*
 * Sends the logout request and reports it to an ILoginOutView. Progress is shown before the call
 * and hidden on every outcome. A reply goes to navigationToMain, while an error is only toasted.
 */
package lormeren.kjyxgs.cn.inspection.mvp.LoginOut;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.LoginOutBean;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * Presenter for logging out. The view receives the LoginOutBean through navigationToMain.
 */
public class LoginOutPersenter {
    private ILoginOutView loginOutView;

    public LoginOutPersenter(ILoginOutView loginOutView) {
        this.loginOutView = loginOutView;
    }

    /**
     * The context serves both MySubscriber and the error toast inside the subscriber, hence it is
     * final.
     */
    public void setDatas(final Context context) {
        loginOutView.showProgress();
        Retrofit_RXJava.getInstance().getInterface().getLoginOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<LoginOutBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // isNoNet is read after super.onSubscribe, which is where MySubscriber can
                        // set it. When it is true, the progress shown at the start is hidden here.
                        if (isNoNet) {
                            loginOutView.hideProgress();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // The view gets no callback on failure; the user only sees the toast.
                        loginOutView.hideProgress();
                        ToastUtils.showLong(context, e.message);
                    }

                    @Override
                    public void onNext(LoginOutBean loginOutBean) {
                        loginOutView.hideProgress();
                        loginOutView.navigationToMain(loginOutBean);
                    }
                });
    }
}
