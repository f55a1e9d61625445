/*
 * Shows a paged, pull-to-refresh list of equipment entries and opens the risk list for the one
 * tapped. onCreate binds the views and wires the refresh layout, the presenter and the adapter.
 * Each refresh or load-more builds a new request of PAGE_LIMIT rows and passes it to the
 * presenter. The presenter answers through showProgress, hideProgress and onSuccess. The shared
 * page counter decides whether an answer replaces the rows or is appended, and a 403 code ends the
 * session and returns to the login screen.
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
import lormeren.kjyxgs.cn.inspection.bean.ActivityCollector;
import lormeren.kjyxgs.cn.inspection.bean.PageBean;
import lormeren.kjyxgs.cn.inspection.bean.PostFrom;
import lormeren.kjyxgs.cn.inspection.bean.SchoolPostEquipment;
import lormeren.kjyxgs.cn.inspection.bean.SchoolPostEquipmentEntity;
import lormeren.kjyxgs.cn.inspection.mvp.post.IPostView;
import lormeren.kjyxgs.cn.inspection.mvp.post.PostPersenter;
import lormeren.kjyxgs.cn.inspection.project.home.risk.PostAdapter;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;

public class PostActivityTwo extends BaseActivity implements IPostView {
    private ProgressDialog mProgressDialog;
    /**
     * Rebuilt for every request, so one request's paging never carries over to the next.
     */
    private PageBean pageBean;
    @BindView(R.id.recyclerview_two)
    RecyclerView recyclerviewTwo;
    @BindView(R.id.refreshLayout_two)
    SmartRefreshLayout refreshLayoutTwo;
    private PostPersenter postPersenter;
    private Unbinder unbinder;
    private PostFrom postFrom;
    private PostAdapter postAdapter;
    /**
     * Number of the last page asked for. It is 0 until the first refresh sets it to 1, and
     * onSuccess reads it to choose between replacing and appending rows.
     */
    private int page = 0;
    /**
     * Rows asked for per request; this is also the page size the paging example in onSuccess
     * assumes.
     */
    private final int PAGE_LIMIT = 10;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toor_bar)
    Toolbar toorBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_two);
        // Must run before anything touches the @BindView fields, such as setTitle and
        // refreshLayoutTwo just below.
        unbinder = ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        setTitle();
        refreshLayoutTwo.setRefreshHeader(new ClassicsHeader(this));
        refreshLayoutTwo.setRefreshFooter(new ClassicsFooter(this));
        // onCreate sends no request itself; page 1 is only asked for by the refresh listener
        // registered further down.
        refreshLayoutTwo.autoRefresh();
        postPersenter = new PostPersenter(this);
        // Starts with no data; rows only arrive through onSuccess.
        postAdapter = new PostAdapter(this, null);
        recyclerviewTwo.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewTwo.setAdapter(postAdapter);
        // Inflated without a parent. The adapter shows it whenever it holds no rows, for example
        // after page 1 comes back empty.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_layout, null, false);
        postAdapter.setEmptyView(view);
        refreshLayoutTwo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSuccess replace the list instead of appending to
                // it.
                page = 1;
                postFrom = new PostFrom();
                pageBean = new PageBean();
                pageBean.setPage(page);
                pageBean.setLimit(PAGE_LIMIT);
                postFrom.setPageBean(pageBean);
                // These fixed filter values are repeated in the load-more listener, so a change
                // here must be made there too.
                postFrom.setUserFlag(1);
                postFrom.setPlaceId(0L);
                postFrom.setDeptFlag(0);
                postPersenter.getDatas(PostActivityTwo.this, postFrom);
            }
        });
        refreshLayoutTwo.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances from the last page asked for: after a refresh to page 1, the next
                // load-mores ask for pages 2, 3 and so on.
                page = page + 1;
                postFrom = new PostFrom();
                pageBean = new PageBean();
                pageBean.setPage(page);
                pageBean.setLimit(PAGE_LIMIT);
                postFrom.setPageBean(pageBean);
                postFrom.setUserFlag(1);
                postFrom.setPlaceId(0L);
                postFrom.setDeptFlag(0);
                postPersenter.getDatas(PostActivityTwo.this, postFrom);
            }
        });
        postAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding only the entities that onSuccess puts in
                // from getEquipments().
                SchoolPostEquipmentEntity schoolPostEquipmentEntity = (SchoolPostEquipmentEntity)adapter.getData().get(position);
                Intent intent = new Intent(PostActivityTwo.this,QingdanActivity.class);
                // QingdanActivity reads this key with getLongExtra and falls back to 0 when it is
                // absent.
                intent.putExtra("equipmentId",schoolPostEquipmentEntity.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void showProgress() {
        // Created on first use and reused after that, so repeated requests share one dialog.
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
        if (refreshLayoutTwo != null) {
            refreshLayoutTwo.finishRefresh();
            refreshLayoutTwo.finishLoadMore();
        }
    }

    @Override
    public void onSuccess(SchoolPostEquipment schoolPostEquipment) {
        if (schoolPostEquipment != null) {
            // A 403 clears the stored user info with empty strings, finishes every collected
            // activity and opens the login screen. The list is left untouched.
            if (schoolPostEquipment.getCode() == 403) {
                ToastUtils.showShort(PostActivityTwo.this, "登录超期或在其他设备登录");
                UserManage.getInstance().saveUserInfo(PostActivityTwo.this, "", "", "");
                ActivityCollector.getInstance().finishAll();
                Intent intent = new Intent(PostActivityTwo.this, LoginActivity.class);
                startActivity(intent);
            } else if (schoolPostEquipment.getCode() == 500) {
                ToastUtils.showShort(PostActivityTwo.this, getString(R.string.app_error_code));
            } else {
                if (schoolPostEquipment.getEquipments() != null) {
                    // page is the number sent with this request. Page 1 replaces everything and
                    // later pages are added at the end.
                    if (page == 1) {
                        postAdapter.setNewData(schoolPostEquipment.getEquipments());
                    } else {
                        postAdapter.addData(schoolPostEquipment.getEquipments());
                    }
                    // Only an empty page stops load-more. With 23 rows at 10 per page, pages 1 to
                    // 3 return 10, 10 and 3 rows, and page 4 returns 0, which sets the footer to
                    // no more data.
                    if (schoolPostEquipment.getEquipments().size() == 0) {
                        refreshLayoutTwo.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        }
    }
    /**
     * Makes the toolbar the action bar with an up arrow and puts the title in the custom TextView.
     * Nothing is set when no action bar is returned.
     */
    protected void setTitle(){
        setSupportActionBar(toorBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbarTitle.setText("岗位/设备");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow from setTitle arrives as android.R.id.home and closes this screen.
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
        // Nulls the bound view fields. A second unbind would throw, so this runs once per bind.
        unbinder.unbind();
    }
}
