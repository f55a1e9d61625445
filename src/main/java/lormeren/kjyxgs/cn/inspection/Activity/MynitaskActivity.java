/*
 * Shows the user's inspection tasks as a paged list with pull-to-refresh and load-more. Each row
 * lets the user either report a no-hazard result on the spot or open a separate screen to record a
 * hazard. The refresh and load-more listeners set the shared page counter and send the reused
 * request form to the presenter. The presenter answers through showProgress, hideProgress,
 * navigationToMain for list pages and onsetSuccess for saved results. A successful save or a
 * return from the hazard screen triggers an automatic refresh, which reloads the list from page 1,
 * and a 403 answer to either request clears the stored user info, closes every activity the
 * collector holds and opens the login screen.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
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
import lormeren.kjyxgs.cn.inspection.bean.MyinspectaskBean;
import lormeren.kjyxgs.cn.inspection.bean.MyinspectaskFrom;
import lormeren.kjyxgs.cn.inspection.bean.SaveinSpctBean;
import lormeren.kjyxgs.cn.inspection.bean.SaveinSpctForm;
import lormeren.kjyxgs.cn.inspection.mvp.myinspectask.persenter.MyinsapectaskPersenter;
import lormeren.kjyxgs.cn.inspection.mvp.myinspectask.view.IMyinsapectaskView;
import lormeren.kjyxgs.cn.inspection.project.home.risk.MyinspectaskAdapter;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;

public class MynitaskActivity extends BaseActivity implements IMyinsapectaskView{
    @BindView(R.id.recyclerview_mynitask)
    RecyclerView recyclerviewMynitask;
    @BindView(R.id.refreshLayout_mynitask)
    SmartRefreshLayout refreshLayoutMynitask;
    private Unbinder unbinder;
    /**
     * One-based number of the page last asked for; refresh sets it to 1, load-more adds one, and
     * navigationToMain reads it to choose between replacing and appending rows.
     */
    private int page;
    /**
     * Rows asked for per request, written into the form before every refresh and load-more.
     */
    private final int PAGE_LIMIT = 10;
    private MyinsapectaskPersenter myinsapectaskPersenter;
    /**
     * One form object serves every list request; each listener overwrites its page and limit
     * before sending it.
     */
    private MyinspectaskFrom myinspectaskFrom;
    private MyinspectaskAdapter myinspectaskAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Rebuilt each time a no-hazard report is confirmed, so no earlier task id carries over into a
     * new request.
     */
    private SaveinSpctForm saveinSpctForm;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toor_bar)
    Toolbar mToorBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mynitask);

        this.unbinder = ButterKnife.bind(this);

        PushAgent.getInstance(this).onAppStart();

        this.myinsapectaskPersenter = new MyinsapectaskPersenter(this);
        this.myinspectaskFrom = new MyinspectaskFrom();

        this.refreshLayoutMynitask.setRefreshHeader(new ClassicsHeader(this));

        myinsapectaskPersenter = new MyinsapectaskPersenter(this);

        this.refreshLayoutMynitask.setRefreshFooter(new ClassicsFooter(this));

        this.refreshLayoutMynitask.autoRefresh();

        setTitle();

        // The adapter starts with no data; rows arrive only through setNewData or addData in
        // navigationToMain, and the empty view set below is shown while the list has none.
        myinspectaskAdapter = new MyinspectaskAdapter(this,null);
        recyclerviewMynitask.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewMynitask.setAdapter(myinspectaskAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, null, false);
        myinspectaskAdapter.setEmptyView(emptyView);



        this.refreshLayoutMynitask.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts over at the first page, so navigationToMain replaces the
                // adapter's rows instead of appending to them.
                page = 1;
                myinspectaskFrom.setLimit(PAGE_LIMIT);
                myinspectaskFrom.setPage(page);
                myinsapectaskPersenter.getDatas(MynitaskActivity.this, myinspectaskFrom);
            }
        });
        this.refreshLayoutMynitask.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request goes out; if that page comes back with
                // 500, navigationToMain lowers it again.
                page++;
                myinspectaskFrom.setLimit(PAGE_LIMIT);
                myinspectaskFrom.setPage(page);
                myinsapectaskPersenter.getDatas(MynitaskActivity.this, myinspectaskFrom);

            }
        });

        this.myinspectaskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's task is read before the switch so both buttons act on the same item,
                // and the dialog's confirm handler keeps it until it is tapped.
                MyinspectaskBean.UserBean item = (MyinspectaskBean.UserBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.myinspec_task_wuyinhuan:

                        // Nothing is sent until the user confirms; the cancel button only closes
                        // the dialog.
                        AlertDialog.Builder wuyinhuan = new AlertDialog.Builder(MynitaskActivity.this);
                        wuyinhuan.setIcon(R.mipmap.wancheng);//图标
                        wuyinhuan.setTitle("无隐患");
                        wuyinhuan.setMessage("即将上报无隐患的巡检记录");
                        //确定按钮的点击事件
                        wuyinhuan.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // 传递参数之工单Id,巡检结果  传入后台
                                saveinSpctForm = new SaveinSpctForm();
                                saveinSpctForm.setRiskId(item.riskId);
                                // Result 0 is sent together with the task id; the answer comes
                                // back through onsetSuccess, which reloads the list when the save
                                // succeeds.
                                saveinSpctForm.setInspectionResult(0);
                                myinsapectaskPersenter.request(MynitaskActivity.this,saveinSpctForm);
                            }
                        });
                        wuyinhuan.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        wuyinhuan.create().show();
                        break;
                    case R.id.myinspec_task_youyinhuan:
                        // The hazard screen receives the task id and the task's descriptive fields
                        // as extras under these keys.
                        Intent intent = new Intent(MynitaskActivity.this,SavehidDendangerActivity.class);
                        intent.putExtra("id",item.riskId);
                        intent.putExtra("riskInspectionCycle", item.riskInspectionCycle);
                        intent.putExtra("riskAddrTechnologyName", item.placeName);
                        intent.putExtra("riskEquipmentPostName", item.equipmentName);
                        intent.putExtra("riskName", item.riskName);
                        intent.putExtra("controls", item.riskMeasures);
                        // Request code 3 is the value onActivityResult matches to reload the list.
                        startActivityForResult(intent,3);
                        break;

                }
            }
        });
    }
    /**
     * Installs the toolbar as the action bar with an up arrow and hides the built-in title in
     * favour of the custom title view; a tap on the arrow reaches onOptionsItemSelected as
     * android.R.id.home.
     */
    protected void setTitle(){
        setSupportActionBar(this.mToorBar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            this.mToolbarTitle.setText("巡检任务");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress() {
        // The dialog is made once on first use and reused for every later request.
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
        if (refreshLayoutMynitask != null) {
            refreshLayoutMynitask.finishRefresh();
            refreshLayoutMynitask.finishLoadMore();
        }
    }

    @Override
    public void navigationToMain(MyinspectaskBean myinspectaskBean) {
        // A null answer is ignored, leaving the current rows and page counter as they are.
        if (myinspectaskBean != null) {
            if (myinspectaskBean.code == 403) {
                ToastUtils.showShort(this, "登录超期或在其他设备登录");
                UserManage.getInstance().saveUserInfo(MynitaskActivity.this, "", "", "");
                ActivityCollector.getInstance().finishAll();
                startActivity(new Intent(MynitaskActivity.this, LoginActivity.class));
                return;
            }
            // 500 shows an error toast and leaves the current rows as they are. A failed load-more
            // page is asked for again by the next one.
            if (myinspectaskBean.code == 500) {
                ToastUtils.showShort(this, getString(R.string.app_error_code));
                if (page > 1) {
                    page--;
                }
                return;
            }
            // When the user list is present, page 1 replaces all rows and any later page appends
            // to them.
            if (myinspectaskBean.user != null) {
                if (page ==1){
                    myinspectaskAdapter.setNewData(myinspectaskBean.user);
                }else {
                    myinspectaskAdapter.addData(myinspectaskBean.user);
                }
                // Only an empty page ends load-more; a page with fewer than PAGE_LIMIT rows, say 5
                // of 10, leaves load-more on, so one more request is needed before 0 rows come
                // back.
                if (myinspectaskBean.user.size() ==0){
                    this.refreshLayoutMynitask.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }

    @Override
    public void onsetSuccess(SaveinSpctBean saveinSpctBean) {
        if (saveinSpctBean != null) {

            if (saveinSpctBean.code == 403) {
                Toast.makeText(this, "登录超期或在其他设备登录", Toast.LENGTH_SHORT).show();
                UserManage.getInstance().saveUserInfo(MynitaskActivity.this, "", "", "");
                ActivityCollector.getInstance().finishAll();
                startActivity(new Intent(MynitaskActivity.this, LoginActivity.class));
            }
            else if (saveinSpctBean.code == 500) {
                // The server's own message is shown here, whereas the list request shows a fixed
                // error string.
                ToastUtils.showLong(this, saveinSpctBean.msg);
            } else {
                // Any other code counts as saved; the automatic refresh reloads the list from page
                // 1 so it reflects the new record.
                refreshLayoutMynitask.autoRefresh();
            }
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 3 reloads the list whatever the result code is, so the list is refreshed
        // even when the hazard screen is left without saving.
        switch (requestCode) {
            case 3:
                refreshLayoutMynitask.autoRefresh();
                break;

            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the four bound view fields to null, so nothing may use them after this
        // point.
        this.unbinder.unbind();
    }
}
