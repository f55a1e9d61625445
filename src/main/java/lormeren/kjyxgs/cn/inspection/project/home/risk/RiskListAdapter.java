/*
 * Lists risks by name, with their control measures as the second line.
 */
package lormeren.kjyxgs.cn.inspection.project.home.risk;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.RiskListBean;

/**
 * Uses the shared item_risk_row layout. The measures text goes into the row's text view as
 * received, and null gives an empty view.
 */
public class RiskListAdapter extends BaseQuickAdapter<RiskListBean.RisklistBean, BaseViewHolder> {

    public RiskListAdapter(Context context, @Nullable List<RiskListBean.RisklistBean> data) {
        super(R.layout.item_risk_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RiskListBean.RisklistBean item) {
        helper.setText(R.id.item_risk_title, item.riskName)
                .setText(R.id.item_risk_text, item.riskMeasures);
    }
}
