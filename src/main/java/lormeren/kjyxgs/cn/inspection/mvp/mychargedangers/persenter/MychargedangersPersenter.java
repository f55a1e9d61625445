/*
 * Two independent requests share one IMychargedangersView. getDatas sends a DangerFrom to
 * getMychargedangers and delivers the MychargedangersBean to onSuccess. submitFiveImplementers
 * posts an EditFiveImplementersRequest to getEditFiveImplementers and delivers the response to
 * onSubmitFiveImplementersSuccess. Both show progress, run on the io scheduler, return to the main
 * thread and hide progress on every exit. Neither call depends on the other; if both are in
 * flight, the first to finish hides the shared spinner while the other is still pending.
 */
package lormeren.kjyxgs.cn.inspection.mvp.mychargedangers.persenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.DangerFrom;
import lormeren.kjyxgs.cn.inspection.bean.EditFiveImplementersRequest;
import lormeren.kjyxgs.cn.inspection.bean.EditFiveImplementersResponse;
import lormeren.kjyxgs.cn.inspection.bean.MychargedangersBean;
import lormeren.kjyxgs.cn.inspection.mvp.mychargedangers.view.IMychargedangersView;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * Presenter of the dangers in the user's charge: the list, and naming their five-implementation
 * person.
 */
public class MychargedangersPersenter {
    /**
     * Single view for both flows, so the list load and the submission share its one progress
     * indicator.
     */
    private IMychargedangersView iMychargedangersView;

    public MychargedangersPersenter(IMychargedangersView iMychargedangersView) {
        this.iMychargedangersView = iMychargedangersView;
    }

    public void getDatas(final Context context, DangerFrom dangerFrom) {
        iMychargedangersView.showProgress();
        // The DangerFrom is forwarded as is; any filtering or paging it carries is decided by its
        // contents.
        Retrofit_RXJava.getInstance().getInterface().getMychargedangers(dangerFrom)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<MychargedangersBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Relies on super.onSubscribe having run first; a set isNoNet closes the
                        // spinner immediately.
                        if (isNoNet) {
                            iMychargedangersView.hideProgress();
                        }
                    }

                    @Override
                    public void onNext(MychargedangersBean mychargedangersBean) {
                        iMychargedangersView.hideProgress();
                        iMychargedangersView.onSuccess(mychargedangersBean);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        iMychargedangersView.hideProgress();
                        ToastUtils.showLong(context, e.message);
                    }
                });
    }

    public void submitFiveImplementers(final Context context, EditFiveImplementersRequest request) {
        iMychargedangersView.showProgress();
        // The submit result goes to its own callback so the view can tell it apart from a list
        // load; after a successful submit, nothing here reloads the list.
        Retrofit_RXJava.getInstance().getInterface().getEditFiveImplementers(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<EditFiveImplementersResponse>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (isNoNet) {
                            iMychargedangersView.hideProgress();
                        }
                    }

                    @Override
                    public void onNext(EditFiveImplementersResponse response) {
                        iMychargedangersView.hideProgress();
                        iMychargedangersView.onSubmitFiveImplementersSuccess(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        iMychargedangersView.hideProgress();
                        // A failed submission only shows the toast; apart from the hidden spinner,
                        // the view gets no failure callback.
                        ToastUtils.showLong(context, e.message);
                    }
                });
    }
}
