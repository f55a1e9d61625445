/*
 * Sets up a toolbar with an up arrow and a fixed title, then fetches the performance counts once
 * on creation and writes them into four labels. The request runs on the io scheduler and its
 * result is delivered on the main thread, so the label updates in onNext run on the UI thread.
 * Codes 403 and 500 are handled before any count is shown, and any other code fills the labels.
 * Network and parse failures reach onError and appear as a long toast.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.message.PushAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.SafetyPerformanceListResponse;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;
import ysn.com.view.flowlayout2.FlowLayout2;

/**
 * The user's performance list (个人履职清单): inspection tasks, inspections done, hidden dangers
 * reported and rectifications pending, as counted by the server.
 */
public class SafetyPerformanceListActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toor_bar)
    Toolbar toorBar;
    @BindView(R.id.inspection_task_tv)
    TextView inspectionTaskTv;
    @BindView(R.id.inspection_task_num_tv)
    TextView inspectionTaskNumTv;
    @BindView(R.id.hidden_danger_tv)
    TextView hiddenDangerTv;
    @BindView(R.id.pending_rectification_tv)
    TextView pendingRectificationTv;
    @BindView(R.id.safety_performance_act_inspection_task_ll)
    LinearLayout safetyPerformanceActInspectionTaskLl;
    @BindView(R.id.safety_performance_act_hidden_danger_ll)
    LinearLayout safetyPerformanceActHiddenDangerLl;
    @BindView(R.id.safety_performance_act_pending_rectification_ll)
    LinearLayout safetyPerformanceActPendingRectificationLl;
    @BindView(R.id.flow_Layout2)
    FlowLayout2 flowLayout2;
    /**
     * Held so that onDestroy can release the bindings made in onCreate.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_performance_list);
        unbinder = ButterKnife.bind(this);
        // Reports the start of this activity to the push agent.
        PushAgent.getInstance(this).onAppStart();
        setSupportActionBar(toorBar);
        ActionBar supportActionBar = getSupportActionBar();
        // The title text is set only when the support action bar exists. The toolbar's own title
        // is hidden, so only toolbarTitle shows.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
            toolbarTitle.setText("履职清单");
        }
        // A one-shot request with no parameters. subscribeOn moves the call off the main thread,
        // and observeOn brings the result back to the main thread for the view updates.
        Retrofit_RXJava.getInstance().getInterface().getSafetyPerformanceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SafetyPerformanceListResponse>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        ToastUtils.showLong(SafetyPerformanceListActivity.this, e.message);
                    }

                    @Override
                    public void onNext(SafetyPerformanceListResponse result) {
                        // 403 hands over to loginExpired, and 500 shows a generic error string.
                        // Any other code, including 0, counts as success and the counts are shown.
                        if (result.code == 403) {
                            loginExpired(SafetyPerformanceListActivity.this);
                        } else if (result.code == 500) {
                            ToastUtils.showShort(SafetyPerformanceListActivity.this, getString(R.string.app_error_code));
                        } else {
                            // Each count is appended to fixed label text; only the inspection
                            // count gets a unit suffix.
                            inspectionTaskTv.setText("巡检任务：" + result.inspectionTaskCount);
                            inspectionTaskNumTv.setText("已巡检：" + result.inspectionCount + "次");
                            hiddenDangerTv.setText("上报隐患：" + result.hiddenDangerCount);
                            pendingRectificationTv.setText("待整改：" + result.pendingRectificationCount);
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and simply closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views. A second unbind would throw.
        unbinder.unbind();
    }
}
