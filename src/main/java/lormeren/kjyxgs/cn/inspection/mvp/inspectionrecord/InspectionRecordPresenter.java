/*
 * Loads one page of inventory records through the shared Retrofit_RXJava client and passes the
 * result to an InspectionRecordView. The page number and page size go into a PageBean request
 * body. The request runs on the IO scheduler and reports on the main thread. Progress is hidden on
 * success, on error, or when isNoNet is set at subscription.
 */
package lormeren.kjyxgs.cn.inspection.mvp.inspectionrecord;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.bean.InventoryBean;
import lormeren.kjyxgs.cn.inspection.bean.PageBean;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

public class InspectionRecordPresenter {
    private InspectionRecordView inspectionRecordView;

    public InspectionRecordPresenter(InspectionRecordView inspectionRecordView) {
        this.inspectionRecordView = inspectionRecordView;
    }

    public void getDatas(final Context context,String phone,int page,int size) {
        // The request body carries only paging. For example, page 2 and size 20 give setPage(2)
        // and setLimit(20).
        PageBean pageBean =new PageBean();
        pageBean.setPage(page);
        pageBean.setLimit(size);

        // Shown only after the PageBean is built, just before the request is made.
        inspectionRecordView.showProgress();
        Retrofit_RXJava.getInstance().getInterface().getInventory(pageBean)
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new MySubscriber<InventoryBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // isNoNet is read after super.onSubscribe returns.
                        if (isNoNet) {
                            inspectionRecordView.hideProgress();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        inspectionRecordView.hideProgress();
                        // Errors reach the user as a long toast of e.message, and the view's
                        // result method is not called.
                        ToastUtils.showLong(context, e.message);
                    }

                    @Override
                    public void onNext(InventoryBean bean) {
                        // Progress is hidden before the page is handed over.
                        inspectionRecordView.hideProgress();
                        inspectionRecordView.navigationToMain(bean);
                    }

         });
    }

}
