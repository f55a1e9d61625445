/*
 * Shows the achievement screen. onCreate builds a list whose header holds the medal and score of
 * the user passed in the intent. It then asks AchievementCenterPresenter for the first page of
 * records, which come back through navigationToMain. showProgress and hideProgress have empty
 * bodies, so no loading indicator appears.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.umeng.message.PushAgent;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.adapter.TraceListAdapter;
import lormeren.kjyxgs.cn.inspection.bean.AchievementCenterResponse;
import lormeren.kjyxgs.cn.inspection.bean.PageBean;
import lormeren.kjyxgs.cn.inspection.bean.UserinfoBean;
import lormeren.kjyxgs.cn.inspection.mvp.AchievementCenter.AchievementCenterPresenter;
import lormeren.kjyxgs.cn.inspection.mvp.AchievementCenter.AchievementCenterView;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * The achievements: the user's own medal and points as a header, then the points records.
 */
public class AchievementCenterActivity extends BaseActivity implements AchievementCenterView {
    private TraceListAdapter traceListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_center);
        PushAgent.getInstance(this).onAppStart();
        // The extra may be missing; the header then keeps its layout's default text.
        UserinfoBean.UserInfoBean mUserInfoBean = (UserinfoBean.UserInfoBean) getIntent().getSerializableExtra("mUserInfoBean");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.achievement_center_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        traceListAdapter = new TraceListAdapter(this, null);
        // Inflated with the list as parent but not attached, so its layout params suit the list
        // while the adapter places it.
        View header = LayoutInflater.from(this).inflate(R.layout.achievement_center_header, recyclerView, false);
        if (mUserInfoBean != null) {
            ((TextView) header.findViewById(R.id.achievement_header_medal)).setText(mUserInfoBean.meadlName);
            ((TextView) header.findViewById(R.id.achievement_header_score)).setText(mUserInfoBean.score + "积分");
        }
        // Added before setAdapter, with the adapter built on null data, so only the header shows
        // until the records arrive.
        traceListAdapter.addHeaderView(header);
        recyclerView.setAdapter(traceListAdapter);
        // One request for page 1 of at most 50 records; nothing here asks for further pages.
        PageBean pageBean = new PageBean();
        pageBean.setPage(1);
        pageBean.setLimit(50);
        new AchievementCenterPresenter(this).getDatas(this, pageBean);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void navigationToMain(AchievementCenterResponse response) {
        // 403 leads to login and 500 shows a generic error. Every other code, including other
        // failures, replaces the list with schoolUserInfoDTO.
        if (response.code == 403) {
            loginExpired(this);
        } else if (response.code == 500) {
            ToastUtils.showShort(this, getString(R.string.app_error_code));
        } else {
            traceListAdapter.setNewData(response.schoolUserInfoDTO);
        }
    }
}
