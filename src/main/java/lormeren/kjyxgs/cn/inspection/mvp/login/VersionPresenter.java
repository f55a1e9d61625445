/*
 * Asks the server for the latest version information through the shared Retrofit_RXJava client and
 * passes the reply to a VersionView. Unlike the other presenters, it shows no progress and does
 * not override onSubscribe, so isNoNet is never checked here. Errors become a long toast.
 */
package lormeren.kjyxgs.cn.inspection.mvp.login;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.VersionFrom;
import lormeren.kjyxgs.cn.inspection.bean.VersioncheckBean;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

public class VersionPresenter {
    private VersionView versionView;

    public VersionPresenter(VersionView versionView) {
        this.versionView = versionView;
    }
//    查询最新的版本信息
    public void getDatas(final Context context, VersionFrom versionFrom) {
        // The call runs on the IO scheduler, and the result is delivered on the main thread.
        Retrofit_RXJava.getInstance().getInterface().getVersioncheck(versionFrom)
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new MySubscriber<VersioncheckBean>(context) {

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // The view gets nothing on failure, so it cannot tell an error from a
                        // reply that has not arrived yet.
                        ToastUtils.showLong(context, e.message);
                    }

                    @Override
                    public void onNext(VersioncheckBean versioncheckBean) {
                        versionView.navigationToMain(versioncheckBean);
                    }
         });
    }

}
