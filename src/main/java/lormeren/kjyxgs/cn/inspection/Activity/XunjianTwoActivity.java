/*
 * Lists inspection records page by page in a pull-to-refresh list. Pulling down asks the presenter
 * for page 1 and replaces the list, and pulling up asks for the next page and appends it,
 * PAGE_LIMIT rows per request. The presenter answers through the IXunJianView methods:
 * showProgress and hideProgress frame each request, and onSuccess handles the result codes and
 * feeds the adapter. The refresh listeners and onSuccess share the page field, which decides
 * between replacing and appending.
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
import lormeren.kjyxgs.cn.inspection.bean.InventoryBean;
import lormeren.kjyxgs.cn.inspection.bean.PageBean;
import lormeren.kjyxgs.cn.inspection.mvp.xunjian.IXunJianView;
import lormeren.kjyxgs.cn.inspection.mvp.xunjian.XunJianPersenter;
import lormeren.kjyxgs.cn.inspection.project.home.risk.HomeTwoAdapter;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;

public class XunjianTwoActivity extends BaseActivity implements IXunJianView {

    @BindView(R.id.recyclerview_xunjiantwo)
    RecyclerView recyclerviewXunjiantwo;
    @BindView(R.id.refreshLayout_xunjiantwo)
    SmartRefreshLayout refreshLayoutXunjiantwo;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toor_bar)
    Toolbar toorBar;
    private Unbinder unbinder;
    private HomeTwoAdapter homeTwoAdapter;
    private ProgressDialog mProgressDialog;
    private PageBean pageBean;

    /**
     * Number of the last page asked for; 0 until the first refresh sets it to 1.
     */
    private int page = 0;
    private final int PAGE_LIMIT = 10;              //分页加载
    private XunJianPersenter xunJianPersenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xunjian_two);
        unbinder = ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();

        setTitle();

        xunJianPersenter = new XunJianPersenter(this);
        refreshLayoutXunjiantwo.setRefreshHeader(new ClassicsHeader(this));
        refreshLayoutXunjiantwo.setRefreshFooter(new ClassicsFooter(this));
        // Starts the refresh animation as soon as the screen opens, so the list begins in a
        // refreshing state.
        refreshLayoutXunjiantwo.autoRefresh();
        // The adapter starts with no rows; the empty view set below shows until a page with rows
        // arrives.
        homeTwoAdapter = new HomeTwoAdapter(this, null);
        recyclerviewXunjiantwo.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewXunjiantwo.setAdapter(homeTwoAdapter);
        View view = LayoutInflater.from(this).inflate(R.layout.empty_layout, null, false);
        homeTwoAdapter.setEmptyView(view);
        refreshLayoutXunjiantwo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from page 1, so onSuccess replaces the adapter data
                // rather than appending to it.
                page = 1;
                pageBean = new PageBean();
                pageBean.setPage(page);
                pageBean.setLimit(PAGE_LIMIT);
                xunJianPersenter = new XunJianPersenter(XunjianTwoActivity.this);
                xunJianPersenter.getDatas(XunjianTwoActivity.this, pageBean);
            }

        });
        refreshLayoutXunjiantwo.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: after a refresh page is 1, so the first pull-up asks for page 2 with
                // limit 10, and onSuccess appends those rows.
                page = page + 1;
                pageBean = new PageBean();
                pageBean.setPage(page);
                pageBean.setLimit(PAGE_LIMIT);

                xunJianPersenter = new XunJianPersenter(XunjianTwoActivity.this);
                xunJianPersenter.getDatas(XunjianTwoActivity.this, pageBean);
            }
        });
    }

    @Override
    public void showProgress() {
        // The dialog is built once and reused by every later request.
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
        if (refreshLayoutXunjiantwo != null) {
            refreshLayoutXunjiantwo.finishRefresh();
            refreshLayoutXunjiantwo.finishLoadMore();
        }
    }

    @Override
    public void onSuccess(InventoryBean result) {
        if (result != null) {
            // Code 403 is taken as an expired login or a login on another device: stored user info
            // is overwritten, every tracked activity is finished and the login screen is started.
            if (result.code == 403) {
                ToastUtils.showShort(this, "登录超期或在其他设备登录");
                UserManage.getInstance().saveUserInfo(this, "", "", "");
                ActivityCollector.getInstance().finishAll();
                startActivity(new Intent(this, LoginActivity.class));
            }else if (result.code == 500){
                // Code 500 only shows an error toast and leaves the list as it was.
                ToastUtils.showShort(this, getString(R.string.app_error_code));
            } else {
                if (result.user != null) {
                    // page still holds the number sent with the request, so page 1 replaces the
                    // rows and any later page adds to them.
                    if (page == 1) {
                        homeTwoAdapter.setNewData(result.user);
                    } else {
                        homeTwoAdapter.addData(result.user);
                    }
                    // An empty page means there is nothing further, so the footer stops offering
                    // to load more; a null user list changes nothing at all.
                    if (result.user.size() == 0) {
                        refreshLayoutXunjiantwo.finishLoadMoreWithNoMoreData();
                    }
                }
            }

        }
    }

    /**
     * 设置头部标题
     */
    protected void setTitle() {
        setSupportActionBar(toorBar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
            toolbarTitle.setText("巡检记录");
        }
    }

    /**
     * 返回
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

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
        // Releases the view fields bound in onCreate.
        unbinder.unbind();
    }
}
