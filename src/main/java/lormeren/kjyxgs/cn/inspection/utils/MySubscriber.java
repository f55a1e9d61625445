/*
 * Base RxJava observer. onSubscribe checks connectivity and disposes the request when offline. Raw
 * errors are mapped through ExceptionHandle to the abstract onError, and completion does nothing.
 */
package lormeren.kjyxgs.cn.inspection.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Base observer of the app's requests: without a network it drops the request at subscription
 * (isNoNet), and every failure reaches the subclass as a ResponeThrowable.
 */
public abstract class MySubscriber<T> implements Observer<T> {
    /**
     * Static and shared by all subscribers. Each subscription overwrites it, so subclasses must
     * read it right after super.onSubscribe.
     */
    public static boolean isNoNet;
    private Context context;

    public MySubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        isNoNet = info == null || !info.isConnected();
        if (isNoNet) {
            ToastUtils.showShort(context, "网络不可用，请检查网络");
            d.dispose();
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(ExceptionHandle.handleException(e));
    }

    public abstract void onError(ExceptionHandle.ResponeThrowable e);

    @Override
    public void onComplete() {
    }
}
