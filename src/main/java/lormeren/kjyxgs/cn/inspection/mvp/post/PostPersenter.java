/*
 * Posts a PostFrom to getPostDevice and gives the SchoolPostEquipment answer to an IPostView.
 * Progress opens before the call and closes on every end: isNoNet at subscription, an error, or a
 * result, the last two delivered on the main thread. Error text is shown only as a long toast.
 */
package lormeren.kjyxgs.cn.inspection.mvp.post;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.SchoolPostEquipment;
import lormeren.kjyxgs.cn.inspection.bean.PostFrom;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

public class PostPersenter {
    private IPostView mView;

    public PostPersenter(IPostView mView) {
        this.mView = mView;
    }

    public void getDatas(final Context context, PostFrom form) {
        mView.showProgress();
        // Runs on the io scheduler; observeOn moves the callbacks below onto the main thread so
        // they can touch the view.
        Retrofit_RXJava.getInstance().getInterface().getPostDevice(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SchoolPostEquipment>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (isNoNet) {
                            mView.hideProgress();
                        }
                    }

                    @Override
                    public void onNext(SchoolPostEquipment bean) {
                        mView.hideProgress();
                        // The spinner is hidden first, so a new getDatas started from onSuccess
                        // keeps its own spinner visible.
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
