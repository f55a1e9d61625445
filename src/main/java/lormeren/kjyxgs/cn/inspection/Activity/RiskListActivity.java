/*
 * Sets the risk-list layout and reports the app start to the push agent. Its IRiskListView
 * callbacks are empty, so progress and results from a presenter change nothing on this screen.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.os.Bundle;

import com.umeng.message.PushAgent;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.RiskListBean;
import lormeren.kjyxgs.cn.inspection.mvp.risklist.mvp.view.IRiskListView;

public class RiskListActivity extends BaseActivity implements IRiskListView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_list);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onSuccess(RiskListBean riskListBean) {

    }
}
