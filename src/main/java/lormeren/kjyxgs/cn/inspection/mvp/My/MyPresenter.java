/*
 * Drives a profile screen through MyView with two independent requests. initItemData loads the
 * user's info and shows progress around it, also hiding it when MySubscriber reports no network,
 * and toasts failures. setWorkStatus sends a work-status change without any progress. It passes
 * both the reply and a failure message to the view, leaving the reaction to it.
 */
package lormeren.kjyxgs.cn.inspection.mvp.My;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.UserinfoBean;
import lormeren.kjyxgs.cn.inspection.bean.WorkStatusRequestBody;
import lormeren.kjyxgs.cn.inspection.bean.WorkStatusResponseBody;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * Presenter for the my page: the user's info and the switch of the work status.
 */
public class MyPresenter {
    private MyView myView;

    public MyPresenter(MyView myView) {
        this.myView = myView;
    }

    //    用户信息
    public void initItemData(final Context context) {
        // Shown before subscribing, so every path below must hide it: no network, error or reply.
        myView.showProgress();
        Retrofit_RXJava.getInstance().getInterface().getinfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<UserinfoBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Checked after super.onSubscribe, where MySubscriber may set the flag.
                        if (isNoNet) {
                            myView.hideProgress();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        myView.hideProgress();
                        ToastUtils.showLong(context, e.message);
                    }

                    @Override
                    public void onNext(UserinfoBean bean) {
                        myView.hideProgress();
                        // The reply is handed over as is; any check of its content is left to the
                        // view.
                        myView.navigationToMain(bean);
                    }
                });
    }

    //    工作状态
    public void setWorkStatus(Context context, WorkStatusRequestBody requestBody) {
        Retrofit_RXJava.getInstance().getInterface().setUserWorkStatus(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<WorkStatusResponseBody>(context) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        myView.getUserWorkStatusFailure(e.message);
                    }

                    @Override
                    public void onNext(WorkStatusResponseBody statusResponseBody) {
                        myView.getUserWorkStatus(statusResponseBody);
                    }
                });
    }
}
