/*
 * Shows a paged list of received messages of one type, given by the MSGTYPE and MSGTYPENAME
 * extras. Pull-down and pull-up gestures on the refresh layout build a request with a page number
 * and a limit of ten and hand it to the presenter. The presenter answers through showProgress,
 * hideProgress and succeed. The page field is shared between the two listeners and succeed: page 1
 * replaces the adapter's rows, and any later page appends to them. Tapping a row opens the details
 * screen with that row's id.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.message.PushAgent;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.adapter.AllMsgMoreListAdapter;
import lormeren.kjyxgs.cn.inspection.bean.ActivityCollector;
import lormeren.kjyxgs.cn.inspection.bean.AllMsgMoreListRequestBody;
import lormeren.kjyxgs.cn.inspection.bean.AllMsgMoreListResponseBody;
import lormeren.kjyxgs.cn.inspection.mvp.allmsgmorelist.AllMsgMoreListPresenter;
import lormeren.kjyxgs.cn.inspection.mvp.allmsgmorelist.AllMsgMoreListView;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;

public class AllMsgMoreListActivity extends BaseActivity implements AllMsgMoreListView {
    @BindView(R.id.all_msg_more_list_act_rv)
    RecyclerView allMsgMoreListActRv;
    @BindView(R.id.all_msg_more_list_act_sml)
    SmartRefreshLayout allMsgMoreListActSml;
    @BindView(R.id.all_msg_more_list_act_toolbar_title)
    TextView allMsgMoreListActToolbarTitle;
    @BindView(R.id.all_msg_more_list_act_toor_bar)
    Toolbar allMsgMoreListActToorBar;


    private Unbinder mUnbinder;
    private AllMsgMoreListPresenter mAllMsgMoreListPresenter;
    private AllMsgMoreListAdapter mAllMsgMoreListAdapter;
    /**
     * Rows asked for per page; sent as the limit in every request.
     */
    private static final int PAGE_LIMIT = 10;
    /**
     * Current page: set to 1 on refresh and raised by one on each load-more, then read in succeed
     * to choose between replacing and appending rows.
     */
    private int page;
    private ProgressDialog mProgressDialog;
    /**
     * Replaced with a new object on every refresh or load-more, never reused.
     */
    private AllMsgMoreListRequestBody mAllMsgMoreListRequestBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_msg_more_list);

        //绑定
        mUnbinder = ButterKnife.bind(this);

        PushAgent.getInstance(this).onAppStart();

        allMsgMoreListActSml.setRefreshHeader(new ClassicsHeader(this));
        allMsgMoreListActSml.setRefreshFooter(new ClassicsFooter(this));
        // Starts the first pull-down refresh, which is what requests page 1; the listener that
        // builds that request is registered further down in this method.
        allMsgMoreListActSml.autoRefresh();

        // Message type for every request body; 0 when the extra is absent.
        mMsgtype = getIntent().getIntExtra("MSGTYPE", 0);
        // May be null, in which case setTitle leaves the title view as laid out.
        mMsgtypename = getIntent().getStringExtra("MSGTYPENAME");

        //初始化Toolbar
        setTitle();
        mAllMsgMoreListPresenter = new AllMsgMoreListPresenter(this);

        // Starts with no rows, so the inflated empty view shows until a page arrives.
        mAllMsgMoreListAdapter = new AllMsgMoreListAdapter(this, null);
        View empty = LayoutInflater.from(this).inflate(R.layout.empty_layout, null, false);
        mAllMsgMoreListAdapter.setEmptyView(empty);
        allMsgMoreListActRv.setLayoutManager(new LinearLayoutManager(this));
        allMsgMoreListActRv.setAdapter(mAllMsgMoreListAdapter);



        //下拉刷新：从第一页重新请求
        allMsgMoreListActSml.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to the first page so succeed replaces the list instead of appending to it.
                page = 1;
                AllMsgMoreListRequestBody.PageBeanBean pageBeanBean = new AllMsgMoreListRequestBody.PageBeanBean();
                mAllMsgMoreListRequestBody = new AllMsgMoreListRequestBody();
                mAllMsgMoreListRequestBody.setMsgType(mMsgtype);
                pageBeanBean.setPage(page);
                pageBeanBean.setLimit(PAGE_LIMIT);
                mAllMsgMoreListRequestBody.setPageBean(pageBeanBean);
                mAllMsgMoreListPresenter.getDate(AllMsgMoreListActivity.this, mAllMsgMoreListRequestBody);
            }
        });
        //上拉加载：请求下一页
        allMsgMoreListActSml.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, after a refresh (page 1) the first load-more asks for page 2 with
                // limit 10.
                page += 1;
                AllMsgMoreListRequestBody.PageBeanBean pageBeanBean = new AllMsgMoreListRequestBody.PageBeanBean();
                mAllMsgMoreListRequestBody = new AllMsgMoreListRequestBody();
                mAllMsgMoreListRequestBody.setMsgType(mMsgtype);
                pageBeanBean.setPage(page);
                pageBeanBean.setLimit(PAGE_LIMIT);
                mAllMsgMoreListRequestBody.setPageBean(pageBeanBean);
                mAllMsgMoreListPresenter.getDate(AllMsgMoreListActivity.this, mAllMsgMoreListRequestBody);
            }
        });

        mAllMsgMoreListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are the MyRcvMsgBean items handed to the adapter in succeed; the id travels
                // as the MSGID extra.
                AllMsgMoreListResponseBody.MyRcvMsgBean myRcvMsgBean = (AllMsgMoreListResponseBody.MyRcvMsgBean) adapter.getData().get(position);

                Intent intent = new Intent(AllMsgMoreListActivity.this, MySendOutMsgDetailsActivity.class);
                intent.putExtra("MSGID", myRcvMsgBean.getId());
                startActivity(intent);

            }
        });

    }

    @Override
    public void showProgress() {
        // Created on the first call and reused afterwards.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading));
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Null if showProgress was never called.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        // The header and footer close with the answer, so no other page is asked for while
        // one is on its way. The views are gone once the screen is destroyed.
        if (allMsgMoreListActSml != null) {
            allMsgMoreListActSml.finishRefresh();
            allMsgMoreListActSml.finishLoadMore();
        }
    }

    @Override
    public void succeed(AllMsgMoreListResponseBody body) {

        //判断返回的数据
        if (body == null) {
            // A null body leaves the rows as they are.
            return;
        }
        // 403 blanks the stored user info, finishes every activity tracked by the collector and
        // opens the login screen.
        if (body.getCode() == 403) {
            ToastUtils.showShort(AllMsgMoreListActivity.this, "登录超期或在其他设备登录");
            //代码转到登录页面

            UserManage.getInstance().saveUserInfo(this, "", "", "");
            ActivityCollector.getInstance().finishAll();
            startActivity(new Intent(AllMsgMoreListActivity.this, LoginActivity.class));
            return;
        }
        // 500 only shows an error toast; rows already shown stay.
        if (body.getCode() == 500) {
            ToastUtils.showShort(AllMsgMoreListActivity.this, getString(R.string.app_error_code));
            return;
        }
        //数据展示
        if (body.getMyRcvMsg() != null) {
            // Page 1 replaces all rows; any higher page adds the new rows at the end.
            if (page == 1) {
                mAllMsgMoreListAdapter.setNewData(body.getMyRcvMsg());
            } else {
                mAllMsgMoreListAdapter.addData(body.getMyRcvMsg());
            }
            // An empty page puts the footer into its no-more-data state.
            if (body.getMyRcvMsg().size() == 0)
                allMsgMoreListActSml.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Both are read from the launching intent in onCreate before setTitle runs.
     */
    private int mMsgtype;
    private String mMsgtypename;

    /**
     * Makes the toolbar the action bar, shows the up arrow handled in onOptionsItemSelected, hides
     * the built-in title and puts mMsgtypename in the custom title view. It must run after the
     * extras are read, because the title comes from mMsgtypename.
     */
    protected void setTitle() {

        setSupportActionBar(allMsgMoreListActToorBar);


        //显示Toolbar上的返回键
        //触发Home按鈕动作要在Activity回调函數onOptionsItemSelected(MenuItem item) 裏面实现
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);//隐藏原生的标题
            if (mMsgtypename != null) {
                allMsgMoreListActToolbarTitle.setText(mMsgtypename);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        // The up arrow enabled in setTitle arrives as android.R.id.home and closes this screen.
        switch (mi.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(mi);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; hideProgress checks the layout for null because of this.
        mUnbinder.unbind();
    }
}
