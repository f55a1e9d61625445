/*
 * Shows the risk list for one equipment id, handed in through the intent, in a paged,
 * pull-to-refresh list. onCreate reads the id, binds the views and wires the refresh layout to a
 * RiskListPresenter. Each refresh or load-more builds a form with that id and a page of PAGE_LIMIT
 * rows and sends it to the presenter. Answers come back through showProgress, hideProgress and
 * onSuccess, which uses the shared page counter to replace or append rows. A 403 code logs the
 * user out.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.message.PushAgent;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.ActivityCollector;
import lormeren.kjyxgs.cn.inspection.bean.PageBean;
import lormeren.kjyxgs.cn.inspection.bean.RiskListBean;
import lormeren.kjyxgs.cn.inspection.bean.RiskListForm;
import lormeren.kjyxgs.cn.inspection.mvp.risklist.mvp.persenter.RiskListPersenter;
import lormeren.kjyxgs.cn.inspection.mvp.risklist.mvp.view.IRiskListView;
import lormeren.kjyxgs.cn.inspection.project.home.risk.RiskListAdapter;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;

public class QingdanActivity extends BaseActivity implements IRiskListView {
    private ProgressDialog mProgressDialog;
    private RiskListPersenter riskListPersenter;
    private Unbinder unbinder;
    private RiskListForm form;
    /**
     * Read once in onCreate and copied into every request form.
     */
    private long equipmentId;
    /**
     * Last page asked for. It is 0 until the first refresh sets it to 1, and onSuccess reads it to
     * decide how to merge the answer.
     */
    private int page = 0;
    /**
     * Six rows per request; the paging example in onSuccess uses this size.
     */
    private final int PAGE_LIMIT = 6;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toor_bar)
    Toolbar toorBar;
    private RiskListAdapter riskListAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private PageBean pageBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qingdan_activity);
        unbinder = ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        // When the caller sent no id, 0 is used and sent as the id in every request.
        equipmentId = getIntent().getLongExtra("equipmentId",0);
        setTitle();
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // No request leaves onCreate directly; the first page comes from the refresh listener
        // registered below.
        refreshLayout.autoRefresh();
        riskListPersenter = new RiskListPersenter(this);
        riskListAdapter = new RiskListAdapter(this, null);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(riskListAdapter);
        View view = LayoutInflater.from(this).inflate(R.layout.empty_layout, null, false);
        riskListAdapter.setEmptyView(view);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSuccess replace the rows instead of appending them.
                page = 1;
                form = new RiskListForm();
                form.setEquipmentId(equipmentId);
                pageBean = new PageBean();
                pageBean.setPage(page);
                pageBean.setLimit(PAGE_LIMIT);
                form.setPageBean(pageBean);
                // A new presenter is built for each request and replaces the one from onCreate.
                riskListPersenter = new RiskListPersenter(QingdanActivity.this);
                riskListPersenter.getDatas(QingdanActivity.this, form);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Counts up from the last page asked for, so after a refresh the load-mores ask
                // for pages 2, 3 and onward.
                page = page + 1;
                form = new RiskListForm();
                form.setEquipmentId(equipmentId);
                pageBean = new PageBean();
                pageBean.setPage(page);
                pageBean.setLimit(PAGE_LIMIT);
                form.setPageBean(pageBean);
                riskListPersenter = new RiskListPersenter(QingdanActivity.this);
                riskListPersenter.getDatas(QingdanActivity.this, form);
            }
        });
    }

    @Override
    public void showProgress() {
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
        // The header and footer close with the answer, so no other page is asked for while
        // one is on its way. The views are gone once the screen is destroyed.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSuccess(RiskListBean riskListBean) {
        if (riskListBean != null) {
            // A 403 clears the saved user info, finishes every collected activity and opens the
            // login screen, leaving the list as it was.
            if (riskListBean.getCode() == 403) {
                Toast.makeText(QingdanActivity.this, "登录超期或在其他设备登录", Toast.LENGTH_SHORT).show();
                UserManage.getInstance().saveUserInfo(QingdanActivity.this, "", "", "");
                ActivityCollector.getInstance().finishAll();
                Intent intent = new Intent(QingdanActivity.this, LoginActivity.class);
                startActivity(intent);
            } else if (riskListBean.getCode() == 500) {
                ToastUtils.showShort(QingdanActivity.this, getString(R.string.app_error_code));
            } else {
                if (riskListBean.getRisklist() != null) {
                    // Page 1 replaces every row, and any later page is added after the existing
                    // ones.
                    if (page == 1) {
                        riskListAdapter.setNewData(riskListBean.getRisklist());
                    } else {
                        riskListAdapter.addData(riskListBean.getRisklist());
                    }
                    // Only an empty page ends paging. With 14 risks at 6 per page, pages 1 to 3
                    // return 6, 6 and 2, and page 4 returns 0, which marks the footer as having no
                    // more data.
                    if (riskListBean.getRisklist().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        }
    }
    /**
     * Uses the toolbar as the action bar with an up arrow and writes a fixed title into the custom
     * TextView. Both are skipped when no action bar is returned.
     */
    protected void setTitle(){
        setSupportActionBar(toorBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbarTitle.setText("全校风险");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setTitle arrives as android.R.id.home and finishes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views. The binding throws if it is unbound twice.
        unbinder.unbind();
    }
}
