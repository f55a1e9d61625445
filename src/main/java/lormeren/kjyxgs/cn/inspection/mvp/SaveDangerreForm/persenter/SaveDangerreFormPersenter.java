/*
 * Submits a hazard report form and uploads its photos through the shared Retrofit_RXJava client,
 * and reports progress and results to an ISaveDangerreFormView. Each method shows its own progress
 * indicator and runs its request on the RxJava IO scheduler. Callbacks are delivered on the
 * Android main thread, and the indicator is hidden on success, on error, or when the inherited
 * isNoNet flag is set at subscription. The form and the photo upload use separate show/hide pairs,
 * so the view can track them independently. Errors go to a long toast and are not passed to the
 * view.
 */
package lormeren.kjyxgs.cn.inspection.mvp.SaveDangerreForm.persenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.SaveDangerreForm;
import lormeren.kjyxgs.cn.inspection.bean.SaveDangerreFormBean;
import lormeren.kjyxgs.cn.inspection.bean.UploadbaseBean;
import lormeren.kjyxgs.cn.inspection.bean.UploadbaseForm;
import lormeren.kjyxgs.cn.inspection.mvp.SaveDangerreForm.view.ISaveDangerreFormView;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

public class SaveDangerreFormPersenter {

    /**
     * The view that receives every progress and result callback; it is set once in the constructor
     * and never replaced.
     */
    private ISaveDangerreFormView iSaveDangerreFormView;
    public SaveDangerreFormPersenter(ISaveDangerreFormView iSaveDangerreFormView) {
        this.iSaveDangerreFormView = iSaveDangerreFormView;
    }
//提交 隐患上报表单中的内容
    public void setData(final Context context, SaveDangerreForm dangerreForm) {
        // Every path below hides this again: onNext, onError, or onSubscribe when isNoNet is set.
        iSaveDangerreFormView.showProgress();
        // subscribeOn(io) keeps the network call off the UI thread, and observeOn(mainThread) lets
        // the callbacks touch the view directly.
        Retrofit_RXJava.getInstance().getInterface().getSaveDangerreForm(dangerreForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SaveDangerreFormBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The base handler runs first, and isNoNet is read only after it returns.
                        super.onSubscribe(d);
                        if (isNoNet) {
                            iSaveDangerreFormView.hideProgress();
                        }
                    }

                    @Override
                    public void onNext(SaveDangerreFormBean saveDangerreFormBean) {
                        // Progress is hidden before onSuccess, so the view sees the indicator gone
                        // when it handles the result.
                        iSaveDangerreFormView.hideProgress();
                        iSaveDangerreFormView.onSuccess(saveDangerreFormBean);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        iSaveDangerreFormView.hideProgress();
                        // Only the error message is shown, and the view gets no failure callback.
                        ToastUtils.showLong(context, e.message);
                    }
                });
    }
//上传照片
    public void submitPhoto(final Context context, UploadbaseForm form){
        // This uses the photo indicator, not the form one, so a form submit already in progress
        // keeps its own spinner.
        iSaveDangerreFormView.showSubmitPhotoProgress();
        Retrofit_RXJava.getInstance().getInterface().getUploadbase(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<UploadbaseBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (isNoNet) {
                            iSaveDangerreFormView.hideSubmitPhotoProgress();
                        }
                    }

                    @Override
                    public void onNext(UploadbaseBean uploadbaseBean) {
                        iSaveDangerreFormView.hideSubmitPhotoProgress();
                        iSaveDangerreFormView.onPhotoSubmitSuccess(uploadbaseBean);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        iSaveDangerreFormView.hideSubmitPhotoProgress();
                        // Unlike the form error, this toast shows both e.code and e.message.
                        ToastUtils.showLong(context, "图片上传失败，错误码：" + e.code+"错误信息："+e.message);
                    }
                });
    }

}
