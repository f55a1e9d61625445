/*
 * Shows a paged, pull-to-refresh list of risk warnings. Refresh and load-more set the shared page
 * field and hand a PageBean with a limit of six to the presenter. Answers arrive through the
 * IRiskWorningListView callbacks, and onSuccess reads page to decide whether to replace or append
 * the rows. An empty first page swaps the list for a no-data panel, whose button sets isall to 1
 * and refreshes again. Tapping a row opens its details, and coming back from there reloads the
 * list.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import lormeren.kjyxgs.cn.inspection.bean.PageBean;
import lormeren.kjyxgs.cn.inspection.bean.RiskWorningListBean;
import lormeren.kjyxgs.cn.inspection.mvp.riskwroninglist.IRiskWorningListView;
import lormeren.kjyxgs.cn.inspection.mvp.riskwroninglist.RiskWorningListPersenter;
import lormeren.kjyxgs.cn.inspection.project.home.risk.RiskWorningListAdapter;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;

/*
* 风险预警列表
* */
public class RiskWorningListActivity extends BaseActivity implements IRiskWorningListView {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toor_bar)
    Toolbar toorBar;
    private ProgressDialog mProgressDialog;
    private RiskWorningListAdapter riskWorningListAdapter;
    /**
     * Starts at 0 until the first refresh sets it to 1; onSuccess treats only page 1 as a fresh
     * list and every other value as an appended page.
     */
    private int page = 0;
    private final int PAGE_LIMIT = 6;
    private PageBean pageBean;
    private RiskWorningListPersenter riskWorningListPersenter;
    private Unbinder unbinder;
    /**
     * Stays null until the no-data button sets it to 1, and is passed unchanged with every
     * request.
     */
    private Integer isall;
    @BindView(R.id.risk_worning_act_no_data_ll)
    LinearLayout riskWorningActNoDataLl;
    @BindView(R.id.risk_worning_act_no_data_btn)
    Button riskWorningActNoDataBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_worning_list);
        unbinder = ButterKnife.bind(this);

        //初始化
        PushAgent.getInstance(this).onAppStart();
        setTitle();
        riskWorningListPersenter = new RiskWorningListPersenter(this);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.autoRefresh();
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));


        // Starts with no data; rows arrive through setNewData or addData in onSuccess.
        riskWorningListAdapter = new RiskWorningListAdapter(this, null);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(riskWorningListAdapter);

        //空视图
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, null, false);

        // The adapter shows this layout whenever its data is empty. It is separate from the
        // no-data panel used for an empty first page.
        riskWorningListAdapter.setEmptyView(emptyView);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Pull-to-refresh always restarts at page 1 with a new PageBean, so onSuccess
                // replaces the rows rather than appending.
                page = 1;
                pageBean = new PageBean();
                pageBean.setLimit(PAGE_LIMIT);
                pageBean.setPage(page);

                riskWorningListPersenter.getDatas(RiskWorningListActivity.this, pageBean, isall);

            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter moves forward before the request; a 500 answer moves it back.
                page++;
                pageBean = new PageBean();
                pageBean.setLimit(PAGE_LIMIT);
                pageBean.setPage(page);

                riskWorningListPersenter.getDatas(RiskWorningListActivity.this, pageBean, isall);
            }
        });

        //item点击事件
        riskWorningListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes the adapter's current data, and the clicked row's whole bean is
                // passed to the details screen.
                RiskWorningListBean.RiskworninglistBean risk = riskWorningListAdapter.getData().get(position);

                Intent intent = new Intent(RiskWorningListActivity.this, DetailsOfRiskControlActivity.class);
                intent.putExtra("RiskWorningListBean", risk);
                // onActivityResult matches request code 111 to reload the list after the details
                // screen closes.
                startActivityForResult(intent, 111);


            }
        });


        //无数据时查看全部
        riskWorningActNoDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every later refresh and load-more sends isall = 1, because nothing resets the
                // field.
                isall = 1;
                refreshLayout.autoRefresh();
                // The list views are shown again for the refreshed data. onSuccess hides them only
                // when page 1 comes back empty while the panel is hidden.
                riskWorningActNoDataLl.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                recyclerview.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showProgress() {
        // The dialog is created once and reused by later loads.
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

    //数据处理
    @Override
    public void onSuccess(RiskWorningListBean riskWorningListBean) {
        if (riskWorningListBean != null) {
            // On 403 the saved user info is overwritten with empty values, the collector is asked
            // to finish all activities, and the login screen opens.
            if (riskWorningListBean.code == 403) {
                Toast.makeText(this, "登录超期或在其他设备登录", Toast.LENGTH_SHORT).show();
                UserManage.getInstance().saveUserInfo(this, "", "", "");
                ActivityCollector.getInstance().finishAll();
                startActivity(new Intent(this, LoginActivity.class));

            } else if (riskWorningListBean.code == 500) {
                // Code 500 only shows an error; the current list stays. A failed load-more page is
                // asked for again by the next one.
                ToastUtils.showShort(this, getString(R.string.app_error_code));
                // Example: load-more moves page from 3 to 4, and a 500 answer sets it back to 3,
                // so the next load-more asks for 4 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            } else {
                if (riskWorningListBean.riskworninglist != null) {
                    // A null list is ignored; page 1 replaces the adapter data, and any other page
                    // is appended.
                    if (page == 1) {
                        if (riskWorningListBean.riskworninglist.size() == 0) {
                            // Views are swapped only while the panel is hidden, so repeated empty
                            // refreshes do not toggle it.
                            if (riskWorningActNoDataLl.getVisibility() == View.GONE) {
                                riskWorningActNoDataLl.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                                recyclerview.setVisibility(View.GONE);
                            }
                        }
                        riskWorningListAdapter.setNewData(riskWorningListBean.riskworninglist);
                    } else {
                        riskWorningListAdapter.addData(riskWorningListBean.riskworninglist);
                    }
                    // An empty page, first or later, puts the footer in its no-more-data state.
                    if (riskWorningListBean.riskworninglist.size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }


            }
        }
    }


    //返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {//进入详情页返回
            // Any result code triggers this, so the list reloads from page 1 whether or not the
            // details screen changed anything.
            refreshLayout.autoRefresh();
        }

    }

    protected void setTitle() {

        setSupportActionBar(toorBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow is handled in onOptionsItemSelected; the built-in title is hidden so
            // that only toolbarTitle's text shows.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbarTitle.setText("风险管控");

        }
    }

    //标题栏返回
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
