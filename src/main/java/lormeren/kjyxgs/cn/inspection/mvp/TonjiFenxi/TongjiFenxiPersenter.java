/*
 * Fetches statistical-analysis data for a date string through the shared Retrofit_RXJava client
 * and hands it to a TongjiFenxiView. The request runs on the IO scheduler with callbacks on the
 * main thread. The view's progress indicator is shown first and hidden on success, on error, or
 * when isNoNet is set at subscription. Errors are only toasted.
 */
package lormeren.kjyxgs.cn.inspection.mvp.TonjiFenxi;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.TonJiFenXiResponseBody;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

public class TongjiFenxiPersenter {
    private TongjiFenxiView mTongjiFenxiView;

    public TongjiFenxiPersenter(TongjiFenxiView mTongjiFenxiView) {
        this.mTongjiFenxiView = mTongjiFenxiView;
    }
//    统计分析
    public void setData(final Context context, String riqi){
        // The indicator goes up before the request starts. Each outcome handled below takes it
        // down again.
        mTongjiFenxiView.TongjiFenxiViewShowProgress();
        // riqi is passed to getTonJiDate unchanged, with no format check here.
        Retrofit_RXJava.getInstance().getInterface().getTonJiDate(riqi).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<TonJiFenXiResponseBody>(context){

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // When isNoNet is set, the progress is hidden at once because onNext and
                        // onError may not follow.
                        if (isNoNet) {
                            mTongjiFenxiView.TongjiFenxiViewHideProgress();
                        }
                    }

                    @Override
                    public void onNext(TonJiFenXiResponseBody tonJiFenXiResponseBody) {
                        mTongjiFenxiView.TongjiFenxiViewHideProgress();
                        mTongjiFenxiView.TongjiFenxiViewOnSuccess(tonJiFenXiResponseBody);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        mTongjiFenxiView.TongjiFenxiViewHideProgress();
                        // On failure the view gets no success call, only this toast.
                        ToastUtils.showLong(context, e.message);
                    }
                });
    }
}
