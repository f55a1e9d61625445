/*
 * Sends a photo form to the upload request and reports the outcome to a view. Progress is shown
 * before the call. The request runs on an IO thread and its result comes back on the main thread,
 * and every way it ends hides the progress again. Success hands the response bean to the view, and
 * failure shows the error's message as a long toast. MySubscriber decides at subscription whether
 * the network is there.
 */
package lormeren.kjyxgs.cn.inspection.mvp.uploadbase.persenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.UploadbaseBean;
import lormeren.kjyxgs.cn.inspection.bean.UploadbaseForm;
import lormeren.kjyxgs.cn.inspection.mvp.savehiddendanger.ISavehidDendangerView;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * Presenter for a report photo's upload (base64).
 */
public class UploadbasePersenter {
    /**
     * Gets every callback on the main thread, because the request is observed on it below.
     */
    private ISavehidDendangerView view;

    public UploadbasePersenter(ISavehidDendangerView view) {
        this.view = view;
    }

    public void setDatas(final Context context, UploadbaseForm form) {
        view.ISavehidDendangerPhotoShowProgress();
        Retrofit_RXJava.getInstance().getInterface().getUploadbase(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<UploadbaseBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Must run first, because it sets the shared isNoNet flag checked next.
                        // When offline it also disposes the request, after which no result or
                        // error arrives, so the progress has to be hidden here.
                        super.onSubscribe(d);
                        if (isNoNet) {
                            view.ISavehidDendangerPhotoHideProgress();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        view.ISavehidDendangerPhotoHideProgress();
                        ToastUtils.showLong(context, e.message);
                    }

                    @Override
                    public void onNext(UploadbaseBean bean) {
                        view.ISavehidDendangerPhotoHideProgress();
                        view.onPhotoSubmitSuccess(bean);
                    }
                });
    }
}
