/*
 * Loads one kind of warning list from the server and shows each warning's danger text with its
 * rectification term and, when present, its rectification time. warningType selects the kind: 1
 * here, while subclasses set it in their constructor before initParams reads it for the request. A
 * loading dialog opens before the request and is dismissed on every outcome: no network at
 * subscribe time, a response, or an error.
 */
package lormeren.kjyxgs.cn.inspection.Fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.Activity.BaseActivity;
import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.base.farment.BaseFragment;
import lormeren.kjyxgs.cn.inspection.bean.AbnormalWarningRequest;
import lormeren.kjyxgs.cn.inspection.bean.AbnormalWarningResponse;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;

/*
 * 未按期整改: hidden dangers past their rectification term and still open (schoolwarning, type 1).
 * */
public class FailureToRectifyOnTimeFragment extends BaseFragment {
    /**
     * Protected and non-final so that a subclass constructor can change it; it must be set before
     * initParams runs.
     */
    protected int warningType = 1;
    private BaseQuickAdapter<AbnormalWarningResponse.WarningBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_abnormal_warning;
    }

    @Override
    protected void initParams(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.abnormal_warning_rv);
        adapter = new BaseQuickAdapter<AbnormalWarningResponse.WarningBean, BaseViewHolder>(R.layout.item_risk_row, null) {
            @Override
            protected void convert(BaseViewHolder helper, AbnormalWarningResponse.WarningBean item) {
                // With no rectificationTime the row shows only the term text. With a time, the
                // term and the time appear separated by two spaces.
                helper.setText(R.id.item_risk_title, item.dangerContent)
                        .setText(R.id.item_risk_text, "整改期限 " + item.reformTerm
                                + (item.rectificationTime == null ? "" : "  整改时间 " + item.rectificationTime));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The empty view shows until data arrives and whenever the list stays empty.
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null, false));

        AbnormalWarningRequest request = new AbnormalWarningRequest();
        request.setWarningType(warningType);
        // The dialog opens before subscribing, so every path below has to dismiss it.
        showLoadingDialog();
        Retrofit_RXJava.getInstance().getInterface().getRiskWorning(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<AbnormalWarningResponse>(getActivity()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // isNoNet is read after MySubscriber's own onSubscribe has run. When it is
                        // true, the dialog is closed here.
                        super.onSubscribe(d);
                        if (isNoNet) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onNext(AbnormalWarningResponse response) {
                        dismiss();
                        // 403 and 500 are handled first. A null warnings list keeps the current
                        // rows and the empty view.
                        if (response.code == 403) {
                            BaseActivity.loginExpired(getActivity());
                        } else if (response.code == 500) {
                            showToast(getString(R.string.app_error_code));
                        } else if (response.warnings != null) {
                            adapter.setNewData(response.warnings);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // Dismisses the dialog before showing the error text.
                        dismiss();
                        showToast(e.message);
                    }
                });
    }
}
