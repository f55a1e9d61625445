/*
 * Shows a risk's name and where it lies, and makes three buttons per row report taps through the
 * adapter's child click listener.
 */
package lormeren.kjyxgs.cn.inspection.project.home.risk;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.GetRiskListByEqidBean;

/**
 * Rows of the risks of one post or equipment, each with its no-hazard and hazard buttons.
 */
public class GetRiskListByEqidAdapter extends BaseQuickAdapter<GetRiskListByEqidBean.RisklistBean, BaseViewHolder> {

    public GetRiskListByEqidAdapter(Context context, List<GetRiskListByEqidBean.RisklistBean> data) {
        super(R.layout.item_get_risk_list_by_eqid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetRiskListByEqidBean.RisklistBean item) {
        // The source line joins technology and post names with a hyphen, so "Boiler" and "Pump"
        // give "Boiler-Pump". A null name appears as "null" through string concatenation.
        helper.setText(R.id.eqid_risk_name_tv, item.riskName)
                .setText(R.id.eqid_risk_source_tv, item.riskAddrTechnologyName + "-" + item.riskEquipmentPostName)
                .addOnClickListener(R.id.oneone_reporting_hidden_dangers_btn)
                .addOnClickListener(R.id.wuyinhuan)
                .addOnClickListener(R.id.youyinhuan);
    }
}
