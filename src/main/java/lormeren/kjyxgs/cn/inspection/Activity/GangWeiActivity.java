/*
 * Shows a list of risk items loaded through PostListPersenter and lets the user report each one as
 * hazard-free or as having a hazard. onCreate binds the views, starts the load and sets up the
 * adapter. As the IPostListView, the activity receives the loaded list in navigationToMain and the
 * save result in onsetSuccess. A hazard-free report sends a SaveinSpctForm with result 0 through
 * the presenter. Both hazard buttons open SavehidDendangerActivity with request code 2, and the
 * list reloads when that screen returns. A response code of 403 from either the load or the save
 * sends the user to LoginActivity.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.umeng.message.PushAgent;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.ActivityCollector;
import lormeren.kjyxgs.cn.inspection.bean.PostListBean;
import lormeren.kjyxgs.cn.inspection.bean.SaveinSpctBean;
import lormeren.kjyxgs.cn.inspection.bean.SaveinSpctForm;
import lormeren.kjyxgs.cn.inspection.mvp.postlist.IPostListView;
import lormeren.kjyxgs.cn.inspection.mvp.postlist.PostListPersenter;
import lormeren.kjyxgs.cn.inspection.project.home.risk.PostListAdapter;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;

/**
 *@Description:岗位清单
 */

public class GangWeiActivity extends BaseActivity implements IPostListView {

