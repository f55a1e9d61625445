/*
 * Lists pages of dangers in the user's charge that have status 1. Each row can either open the
 * rectification report or name a five-implementation person. The refresh listeners set page and
 * call load(), hideProgress closes the header and footer once an answer arrives, and onSuccess
 * replaces or appends rows depending on page. A person chosen in the dialog is sent at once
 * through the presenter, and an accepted answer reloads from page 1. A report screen that returns
 * with the expected codes also reloads the list.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.app.Activity;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.message.PushAgent;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.DangerFrom;
import lormeren.kjyxgs.cn.inspection.bean.EditFiveImplementersRequest;
import lormeren.kjyxgs.cn.inspection.bean.EditFiveImplementersResponse;
import lormeren.kjyxgs.cn.inspection.bean.MychargedangersBean;
import lormeren.kjyxgs.cn.inspection.bean.PageBean;
import lormeren.kjyxgs.cn.inspection.bean.SchoolDangerCheckEntity;
import lormeren.kjyxgs.cn.inspection.bean.UserlistBean;
import lormeren.kjyxgs.cn.inspection.dialog.MyChargeDangersChoosePeopleDialog;
import lormeren.kjyxgs.cn.inspection.mvp.mychargedangers.persenter.MychargedangersPersenter;
import lormeren.kjyxgs.cn.inspection.mvp.mychargedangers.view.IMychargedangersView;
import lormeren.kjyxgs.cn.inspection.project.home.risk.MychargedangersAdapter;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * 隐患整改: the dangers in my charge not yet rectified. A row names its five-implementation person
 * or opens the rectification report; a report sent reloads the list.
 */
public class MychargedangersActivity extends BaseActivity implements IMychargedangersView {
    private static final int PAGE_LIMIT = 10;
    private SmartRefreshLayout refreshLayout;
    private MychargedangersAdapter adapter;
    private MychargedangersPersenter persenter;
    private ProgressDialog mProgressDialog;
    /**
     * 1-based page last asked for, shared by the refresh listeners, load() and onSuccess.
     */
    private int page;

    public static void toActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MychargedangersActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mychargedangers);
        PushAgent.getInstance(this).onAppStart();
        setSupportActionBar((Toolbar) findViewById(R.id.toor_bar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText("隐患整改");
        persenter = new MychargedangersPersenter(this);
        adapter = new MychargedangersAdapter(this, null);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview_mychar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_layout, null, false));
        // Row child views route their clicks here; the clicked view's id decides the action.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Declared final so the dialog's listener below can reach it after this method
                // returns.
                final SchoolDangerCheckEntity danger = adapter.getData().get(position);
                // item_danger_rectify opens the report for this danger. Every other child click
                // opens the people dialog.
                if (view.getId() == R.id.item_danger_rectify) {
                    // Only the danger id is handed over; onActivityResult reloads the list when
                    // the screen returns with the matching codes.
                    SaveDangerreFormActivity.toActivity(MychargedangersActivity.this, danger.getId());
                    return;
                }
                new MyChargeDangersChoosePeopleDialog(MychargedangersActivity.this, new MyChargeDangersChoosePeopleDialog.OnChoosePeopleListener() {
                    @Override
                    public void onChoose(UserlistBean.UsersBean people) {
                        EditFiveImplementersRequest request = new EditFiveImplementersRequest();
                        request.setDangerId(danger.getId());
                        // Only the danger id and the chosen person's id are sent. The list reloads
                        // once onSubmitFiveImplementersSuccess accepts the answer.
                        request.setReformImplUserId(people.id);
                        persenter.submitFiveImplementers(MychargedangersActivity.this, request);
                    }
                }).show();
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_mychar);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header stays open until hideProgress closes it when the answer arrives.
                page = 1;
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raising page before load() means that after a pull the next request is for page
                // 2, whose rows are appended.
                page++;
                load();
            }
        });
        refreshLayout.autoRefresh();
    }

    /** Asks for the current page of my dangers not yet rectified (status 1). */
    private void load() {
        PageBean pageBean = new PageBean();
        pageBean.setPage(page);
        pageBean.setLimit(PAGE_LIMIT);
        DangerFrom dangerFrom = new DangerFrom();
        dangerFrom.setPageBean(pageBean);
        dangerFrom.setDangerStatus(1);
        persenter.getDatas(this, dangerFrom);
    }

    @Override
    public void showProgress() {
        // Created on first use and then reused, so repeated calls show one dialog.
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
    public void onSuccess(MychargedangersBean mychargedangersBean) {
        // Rows change only when answered(...) accepts the code and message and the list is
        // present.
        if (answered(mychargedangersBean.code, mychargedangersBean.msg) && mychargedangersBean.dangers != null) {
            if (page == 1) {
                adapter.setNewData(mychargedangersBean.dangers);
            } else {
                adapter.addData(mychargedangersBean.dangers);
            }
            // Only an empty page stops further load-more; a page shorter than PAGE_LIMIT does not.
            if (mychargedangersBean.dangers.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onSubmitFiveImplementersSuccess(EditFiveImplementersResponse editFiveImplementersResponse) {
        if (answered(editFiveImplementersResponse.code, editFiveImplementersResponse.msg)) {
            ToastUtils.showShort(this, "已通知五落实人");
            // Reloads from page 1 so the rows reflect the new assignment.
            refreshLayout.autoRefresh();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. A report screen closed any other way leaves the list as it was.
        if (requestCode == SaveDangerreFormActivity.REQUEST_CODE && resultCode == SaveDangerreFormActivity.RESULT_CODE) {
            refreshLayout.autoRefresh();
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
}
