/*
 * Shows a paged, pull-to-refresh list of places and opens PostActivity for the tapped place,
 * passing its id as "placeId". A refresh asks PlacePersenter for page 1 and a load-more asks for
 * the next page, six items each time. The presenter answers through showProgress, hideProgress and
 * onSuccess. The page field is the shared state: the listeners set it before each request, and
 * onSuccess reads it to choose between replacing the list and appending to it.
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
import lormeren.kjyxgs.cn.inspection.bean.PlaceFrom;
import lormeren.kjyxgs.cn.inspection.bean.SchoolActivityPlace;
import lormeren.kjyxgs.cn.inspection.bean.SchoolActivityPlaceEntity;
import lormeren.kjyxgs.cn.inspection.mvp.place.IPlaceView;
import lormeren.kjyxgs.cn.inspection.mvp.place.PlacePersenter;
import lormeren.kjyxgs.cn.inspection.project.home.risk.PlaceAdapter;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;

public class PlaceActivity extends BaseActivity implements IPlaceView {


    /**
     * Filled by ButterKnife.bind in onCreate and set back to null by unbind in onDestroy, so these
     * views are null after the screen is destroyed.
     */
    @BindView(R.id.toor_bar)
    Toolbar toorBar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Made on the first showProgress and reused for every later request.
     */
    private ProgressDialog mProgressDialog;

    private PlacePersenter placePersenter;
    private PageBean pageBean;
    private PlaceFrom placeFrom;
    private PlaceAdapter placeAdapter;
    /**
     * Page last asked for. Refresh sets it to 1 and load-more adds one, so after a refresh and two
     * load-mores it is 3, and onSuccess appends that answer.
     */
    private int page = 1;
    private final int PAGE_LIMIT = 6;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        unbinder = ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        setTitle();

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Starts a refresh, and the refresh listener set below sends the request for the first
        // page.
        refreshLayout.autoRefresh();


        // The adapter begins with no data, so the empty view shows until a page with items
        // arrives.
        placeAdapter = new PlaceAdapter(this, null);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(placeAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout,null,false);
        placeAdapter.setEmptyView(emptyView);

        placeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which holds the items that
                // onSuccess put there.
                SchoolActivityPlaceEntity entity= (SchoolActivityPlaceEntity) adapter.getData().get(position);
                Intent intent= new Intent(PlaceActivity.this,PostActivity.class);
                intent.putExtra("placeId",entity.getId());
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {



                // Going back to page 1 makes onSuccess replace the list instead of adding to it.
                page = 1;
                placeFrom = new PlaceFrom();
                pageBean = new PageBean();
                pageBean.setPage(page);
                pageBean.setLimit(PAGE_LIMIT);
                placeFrom.setPageBean(pageBean);
                // A new presenter is made for each request, with this screen as its view.
                placePersenter = new PlacePersenter(PlaceActivity.this);
                placePersenter.getDatas(PlaceActivity.this, placeFrom);

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Moves to the next page before the request, e.g. from 1 to 2, so onSuccess sees
                // page 2 and appends.
                page++;
                placeFrom = new PlaceFrom();
                pageBean = new PageBean();
                pageBean.setPage(page);
                pageBean.setLimit(PAGE_LIMIT);
                placeFrom.setPageBean(pageBean);
                placePersenter = new PlacePersenter(PlaceActivity.this);
                placePersenter.getDatas(PlaceActivity.this, placeFrom);
            }
        });

    }



    @Override
    public void showProgress() {
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading));
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (null != mProgressDialog) mProgressDialog.dismiss();
        // The header and footer close with the answer, so no other page is asked for while
        // one is on its way. The views are gone once the screen is destroyed.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Handles the answer by code. On 403 it clears the saved user info, closes the screens
     * ActivityCollector holds and opens LoginActivity. On 500 it shows the app error toast. With
     * any other code and a non-null list it fills the adapter. A null bean or a null list changes
     * nothing.
     */
    @Override
    public void onSuccess(SchoolActivityPlace bean) {
        if (bean != null) {
            if (bean.getCode() == 403) {
                ToastUtils.showShort(this, "登录超期或在其他设备登录");
                UserManage.getInstance().saveUserInfo(this, "", "", "");
                ActivityCollector.getInstance().finishAll();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else if (bean.getCode() == 500) {
                ToastUtils.showShort(this, getString(R.string.app_error_code));
            } else if (bean.getPlaceList() != null) {

                // page was set by the listener that sent this request, so 1 means the answer is to
                // a refresh.
                if(page==1){
                    placeAdapter.setNewData(bean.getPlaceList());
                }else{
                    placeAdapter.addData(bean.getPlaceList());
                }

                // An empty page puts the footer into its no-more-data state, so load-more stops
                // asking for further pages.
                if(bean.getPlaceList().size() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }


            }

        }
    }




    /**
     * Puts the toolbar in the action bar's place and shows the Up arrow. The title is written into
     * toolbarTitle instead of the action bar's own title.
     */
    protected void setTitle() {
        setSupportActionBar(toorBar);
        ActionBar actionBar = getSupportActionBar();
        // 设置标题
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbarTitle.setText("活动/场所");
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow turned on in setTitle.
        switch (item.getItemId()) {
            // 返回按钮监听
            case android.R.id.home:
                finish();//返回上一个页面
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate.
        unbinder.unbind();
    }

}
