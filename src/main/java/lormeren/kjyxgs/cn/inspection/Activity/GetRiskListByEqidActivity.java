/*
 * Shows the risks assigned to one post or piece of equipment as a list and lets the user report an
 * inspection result for each row. onCreate reads the equipment id stored under "sao_id", asks the
 * presenter for that equipment's risk list, and the presenter answers through onSuccess, which
 * refills the adapter. Row buttons either open SavehidDendangerActivity with the risk's details
 * (request code 1) or, after a confirmation dialog, send a "no hazard" record through the
 * presenter, whose reply arrives in onsetSuccess. A successful save and every return from the
 * detail screen trigger a fresh list request. A 403 code in either reply blanks the stored user
 * info and opens LoginActivity.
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

import java.util.ArrayList;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.ActivityCollector;
import lormeren.kjyxgs.cn.inspection.bean.GetRiskListByEqidBean;
import lormeren.kjyxgs.cn.inspection.bean.GetRiskListByEqidForm;
import lormeren.kjyxgs.cn.inspection.bean.HasInspectParcelable;
import lormeren.kjyxgs.cn.inspection.bean.SaveinSpctBean;
import lormeren.kjyxgs.cn.inspection.bean.SaveinSpctForm;
import lormeren.kjyxgs.cn.inspection.mvp.getRiskListByEqid.persenter.GetRiskListByEqidPersenter;
import lormeren.kjyxgs.cn.inspection.mvp.getRiskListByEqid.view.GetRiskListByEqidView;
import lormeren.kjyxgs.cn.inspection.project.home.risk.GetRiskListByEqidAdapter;
import lormeren.kjyxgs.cn.inspection.utils.SharedPreferencesUtils;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;

public class GetRiskListByEqidActivity extends BaseActivity implements GetRiskListByEqidView {

    @BindView(R.id.recyclerview_xunjiantwo222)
    RecyclerView recyclerviewXunjiantwo222;
    @BindView(R.id.refreshLayout_xunjiantwo)
    SmartRefreshLayout refreshLayoutXunjiantwo;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toor_bar)
    Toolbar toorBar;
    private Unbinder unbinder;
    private GetRiskListByEqidPersenter getRiskListByEqidPersenter;
    private GetRiskListByEqidForm getRiskListByEqidForm;
    private GetRiskListByEqidAdapter getRiskListByEqidAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Equipment id read once in onCreate; reused for every list reload and passed on to the hazard
     * screen.
     */
    private long sao_id;
    private String mRiskGradeName;
    private Intent mIntent1;
    /**
     * Rebuilt for each confirmed "no hazard" report, so no values carry over between rows.
     */
    private SaveinSpctForm saveinSpctForm;
    private int id;
    /**
     * Replaced in onCreate by the intent's "hasInspectArray" extra, which is null when that extra
     * is absent.
     */
    public ArrayList<HasInspectParcelable> hasInspect = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_risk_list_by_eqid);
        // Must run before setTitle and the refresh layout calls, because the bound view fields
        // stay null until this call.
        unbinder = ButterKnife.bind(this);
        //统计应用启动数据
        PushAgent.getInstance(this).onAppStart();
        setTitle();
        // Pull-to-refresh and auto load-more are both off, so the list changes only through the
        // presenter calls in this class.
        refreshLayoutXunjiantwo.setEnableRefresh(false);
        refreshLayoutXunjiantwo.setEnableAutoLoadMore(false);
        hasInspect = getIntent().getParcelableArrayListExtra("hasInspectArray");
        getRiskListByEqidPersenter = new GetRiskListByEqidPersenter(this);
        // Passing 0L rather than 0 as the default keeps the boxed type a Long, matching the cast.
        sao_id = (Long) SharedPreferencesUtils.getParam(this, "sao_id", 0L);
        getRiskListByEqidForm = new GetRiskListByEqidForm();
        getRiskListByEqidForm.setEquipmentId(sao_id);
        // Starts the first list request; its result comes back through onSuccess.
        getRiskListByEqidPersenter.setDatas(this,getRiskListByEqidForm);
        // Starts with no data; the inflated empty layout is shown whenever the adapter holds no
        // rows.
        getRiskListByEqidAdapter = new GetRiskListByEqidAdapter(this,null);
        recyclerviewXunjiantwo222.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewXunjiantwo222.setAdapter(getRiskListByEqidAdapter);
        View view = LayoutInflater.from(this).inflate(R.layout.empty_layout, null, false);
        getRiskListByEqidAdapter.setEmptyView(view);
        getRiskListByEqidAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's bean is taken from the adapter's current data at the clicked position.
                final GetRiskListByEqidBean.RisklistBean listBean = (GetRiskListByEqidBean.RisklistBean) adapter.getData().get(position);
                int id = view.getId();
                switch (id) {
                    case R.id.oneone_reporting_hidden_dangers_btn:
                        // A risk with no grade is sent as "未设置" (not set), so the detail screen
                        // always receives grade text.
                        mRiskGradeName = listBean.riskGradeName;
                        if (mRiskGradeName==null) {
                            mRiskGradeName = "未设置";
                        }
                        mIntent1 = new Intent(GetRiskListByEqidActivity.this, SavehidDendangerActivity.class);
                        mIntent1.putExtra("id", listBean.id);
                        mIntent1.putExtra("riskInspectionCycle", listBean.riskInspectionCycle);
                        mIntent1.putExtra("riskAddrTechnologyName", listBean.riskAddrTechnologyName);
                        mIntent1.putExtra("riskEquipmentPostName", listBean.riskEquipmentPostName);
                        mIntent1.putExtra("riskName", listBean.riskName);
                        mIntent1.putExtra("controls", listBean.riskMeasures);
                        mIntent1.putExtra("grade", mRiskGradeName);
                        mIntent1.putExtra("sao_id", sao_id);
                        // Request code 1 is the value onActivityResult matches to reload the list
                        // after the detail screen closes.
                        startActivityForResult(mIntent1 ,1);
                        break;
                    case R.id.wuyinhuan:
                        // A cycle of 0 means no inspection cycle is set; such a row cannot be
                        // saved, so the else branch only shows a notice asking for a cycle.
                        if (listBean.riskInspectionCycle !=0){
                            AlertDialog.Builder  builder = new AlertDialog.Builder(GetRiskListByEqidActivity.this);
                            builder.setIcon(R.mipmap.wancheng);
                            builder.setTitle("无隐患");
                            builder.setMessage("即将上报无隐患的巡检记录");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    saveinSpctForm = new SaveinSpctForm();
                                    saveinSpctForm.setRiskId(listBean.id);
                                    // Inspection result 0 is the value sent for the "无隐患" (no
                                    // hazard) choice; the reply is handled in onsetSuccess.
                                    saveinSpctForm.setInspectionResult(0);
                                    getRiskListByEqidPersenter.request(GetRiskListByEqidActivity.this,saveinSpctForm);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            builder.create().show();
                        }else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(GetRiskListByEqidActivity.this);
                            builder.setTitle("提示：");
                            builder.setMessage("无法保存巡检记录，请尽快设置检查周期！");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            builder.create().show();
                        }
                        break;
                    // Same extras and request code as the first report button, so both buttons
                    // open an identical detail screen.
                    case R.id.youyinhuan:
                        mRiskGradeName = listBean.riskGradeName;
                        if (mRiskGradeName==null) {
                            mRiskGradeName = "未设置";
                        }
                        mIntent1 = new Intent(GetRiskListByEqidActivity.this, SavehidDendangerActivity.class);
                        mIntent1.putExtra("id", listBean.id);
                        mIntent1.putExtra("riskInspectionCycle", listBean.riskInspectionCycle);
                        mIntent1.putExtra("riskAddrTechnologyName", listBean.riskAddrTechnologyName);
                        mIntent1.putExtra("riskEquipmentPostName", listBean.riskEquipmentPostName);
                        mIntent1.putExtra("riskName", listBean.riskName);
                        mIntent1.putExtra("controls", listBean.riskMeasures);
                        mIntent1.putExtra("grade", mRiskGradeName);
                        mIntent1.putExtra("sao_id", sao_id);
                        startActivityForResult(mIntent1 ,1);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result code and data are not checked, so even a cancelled detail screen causes a
        // reload.
        switch (requestCode){
            case 1:
                // This local form shadows the field of the same name; only the equipment id is set
                // before the request.
                GetRiskListByEqidForm getRiskListByEqidForm = new GetRiskListByEqidForm();
                getRiskListByEqidForm.setEquipmentId(sao_id);
                getRiskListByEqidPersenter.setDatas(this, getRiskListByEqidForm);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view references after the activity is torn down.
        unbinder.unbind();
    }
    /**
     * Makes the toolbar the action bar, hides its default title and writes the text into the
     * custom title view; nothing is set if no action bar is available.
     */
    protected void setTitle() {
        setSupportActionBar(toorBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbarTitle.setText("岗位/设备风险清单");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen instead of navigating to a parent.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void showProgress() {
        // The dialog is created lazily on first use and then reused for every later request.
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
    public void onSuccess(GetRiskListByEqidBean getRiskListByEqidBean) {
        // Old rows are cleared before the reply is examined, so a reload never appends to the
        // previous list; on an error code the list stays empty and the empty view appears.
        if (getRiskListByEqidAdapter.getData()!=null) {
            getRiskListByEqidAdapter.getData().clear();
            getRiskListByEqidAdapter.notifyDataSetChanged();
        }
        if (getRiskListByEqidBean!=null) {
            // 403 means the session expired or the account logged in elsewhere: user info is
            // blanked, every activity tracked by ActivityCollector is finished and the login
            // screen opens.
            if (getRiskListByEqidBean.code==403){
                Toast.makeText(this,"登录超期或在其他设备登录",Toast.LENGTH_SHORT).show();
                UserManage.getInstance().saveUserInfo(this, "", "", "");
                ActivityCollector.getInstance().finishAll();
                startActivity(new Intent(GetRiskListByEqidActivity.this, LoginActivity.class));
            }else if (getRiskListByEqidBean.code==500){
                Toast.makeText(this,getString(R.string.app_error_code),Toast.LENGTH_SHORT).show();
            }else {
                // Rows are added only for a non-empty list; a null or empty list leaves the
                // cleared adapter and shows a long toast instead.
                if (getRiskListByEqidBean.risklist!=null&&getRiskListByEqidBean.risklist.size()>0){
                    getRiskListByEqidAdapter.addData(getRiskListByEqidBean.risklist);
                }else {
                    ToastUtils.showLong(this,"当前岗位/设备下没有您负责的风险巡检");
                }
            }
        }
    }

    @Override
    public void onsetSuccess(SaveinSpctBean bean) {
        // A null reply is ignored, leaving the list as it was.
        if (bean!=null){
            if (bean.code==403){
                Toast.makeText(this,"登录超期或在其他设备登录",Toast.LENGTH_SHORT).show();
                UserManage.getInstance().saveUserInfo(this, "", "", "");
                // Unlike the list reply, this 403 path finishes only this activity, not every
                // tracked one.
                startActivity(new Intent(GetRiskListByEqidActivity.this, LoginActivity.class));
                finish();
            }else if (bean.code==500){
                ToastUtils.showLong(this,bean.msg);
            }else {
                // After a successful save the list is requested again with the same form, so the
                // saved row's state is refreshed.
                getRiskListByEqidForm.setEquipmentId(sao_id);
                getRiskListByEqidPersenter.setDatas(this,getRiskListByEqidForm);
            }
        }
    }
}