    /**
     * Filled in by GangWeiActivity_ViewBinding when ButterKnife.bind runs, and set back to null by
     * unbind.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toor_bar)
    Toolbar toorBar;
    /**
     * Kept so that onDestroy can clear the bound view fields.
     */
    private Unbinder unbinder;
    /**
     * Created on the first showProgress call and reused after that.
     */
    private ProgressDialog mProgressDialog;
    private PostListPersenter postListPersenter;
    private PostListAdapter postListAdapter;
    private String riskGradeName;
    /**
     * Set only by the "report hidden danger" button, and replaced on each click.
     */
    private Intent mIntent1;
    /**
     * A new form is built on each confirm, so a new report never reuses the values of an earlier
     * one.
     */
    private SaveinSpctForm saveinSpctForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gaozhi_activity);
        // This must run before setTitle and before refreshLayout is used, because those view
        // fields are null until they are bound.
        unbinder = ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        setTitle();
        postListPersenter = new PostListPersenter(this);
        // Only starts the load; the rows are added later in navigationToMain.
        postListPersenter.getDatas(this);
        // Pull-to-refresh and auto load-more are both off, so the list reloads only through
        // getDatas calls.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        // The adapter starts with no data, so the empty view shows until addData runs.
        postListAdapter=new PostListAdapter(this,null);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, null, false);
        postListAdapter.setEmptyView(emptyView);
        recyclerview.setAdapter(postListAdapter);
        postListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The cast assumes every adapter row is a PostListBean.RiskList.
                final PostListBean.RiskList data =(PostListBean.RiskList) adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.post_list_report_bt_no_danger: //无隐患上报
                        // An item whose inspection cycle is 0 cannot be reported; the user gets a
                        // dialog asking that a cycle be set instead.
                        if (data.getRiskInspectionCycle()!=0){
                            AlertDialog.Builder al=new AlertDialog.Builder(GangWeiActivity.this);
                            al.setIcon(R.mipmap.wancheng);
                            al.setTitle("无隐患");
                            al.setMessage("即将上报无隐患的巡检记录");
                            al.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    saveinSpctForm = new SaveinSpctForm();
                                    saveinSpctForm.setRiskId(data.getId());
                                    // A result of 0 marks the record hazard-free; the server's
                                    // reply comes back in onsetSuccess.
                                    saveinSpctForm.setInspectionResult(0);
                                    postListPersenter.request(GangWeiActivity.this,saveinSpctForm);
                                }
                            });
                            al.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            al.create().show();
                        }else {
                            AlertDialog.Builder normalDialog=new AlertDialog.Builder(GangWeiActivity.this);
                            normalDialog.setTitle("提示：");
                            normalDialog.setMessage("无法保存巡检记录，请尽快设置检查周期！");
                            normalDialog.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            normalDialog.create().show();
                        }
                        break;
                    case R.id.post_list_report_bt_yes_danger: //有隐患上报
                        // A null grade is replaced with placeholder text so the "grade" extra is
                        // never null.
                        riskGradeName = data.getRiskGradeName();
                        if (riskGradeName == null) {
                            riskGradeName = "未设置";
                        }
                        Intent intent = new Intent(GangWeiActivity.this, SavehidDendangerActivity.class);
                        intent.putExtra("id",data.getId());
                        intent.putExtra("riskInspectionCycle",data.getRiskInspectionCycle());
                        intent.putExtra("riskAddrTechnologyName",data.getRiskAddrTechnologyName());
                        intent.putExtra("riskEquipmentPostName",data.getRiskEquipmentPostName());
                        intent.putExtra("riskName", data.getRiskName());
                        intent.putExtra("controls", data.getRiskMeasures());
                        intent.putExtra("grade", riskGradeName);
                        // Request code 2 is the value onActivityResult checks before it reloads
                        // the list.
                        GangWeiActivity.this.startActivityForResult(intent, 2);
                        break;
                    case R.id.post_list_reporting_hidden_dangers_btn: //上报隐患
                        riskGradeName = data.getRiskGradeName();
                        if (riskGradeName == null) {
                            riskGradeName = "未设置";
                        }
                        mIntent1 = new Intent(GangWeiActivity.this, SavehidDendangerActivity.class);
                        mIntent1.putExtra("id",data.getId());
                        mIntent1.putExtra("riskInspectionCycle",data.getRiskInspectionCycle());
                        mIntent1.putExtra("riskAddrTechnologyName",data.getRiskAddrTechnologyName());
                        mIntent1.putExtra("riskEquipmentPostName",data.getRiskEquipmentPostName());
                        mIntent1.putExtra("riskName", data.getRiskName());
                        mIntent1.putExtra("controls", data.getRiskMeasures());
                        mIntent1.putExtra("grade", riskGradeName);
                        startActivityForResult(mIntent1, 2);
                        break;
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // resultCode is not checked, so the list reloads every time the report screen closes, even
        // when it was cancelled.
        if (requestCode==2){
            if (postListPersenter!=null) {
                postListPersenter.getDatas(GangWeiActivity.this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the four view fields through GangWeiActivity_ViewBinding.unbind.
        unbinder.unbind();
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
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void navigationToMain(PostListBean postListBean) {
        if (postListBean!=null){
            // Existing rows are removed first, so a reload replaces the list instead of adding to
            // it.
            if (postListAdapter.getData().size()>0){
                postListAdapter.getData().clear();
                postListAdapter.notifyDataSetChanged();
            }
            // Code 403 clears the saved user info, finishes every activity tracked by
            // ActivityCollector and opens the login screen.
            if (postListBean.getCode()==403){
                ToastUtils.showShort(this, "登录超期或在其他设备登录");
                UserManage.getInstance().saveUserInfo(this, "", "", "");
                ActivityCollector.getInstance().finishAll();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }else if (postListBean.getCode()==500){
                // Code 500 shows the generic error string from resources, not a message from the
                // server.
                ToastUtils.showShort(this, getString(R.string.app_error_code));
            }else {
                // Any other code counts as success; if the list is null, nothing is added and the
                // empty view stays.
                if (postListBean.getRisklist()!=null){
                    postListAdapter.addData(postListBean.getRisklist());
                }
            }
        }
    }

    @Override
    public void onsetSuccess(SaveinSpctBean saveinSpctBean) {
        if (saveinSpctBean!=null){
            // Like the 403 case in navigationToMain, but this finishes only this activity, not
            // every tracked one.
            if (saveinSpctBean.code==403){
                Toast.makeText(GangWeiActivity.this,"登录超期或在其他设备登录",Toast.LENGTH_SHORT).show();
                UserManage.getInstance().saveUserInfo(this, "", "", "");
                Intent intent = new Intent(GangWeiActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }else if (saveinSpctBean.code==500){
                // For code 500, the message comes from the server response.
                ToastUtils.showLong(this, saveinSpctBean.msg);
            }else {
                // Any other code counts as a saved report, so the list reloads to show the item's
                // new state.
                if (postListPersenter!=null) {
                    postListPersenter.getDatas(GangWeiActivity.this);
                }
            }
        }
    }

    /**
     * Puts the custom toolbar in place of the action bar and hides the default title, so the text
     * shows only in toolbarTitle. The up arrow enabled here is handled in onOptionsItemSelected.
     */
    protected void setTitle(){
        setSupportActionBar(toorBar);
        ActionBar actionBar=getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbarTitle.setText("岗位清单");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
