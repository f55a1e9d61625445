/*
 * Shows a paged, pull-to-refresh list of SchoolPostEquipmentEntity items for one place and opens
 * QingdanActivity for the tapped item, passing its id as "equipmentId". The place id comes in the
 * "placeId" extra and is sent with every request. Refresh asks PostPersenter for page 1 and
 * load-more asks for the next page, six items each time. The presenter reports back through
 * showProgress, hideProgress and onSuccess. onSuccess reads the page field set by the listeners to
 * choose between replacing the list and appending to it.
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

public class PostActivity extends BaseActivity implements IPostView {


    /**
     * Filled by ButterKnife.bind in onCreate and set back to null by unbind in onDestroy.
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
     * Made on the first showProgress and reused afterwards.
     */
    private ProgressDialog mProgressDialog;
    private PostPersenter postPersenter;
    private PageBean pageBean;
    private PostFrom postFrom;
    private PostAdapter postAdapter;
    /**
     * Starts at 0, but every refresh sets it to 1 and load-more adds one. After a refresh and two
     * load-mores it is 3, and onSuccess appends that answer.
     */
    private int page = 0;
    private final int PAGE_LIMIT = 6;
    private Unbinder unbinder;
    /**
     * Id of the place from the starting intent, copied into every request's PostFrom.
     */
    private long placeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        unbinder = ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();

        // Falls back to 0 when the intent carries no "placeId" extra.
        placeId = getIntent().getLongExtra("placeId",0);

        setTitle();

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Starts a refresh, and the refresh listener set below sends the request for page 1.
        refreshLayout.autoRefresh();



        // Refresh and load-more each replace this presenter with a new one before sending.
        postPersenter = new PostPersenter(this);

        // The adapter begins with no data, so the empty view shows until a page with items
        // arrives.
        postAdapter = new PostAdapter(this, null);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(postAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout,null,false);
        postAdapter.setEmptyView(emptyView);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Going back to page 1 makes onSuccess replace the list instead of appending.
                page = 1;
                postFrom = new PostFrom();
                postFrom.setPlaceId(placeId);
                pageBean = new PageBean();
                pageBean.setPage(page);
                pageBean.setLimit(PAGE_LIMIT);
                postFrom.setPageBean(pageBean);
                postPersenter = new PostPersenter(PostActivity.this);
                postPersenter.getDatas(PostActivity.this, postFrom);

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances the page before the request, e.g. from 1 to 2, so onSuccess sees 2 and
                // appends.
                page++;
                postFrom = new PostFrom();
                pageBean = new PageBean();
                postFrom.setPlaceId(placeId);
                pageBean.setPage(page);
                pageBean.setLimit(PAGE_LIMIT);
                postFrom.setPageBean(pageBean);
                postPersenter = new PostPersenter(PostActivity.this);
                postPersenter.getDatas(PostActivity.this, postFrom);
            }
        });

        postAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes the adapter's current data, which holds the items that
                // onSuccess put there.
                SchoolPostEquipmentEntity entity= (SchoolPostEquipmentEntity) adapter.getData().get(position);
                Intent intent= new Intent(PostActivity.this,QingdanActivity.class);
                intent.putExtra("equipmentId",entity.getId());
                startActivity(intent);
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
     * any other code and a non-null equipment list it fills the adapter. A null bean or a null
     * list changes nothing.
     */
    @Override
    public void onSuccess(SchoolPostEquipment bean) {
        if (bean != null) {
            if (bean.getCode() == 403) {
                ToastUtils.showShort(this, "登录超期或在其他设备登录");
                UserManage.getInstance().saveUserInfo(this, "", "", "");
                ActivityCollector.getInstance().finishAll();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else if (bean.getCode() == 500) {
                ToastUtils.showShort(this, getString(R.string.app_error_code));
            } else if (bean.getEquipments() != null) {

                // page was set by the listener that sent this request, so 1 means the answer is to
                // a refresh.
                if(page==1){
                    postAdapter.setNewData(bean.getEquipments());
                }else{
                    postAdapter.addData(bean.getEquipments());
                }

                // An empty page puts the footer into its no-more-data state, so further load-more
                // requests stop.
                if(bean.getEquipments().size() == 0) {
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
            toolbarTitle.setText("岗位/设备");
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
