/*
 * Sends a PageBean to the getMySendOutMsge call of the shared Retrofit_RXJava interface and passes
 * the MySendOutMsgResponseBody to a MySendOutMsgView. The view's progress opens before the request
 * and closes on each exit: when isNoNet is set at subscription, on error, or just before the
 * result is delivered. Failures surface only as a long toast carrying the error's message.
 */
package lormeren.kjyxgs.cn.inspection.mvp.getmymsge;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.MySendOutMsgResponseBody;
import lormeren.kjyxgs.cn.inspection.bean.PageBean;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

public class MySendOutMsgPersenter {
    private MySendOutMsgView view;

    public MySendOutMsgPersenter(MySendOutMsgView view) {
        this.view = view;
    }

    /**
     * pageBean is forwarded unchanged, so callers choose the page through its contents; nothing
     * here changes it.
     */
    public void getDatas(final Context context, PageBean pageBean) {
        view.showProgress();
        Retrofit_RXJava.getInstance().getInterface().getMySendOutMsge(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<MySendOutMsgResponseBody>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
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
                    public void onNext(MySendOutMsgResponseBody body) {
                        view.hideProgress();
                        // Hiding before onSuccess means a new request started from the view's
                        // callback keeps its own spinner, because no hide comes after it.
                        view.onSuccess(body);
                    }
                });
    }
}
