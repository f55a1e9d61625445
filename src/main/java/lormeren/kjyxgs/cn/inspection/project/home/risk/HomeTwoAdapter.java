/*
 * Fills a record row with the risk name, place and equipment, result and inspection time.
 */
package lormeren.kjyxgs.cn.inspection.project.home.risk;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.InventoryBean;
import lormeren.kjyxgs.cn.inspection.utils.DateUtils;

/**
 * Rows of my inspection records.
 */
public class HomeTwoAdapter extends BaseQuickAdapter<InventoryBean.UserBean, BaseViewHolder> {

    public HomeTwoAdapter(Context context, List<InventoryBean.UserBean> data) {
        super(R.layout.item_home_two, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoryBean.UserBean item) {
        // Result 0 reads as no hazard, and every other value as hazard. The time is milliseconds
        // that DateUtils turns into year-month-day hour:minute text, and place and equipment are
        // joined by a hyphen.
        helper.setText(R.id.home_two_risk_name_tv, item.riskName)
                .setText(R.id.home_two_source_tv, item.placeName + "-" + item.equipmentName)
                .setText(R.id.home_two_result_tv, item.inspectionResult == 0 ? "无隐患" : "有隐患")
                .setText(R.id.home_two_time_tv, DateUtils.format(item.inspectionTime));
    }
}
