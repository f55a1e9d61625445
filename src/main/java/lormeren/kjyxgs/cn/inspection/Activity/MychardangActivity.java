/*
 * Lists dangers for the current user in pages of ten, with pull-to-refresh and load-more, under
 * the heading "我已整改". Every refresh or load-more builds a DangerFrom holding a PageBean (page
 * number, limit 10) and the same fixed filter values, then sends it through a newly created
 * presenter. Answers come back in onSuccess, which replaces the rows for page 1 and appends them
 * for any other page. hideProgress closes the refresh and load-more indicators as well as the
 * dialog. Loading starts with autoRefresh in onCreate.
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
import lormeren.kjyxgs.cn.inspection.bean.DangerFrom;
import lormeren.kjyxgs.cn.inspection.bean.EditFiveImplementersResponse;
import lormeren.kjyxgs.cn.inspection.bean.MychargedangersBean;
import lormeren.kjyxgs.cn.inspection.bean.PageBean;
import lormeren.kjyxgs.cn.inspection.mvp.mychargedangers.persenter.MychargedangersPersenter;
import lormeren.kjyxgs.cn.inspection.mvp.mychargedangers.view.IMychargedangersView;
import lormeren.kjyxgs.cn.inspection.project.home.risk.MychargedangersAdapter;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;

public class MychardangActivity  extends BaseActivity implements IMychargedangersView {

    private MychargedangersAdapter mychargedangersAdapter;
    private MychargedangersPersenter mychargedangersPersenter;
    private ProgressDialog mProgressDialog;
    /**
     * Stays 0 until the first refresh sets it to 1. onSuccess compares it with 1 to choose between
     * replacing and appending rows.
     */
    private int page = 0;
    /**
     * Page size sent with every request.
     */
    private final int PAGE_LIMIT = 10;
    /**
     * Both request objects are rebuilt for every refresh and load-more.
     */
    private DangerFrom dangerFrom;
    private PageBean pageBean;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toor_bar)
    Toolbar toorBar;
    @BindView(R.id.recyclerview_mychar)
    RecyclerView recyclerviewMychar;
    @BindView(R.id.refreshLayout_mychar)
    SmartRefreshLayout refreshLayoutMychar;
    private Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mychargedangers);
        // Must follow setContentView so the four bound views exist before setTitle and the refresh
        // setup use them.
        unbinder = ButterKnife.bind(MychardangActivity.this);
        //推送统计
        PushAgent.getInstance(MychardangActivity.this).onAppStart();
        setTitle();

        // Each listener below creates its own presenter before fetching, so this instance is
        // replaced on the first request.
        mychargedangersPersenter=new MychargedangersPersenter(this);

        refreshLayoutMychar.setRefreshHeader(new ClassicsHeader(this));
        refreshLayoutMychar.setRefreshFooter(new ClassicsFooter(this));
        // Starts the first load; the refresh listener set below sends the page-1 request.
        refreshLayoutMychar.autoRefresh();//第一次进入触发自动刷新
        // Starts without data because a null list is passed in; rows come from onSuccess.
        mychargedangersAdapter = new MychargedangersAdapter(this, null);
        recyclerviewMychar.setLayoutManager(new LinearLayoutManager(this));
        mychargedangersAdapter.openLoadAnimation(1);
        recyclerviewMychar.setAdapter(mychargedangersAdapter);
        //设置当列表显示空数据时的视图
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, null, false);
        mychargedangersAdapter.setEmptyView(emptyView);
        refreshLayoutMychar.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always goes back to page 1, which makes onSuccess replace the rows.
                page = 1;
                dangerFrom=new DangerFrom();
                pageBean=new PageBean();
                pageBean.setPage(page);
                pageBean.setLimit(PAGE_LIMIT);
                dangerFrom.setPageBean(pageBean);
                // These three filter values are the same in refresh and load-more; only the page
                // number differs between them.
                dangerFrom.setDangerGrade(0);
                dangerFrom.setDangerStatus(2);
                dangerFrom.setRisktype(0);
                mychargedangersPersenter = new MychargedangersPersenter(MychardangActivity.this);
                mychargedangersPersenter.getDatas(MychardangActivity.this, dangerFrom);

            }
        });
        refreshLayoutMychar.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request is sent. For example, after a refresh (page 1), the
                // first load-more asks for page 2 with limit 10.
                page += 1;
                dangerFrom=new DangerFrom();
                pageBean=new PageBean();
                pageBean.setPage(page);
                pageBean.setLimit(PAGE_LIMIT);
                dangerFrom.setPageBean(pageBean);
                dangerFrom.setDangerGrade(0);
                dangerFrom.setDangerStatus(2);
                dangerFrom.setRisktype(0);
                mychargedangersPersenter = new MychargedangersPersenter(MychardangActivity.this);
                mychargedangersPersenter.getDatas(MychardangActivity.this, dangerFrom);
            }
        });



    }

    /**
     * 显示加载对话框
     */
    @Override
    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading));
        }
        mProgressDialog.show();
    }

    /**
     * 隐藏加载对话框
     */
    @Override
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // The header and footer close with the answer, so no other page is asked for while
        // one is on its way. The views are gone once the screen is destroyed.
        if (refreshLayoutMychar != null) {
            refreshLayoutMychar.finishRefresh();
            refreshLayoutMychar.finishLoadMore();
        }
    }

    /**
     * 加载数据完成
     *
     * @param mychargedangersBean
     */
    @Override
    public void onSuccess(final MychargedangersBean mychargedangersBean) {
        if (mychargedangersBean != null) {
            // 403 means the session is gone. Saved user info is overwritten with empty strings,
            // every tracked activity is finished, and the login screen opens.
            if (mychargedangersBean.code == 403) {
                Toast.makeText(MychardangActivity.this, "登录超期或在其他设备登录", Toast.LENGTH_SHORT).show();
                UserManage.getInstance().saveUserInfo(MychardangActivity.this,"","","");
                ActivityCollector.getInstance().finishAll();
                startActivity(new Intent(MychardangActivity.this, LoginActivity.class));
            } else if (mychargedangersBean.code == 500) {
                // 500 shows a generic error text and leaves the list as it was.
                ToastUtils.showLong(MychardangActivity.this, getString(R.string.app_error_code));
            } else {
                // A null dangers list leaves the rows and the footer unchanged.
                if (mychargedangersBean.dangers != null) {
                    // For example, a pull-to-refresh after three loaded pages drops the rows from
                    // pages 2 and 3.
                    if (page == 1) {
                        mychargedangersAdapter.setNewData(mychargedangersBean.dangers);
                    } else {
                        mychargedangersAdapter.addData(mychargedangersBean.dangers);
                    }
                    // Only an empty page marks the end. With 23 items, pages 1 to 3 return 10, 10
                    // and 3 rows, and it takes page 4, returning 0 rows, to show the no-more-data
                    // footer.
                    if (mychargedangersBean.dangers.size() == 0) {
                        refreshLayoutMychar.finishLoadMoreWithNoMoreData();
                    }

                }
            }
        }
    }

    /**
     * 提交结果回调，本页面不处理
     *
     * @param editFiveImplementersResponse
     */
    @Override
    public void onSubmitFiveImplementersSuccess(EditFiveImplementersResponse editFiveImplementersResponse) {

    }

    /**
     * Installs the bound toolbar as the action bar with a back arrow, hides the built-in title,
     * and writes the heading into the custom title view.
     */
    protected void setTitle() {
        setSupportActionBar(toorBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            //不要固定的标题，取而代之的是可定制的toolbar_title
            actionBar.setDisplayShowTitleEnabled(false);
            toolbarTitle.setText("我已整改");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes this screen.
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
        // Unbinding sets the bound views to null, which is why hideProgress checks
        // refreshLayoutMychar before using it.
        unbinder.unbind();
    }
}
