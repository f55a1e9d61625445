/*
 * Posts a SavehidDendangerForm to getSavehidDendanger and gives the SavehidDendangerBean to an
 * ISavehidDendangerView. It drives only the form progress pair, opening it before the request and
 * closing it on no network, an error or a result. The photo progress pair and onPhotoSubmitSuccess
 * are never called from here. Failures show a long toast.
 */
package lormeren.kjyxgs.cn.inspection.mvp.savehiddendanger;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.SavehidDendangerBean;
import lormeren.kjyxgs.cn.inspection.bean.SavehidDendangerForm;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * Presenter for a hidden-danger report.
 */
public class SavehidDendangerPersenter {
    private ISavehidDendangerView view;

    public SavehidDendangerPersenter(ISavehidDendangerView view) {
        this.view = view;
    }

    /**
     * Submits rather than loads: each call sends the form once, so calling twice makes two
     * submissions.
     */
    public void setData(final Context context, SavehidDendangerForm form) {
        view.ISavehidDendangerViewshowProgress();
        Retrofit_RXJava.getInstance().getInterface().getSavehidDendanger(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SavehidDendangerBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (isNoNet) {
                            view.ISavehidDendangerViewhideProgress();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        view.ISavehidDendangerViewhideProgress();
                        ToastUtils.showLong(context, e.message);
                    }

                    @Override
                    public void onNext(SavehidDendangerBean bean) {
                        view.ISavehidDendangerViewhideProgress();
                        // Progress is closed before the view hears of success, so a follow-up the
                        // view starts from this callback is not cut short by a later hide.
                        view.ISavehidDendangerViewonSuccess(bean);
                    }
                });
    }
}
