/*
 * Shows a paged list of hidden-danger records with pull-to-refresh and load-more, and serves as
 * the IDangerView for DangerPersenter. Refresh and load-more build the same request from the
 * shared page counter and a page size of six, then hand it to a fresh presenter. The view
 * callbacks close the refresh indicators and fill the adapter: page one replaces the rows, later
 * pages append them, and a 403 code sends the user back to login. Tapping a row opens
 * HiddenDetailsActivity with that row's entity.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import lormeren.kjyxgs.cn.inspection.bean.DangerListBean;
import lormeren.kjyxgs.cn.inspection.bean.PageBean;
import lormeren.kjyxgs.cn.inspection.bean.SchoolDangerCheckEntity;
import lormeren.kjyxgs.cn.inspection.mvp.danger.DangerPersenter;
import lormeren.kjyxgs.cn.inspection.mvp.danger.IDangerView;
import lormeren.kjyxgs.cn.inspection.project.home.risk.NewDagerAdapter;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;

/**
 * 隐患清单activity
 */
public class DrgeActivity extends BaseActivity implements IDangerView {
    @BindView(R.id.recyclerview_drger)
    RecyclerView recyclerviewDrger;
    @BindView(R.id.refreshLayout_drger)
    SmartRefreshLayout refreshLayoutDrger;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toor_bar)
    Toolbar toorBar;
    private Unbinder unbinder;


    private DangerPersenter dangerPersenter;

    private DangerFrom dangerFrom;
    private PageBean pageBean;
    /**
     * Shared by both listeners and read by onSuccess to choose between replacing and appending
     * rows; refresh resets it to 1, so the initial 0 matters only before the first refresh.
     */
    private int page = 0;
    private final int PAGE_LIMIT = 6;
    private NewDagerAdapter newDagerAdapter;

    /**
     * Built on the first showProgress call and reused after that.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drge);
        unbinder = ButterKnife.bind(this);
        //统计应用启动数据
        PushAgent.getInstance(this).onAppStart();
        //设置toor_bar
        setTitle();
        //设置SmartRefreshLayout
        refreshLayoutDrger.setRefreshHeader(new ClassicsHeader(this));
        refreshLayoutDrger.setRefreshFooter(new ClassicsFooter(this));
        // Starts a refresh as the screen opens, so the first page is requested through the refresh
        // listener set below.
        refreshLayoutDrger.autoRefresh();
        //初始化Presenter
        dangerPersenter = new DangerPersenter(this);
        //设置适配器
        newDagerAdapter = new NewDagerAdapter(this, null);
        recyclerviewDrger.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewDrger.setAdapter(newDagerAdapter);
        // The adapter shows this view in place of rows whenever its data is empty, for example
        // after a refresh that returns no dangers.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_layout, null, false);
        newDagerAdapter.setEmptyView(view);
        //设置刷新监听
        refreshLayoutDrger.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts at page 1, which onSuccess takes as the signal to
                // replace the rows rather than append.
                page = 1;
                dangerFrom = new DangerFrom();
                pageBean = new PageBean();
                pageBean.setPage(page);
                pageBean.setLimit(PAGE_LIMIT);
                dangerFrom.setPageBean(pageBean);
                // Grade, status and type are all sent as 0, the same values load-more sends.
                dangerFrom.setDangerGrade(0);
                dangerFrom.setDangerStatus(0);
                dangerFrom.setRisktype(0);
                dangerPersenter = new DangerPersenter(DrgeActivity.this);
                dangerPersenter.getDatas(DrgeActivity.this, dangerFrom);
            }
        });
        //设置加载监听
        refreshLayoutDrger.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter is advanced before the request is built, so after a refresh the
                // first load-more asks for page 2 with limit 6 and the next asks for page 3.
                page = page + 1;
                dangerFrom = new DangerFrom();
                pageBean = new PageBean();
                pageBean.setPage(page);
                pageBean.setLimit(PAGE_LIMIT);
                dangerFrom.setPageBean(pageBean);
                dangerFrom.setDangerGrade(0);
                dangerFrom.setDangerStatus(0);
                dangerFrom.setRisktype(0);
                dangerPersenter = new DangerPersenter(DrgeActivity.this);
                dangerPersenter.getDatas(DrgeActivity.this, dangerFrom);
            }
        });

        //设置条目擦点击事件
        newDagerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list directly, and the row is cast to
                // SchoolDangerCheckEntity, so the list must hold only that type.
                SchoolDangerCheckEntity dangerEntity = (SchoolDangerCheckEntity) newDagerAdapter.getData().get(position);
                Intent intent = new Intent(DrgeActivity.this, HiddenDetailsActivity.class);
                //传递数据
                intent.putExtra("hidden_dates", dangerEntity);
                startActivity(intent);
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
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        // The header and footer close with the answer, so no other page is asked for while
        // one is on its way. The views are gone once the screen is destroyed.
        if (refreshLayoutDrger != null) {
            refreshLayoutDrger.finishRefresh();
            refreshLayoutDrger.finishLoadMore();
        }
    }

    @Override
    public void onSuccess(DangerListBean dangerListBean) {
        if (dangerListBean != null) {
            // A 403 is handled as a lost session: it shows a toast, overwrites the stored user
            // info with empty strings, finishes every collected activity and opens the login
            // screen.
            if (dangerListBean.getCode() == 403) {
                Toast.makeText(this, getString(R.string.login_out_tioma_or_other_login_text), Toast.LENGTH_SHORT).show();
                UserManage.getInstance().saveUserInfo(this, "", "", "");
                ActivityCollector.getInstance().finishAll();
                startActivity(new Intent(this, LoginActivity.class));
            } else if (dangerListBean.getCode() == 500) {
                Toast.makeText(this, getString(R.string.app_error_code), Toast.LENGTH_SHORT).show();

            } else {
                // A null list changes nothing, not even the no-more-data state.
                if (dangerListBean.getDangers() != null) {
                    if (page == 1) {
                        newDagerAdapter.setNewData(dangerListBean.getDangers());
                    } else {
                        newDagerAdapter.addData(dangerListBean.getDangers());
                    }
                    // Only an empty page ends paging. A short page, such as 4 rows of 6, keeps
                    // load-more open, and the next request then returns the empty page.
                    if (dangerListBean.getDangers().size() == 0)
                        refreshLayoutDrger.finishLoadMoreWithNoMoreData();
                }

            }
        }

    }

    /**
     * Must run after ButterKnife.bind because it reads the bound toolbar and title view. It hides
     * the built-in title so the TextView carries the text, which is set only when an action bar
     * exists.
     */
    protected void setTitle() {
        setSupportActionBar(toorBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbarTitle.setText("隐患清单");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in setTitle arrives as android.R.id.home and closes this
            // screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Sets the four bound view fields back to null; a second unbind would throw.
        unbinder.unbind();


    }
}
