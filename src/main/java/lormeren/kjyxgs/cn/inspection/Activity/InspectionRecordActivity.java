/*
 * Shows one page of inspection records in a RecyclerView that is built in code and added to a
 * FrameLayout bound by Butter Knife. onCreate binds the views, sets up the toolbar, wires the
 * adapter with an empty view and asks a presenter for page 1 with PAGE_LIMIT rows. The presenter
 * reports back through showProgress, hideProgress and navigationToMain, and only navigationToMain
 * changes the list. There is no refresh or paging, so the records load once per creation. The
 * unbinder set in onCreate is released in onDestroy.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.message.PushAgent;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.InventoryBean;
import lormeren.kjyxgs.cn.inspection.mvp.inspectionrecord.InspectionRecordPresenter;
import lormeren.kjyxgs.cn.inspection.mvp.inspectionrecord.InspectionRecordView;
import lormeren.kjyxgs.cn.inspection.project.home.risk.HomeTwoAdapter;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * 巡检记录: my latest PAGE_LIMIT inspection records, in a list inside inspectionRecordFl.
 */
public class InspectionRecordActivity extends BaseActivity implements InspectionRecordView {
    @BindView(R.id.inspection_record_fl)
    FrameLayout inspectionRecordFl;
    @BindView(R.id.inspection_record_act_toolbar_title)
    TextView inspectionRecordActToolbarTitle;
    @BindView(R.id.inspection_record_act_toor_bar)
    Toolbar inspectionRecordActToorBar;
    /**
     * Number of records asked for; only page 1 is ever requested.
     */
    private static final int PAGE_LIMIT = 10;
    private Unbinder unbinder;
    /**
     * Created on the first showProgress call and reused after that.
     */
    private ProgressDialog mProgressDialog;
    private HomeTwoAdapter homeTwoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_record);
        // Binding has to come before setTitle and addView below, since both use the bound fields.
        unbinder = ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        setTitle();
        // The list is created here rather than in the layout and fills inspectionRecordFl.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        homeTwoAdapter = new HomeTwoAdapter(this, null);
        homeTwoAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_layout, null, false));
        recyclerView.setAdapter(homeTwoAdapter);
        inspectionRecordFl.addView(recyclerView);
        // Asks for page 1 with PAGE_LIMIT rows, passing null as the second argument. The presenter
        // is not kept in a field.
        new InspectionRecordPresenter(this).getDatas(this, null, 1, PAGE_LIMIT);
    }

    @Override
    public void showProgress() {
        // Repeated calls show the same dialog instead of stacking new ones.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading));
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void navigationToMain(InventoryBean bean) {
        // A null answer is ignored. Code 403 goes to loginExpired and 500 shows the error toast.
        // Any other code fills the list only when bean.user is present, so the old rows or the
        // empty view stay otherwise.
        if (bean == null) {
            return;
        }
        if (bean.code == 403) {
            loginExpired(this);
        } else if (bean.code == 500) {
            ToastUtils.showShort(this, getString(R.string.app_error_code));
        } else if (bean.user != null) {
            homeTwoAdapter.setNewData(bean.user);
        }
    }

    /**
     * The title text is set only when the support action bar exists.
     */
    protected void setTitle() {
        setSupportActionBar(inspectionRecordActToorBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            inspectionRecordActToolbarTitle.setText("巡检记录");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views after the activity is destroyed.
        unbinder.unbind();
    }
}
