/*
 * Lists risk warnings: each row shows the risk's name and, beneath it, its riskMissing text.
 */
package lormeren.kjyxgs.cn.inspection.project.home.risk;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.RiskWorningListBean;

/**
 * Shares item_risk_row with the other risk lists, so a change to that layout alters all four
 * adapters.
 */
public class RiskWorningListAdapter extends BaseQuickAdapter<RiskWorningListBean.RiskworninglistBean, BaseViewHolder> {

    public RiskWorningListAdapter(Context context, @Nullable List<RiskWorningListBean.RiskworninglistBean> data) {
        super(R.layout.item_risk_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RiskWorningListBean.RiskworninglistBean item) {
        helper.setText(R.id.item_risk_title, item.riskName)
                .setText(R.id.item_risk_text, item.riskMissing);
    }
}
