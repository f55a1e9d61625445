/*
 * Shows the user's reported hazards as a paged list with pull-to-refresh and load-more. Both
 * listeners set the shared page counter, build a fresh filter form holding a page object with
 * grade, status and risk type all set to 0, create a new presenter and ask it for data. The
 * presenter answers through showProgress, hideProgress and onSuccess: page 1 replaces the rows,
 * later pages append, and an empty page stops further loading. A 403 answer clears the stored user
 * info, closes every activity the collector holds and opens the login screen.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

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
import lormeren.kjyxgs.cn.inspection.bean.DangerFrom;
import lormeren.kjyxgs.cn.inspection.bean.MyreportdangersBean;
import lormeren.kjyxgs.cn.inspection.bean.PageBean;
import lormeren.kjyxgs.cn.inspection.mvp.myreportdangers.persenter.MyreprotdangersPersenter;
import lormeren.kjyxgs.cn.inspection.mvp.myreportdangers.view.IMyreprotdangersView;
import lormeren.kjyxgs.cn.inspection.project.home.risk.MyreprotdangersAdapter;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;

public class MyreprotdangersActivity extends BaseActivity implements IMyreprotdangersView {
    @BindView(R.id.recyclerview_myrepro)
    RecyclerView recyclerviewMyrepro;
    @BindView(R.id.refreshLayout_myrepro)
    SmartRefreshLayout refreshLayoutMyrepro;
    private Unbinder unbinder;
    /**
     * One-based number of the page last asked for; onSuccess reads it to decide whether the rows
     * replace the list or extend it.
     */
    private int page;
    private DangerFrom dangerFrom;
    private MyreprotdangersPersenter myreprotdangersPersenter;
    private final int PAGE_LIMIT = 10;
    private ProgressDialog mProgressDialog;
    private MyreprotdangersAdapter myreprotdangersAdapter;
    /**
     * Rebuilt for every request along with its form, so only the page and limit set just before
     * the call are sent.
     */
    private PageBean pageBean;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toor_bar)
    Toolbar toorBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_myreprotdangers);
       this.unbinder = ButterKnife.bind(this);

        PushAgent.getInstance(this).onAppStart();

        setTitle();

        this.myreprotdangersPersenter = new MyreprotdangersPersenter(this);
        this.refreshLayoutMyrepro.setRefreshHeader(new ClassicsHeader(this));
        this.refreshLayoutMyrepro.setRefreshFooter(new ClassicsFooter(this));
        this.refreshLayoutMyrepro.autoRefresh();

        // The adapter starts empty; the empty layout set below is shown until onSuccess supplies
        // rows.
        myreprotdangersAdapter = new MyreprotdangersAdapter(this,null);

        recyclerviewMyrepro.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewMyrepro.setAdapter(myreprotdangersAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, null, false);
        myreprotdangersAdapter.setEmptyView(emptyView);

        this.refreshLayoutMyrepro.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, so onSuccess replaces every row.
                page = 1;
                dangerFrom = new DangerFrom();
                pageBean = new PageBean();
                pageBean.setPage(page);
                pageBean.setLimit(PAGE_LIMIT);
                dangerFrom.setPageBean(pageBean);
                // All three filters are sent as 0 on refresh and load-more alike, so every page of
                // one list is asked for with the same filter values.
                dangerFrom.setDangerGrade(0);
                dangerFrom.setDangerStatus(0);
                dangerFrom.setRisktype(0);
                myreprotdangersPersenter = new MyreprotdangersPersenter(MyreprotdangersActivity.this);
                myreprotdangersPersenter.getDatas(MyreprotdangersActivity.this, dangerFrom);
            }
        });
        this.refreshLayoutMyrepro.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, so after a refresh at page 1 the first
                // load-more asks for page 2 and the second for page 3.
                page++;
                dangerFrom = new DangerFrom();
                pageBean = new PageBean();
                pageBean.setPage(page);
                pageBean.setLimit(PAGE_LIMIT);
                dangerFrom.setPageBean(pageBean);
                dangerFrom.setDangerGrade(0);
                dangerFrom.setDangerStatus(0);
                dangerFrom.setRisktype(0);
                myreprotdangersPersenter = new MyreprotdangersPersenter(MyreprotdangersActivity.this);
                myreprotdangersPersenter.getDatas(MyreprotdangersActivity.this, dangerFrom);
            }
        });

    }
    @Override
    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading));
        }
        // The dialog is created once and shown again for each later request.
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // The header and footer close with the answer, so no other page is asked for while
        // one is on its way. The views are gone once the screen is destroyed.
        if (refreshLayoutMyrepro != null) {
            refreshLayoutMyrepro.finishRefresh();
            refreshLayoutMyrepro.finishLoadMore();
        }
    }

    @Override
    public void onSuccess(MyreportdangersBean myreportdangersBean) {
        // A null answer changes nothing.
        if (myreportdangersBean != null) {
            if (myreportdangersBean.code == 403 ) {
                ToastUtils.showShort(this, "登录超期或在其他设备登录");
                UserManage.getInstance().saveUserInfo(MyreprotdangersActivity.this, "", "", "");
                ActivityCollector.getInstance().finishAll();
                startActivity(new Intent(MyreprotdangersActivity.this, LoginActivity.class));
                return;
            }
            else if (myreportdangersBean.code == 500) {
                ToastUtils.showShort(this, getString(R.string.app_error_code));
                return;
            }
            if (myreportdangersBean.dangers != null) {
                if (page ==1){
                    myreprotdangersAdapter.setNewData(myreportdangersBean.dangers);
                }else {
                    myreprotdangersAdapter.addData(myreportdangersBean.dangers);
                }
                // Only a page with 0 rows stops load-more; a short page, such as 4 of 10 rows,
                // leaves it on for one more request.
                if (myreportdangersBean.dangers.size() ==0){
                    this.refreshLayoutMyrepro.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }

    /**
     * Installs the toolbar as the action bar with an up arrow and hides the built-in title,
     * showing the fixed title in the custom text view instead.
     */
    protected void setTitle(){
        setSupportActionBar(this.toorBar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            this.toolbarTitle.setText("隐患上报");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow simply closes this screen.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this call the four bound view fields are null, because unbind clears each of them.
        this.unbinder.unbind();
    }
}
