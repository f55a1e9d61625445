/*
 * Fetches the user's achievement data for one page and reports the outcome to an
 * AchievementCenterView. getDatas shows progress and sends the request on an IO thread. It handles
 * callbacks on the Android main thread, hiding progress on either an error or a response. A
 * response goes to navigationToMain, while an error message is shown as a long toast.
 */
package lormeren.kjyxgs.cn.inspection.mvp.AchievementCenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.AchievementCenterResponse;
import lormeren.kjyxgs.cn.inspection.bean.PageBean;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

public class AchievementCenterPresenter {

    /**
     * Receives the progress and result callbacks. It is set once, in the constructor.
     */
    private AchievementCenterView achievementCenterView;

    public AchievementCenterPresenter(AchievementCenterView achievementCenterView){
        this.achievementCenterView = achievementCenterView;
    }

    /**
     * The request starts right after showProgress, so each call must end in a hideProgress from
     * one of the callbacks below.
     */
    public void getDatas(final Context context, PageBean pageBean){
        achievementCenterView.showProgress();
        Retrofit_RXJava.getInstance().getInterface()
                .getUserAchievement(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<AchievementCenterResponse>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // isNoNet is a static flag on MySubscriber, read after the superclass has
                        // handled the subscription. When it is set, the spinner is hidden straight
                        // away instead of waiting for onError or onNext.
                        if(MySubscriber.isNoNet){
                            achievementCenterView.hideProgress();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        achievementCenterView.hideProgress();
                        ToastUtils.showLong(context,responeThrowable.message);
                    }

                    @Override
                    public void onNext(AchievementCenterResponse response) {
                        achievementCenterView.hideProgress();
                        // Progress is hidden before the response is passed on for display.
                        achievementCenterView.navigationToMain(response);
                    }
                });
    }

}
