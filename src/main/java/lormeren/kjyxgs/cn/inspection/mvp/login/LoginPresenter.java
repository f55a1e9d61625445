/*
 * Sends a LoginForm through the shared Retrofit_RXJava client and hands the LoginBean reply to a
 * LoginView. The request runs on the IO scheduler, and its callbacks run on the main thread. The
 * view's progress is hidden on success, on error, or when isNoNet is set at subscription. Failures
 * are shown only as a toast of the error message.
 */
package lormeren.kjyxgs.cn.inspection.mvp.login;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.LoginBean;
import lormeren.kjyxgs.cn.inspection.bean.LoginForm;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

public class LoginPresenter {
    private LoginView loginView;

    public LoginPresenter(LoginView loginView) {
        this.loginView = loginView;
    }
//    登陆
    public void getDatas(final Context context, LoginForm form) {
        // Progress is shown before the call. It is cleared by onNext, by onError, or by
        // onSubscribe when isNoNet is set.
        loginView.showProgress();
        Retrofit_RXJava.getInstance().getInterface().getLogin(form)
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new MySubscriber<LoginBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // isNoNet is read after super.onSubscribe returns.
                        if (isNoNet) {
                            loginView.hideProgress();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        loginView.hideProgress();
                        // A failed login stays on the current view, and only the message is shown.
                        ToastUtils.showLong(context, e.message);
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        loginView.hideProgress();
                        // The whole LoginBean reply is passed on, and this presenter checks none
                        // of its fields.
                        loginView.navigationToMain(loginBean);
                    }
         });
    }


}
