/*
 * Two requests share one IPostListView. getDatas calls getPost with no arguments and passes the
 * PostListBean to navigationToMain. request posts a SaveinSpctForm to getSaveinSpct and passes the
 * SaveinSpctBean to onsetSuccess. Each shows progress, runs on the io scheduler, comes back on the
 * main thread and hides progress when isNoNet is set, on an error, or with the result. Neither
 * call triggers the other, so after a save the list is reloaded only if the view calls getDatas
 * again.
 */
package lormeren.kjyxgs.cn.inspection.mvp.postlist;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.PostListBean;
import lormeren.kjyxgs.cn.inspection.bean.SaveinSpctBean;
import lormeren.kjyxgs.cn.inspection.bean.SaveinSpctForm;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * Presenter for my post risk list and its inspection records.
 */
public class PostListPersenter {
    /**
     * Set once in the constructor and used by both flows for progress and results.
     */
    private IPostListView postListView;

    public PostListPersenter(IPostListView postListView) {
        this.postListView = postListView;
    }

    public void getDatas(final Context context) {
        postListView.showProgress();
        // getPost is called with no form or paging values, so every call sends the same request.
        Retrofit_RXJava.getInstance().getInterface().getPost()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostListBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (isNoNet) {
                            postListView.hideProgress();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        postListView.hideProgress();
                        ToastUtils.showLong(context, e.message);
                    }

                    @Override
                    public void onNext(PostListBean bean) {
                        postListView.hideProgress();
                        postListView.navigationToMain(bean);
                    }
                });
    }

    public void request(final Context context, SaveinSpctForm form) {
        postListView.showProgress();
        // Uses the same getSaveinSpct call and SaveinSpctForm as MyinsapectaskPersenter.request;
        // only the view callback differs.
        Retrofit_RXJava.getInstance().getInterface().getSaveinSpct(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SaveinSpctBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (isNoNet) {
                            postListView.hideProgress();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        postListView.hideProgress();
                        // A failed save leaves only the toast; onsetSuccess is not called, and
                        // nothing here retries.
                        ToastUtils.showLong(context, e.message);
                    }

                    @Override
                    public void onNext(SaveinSpctBean bean) {
                        postListView.hideProgress();
                        postListView.onsetSuccess(bean);
                    }
                });
    }
}
