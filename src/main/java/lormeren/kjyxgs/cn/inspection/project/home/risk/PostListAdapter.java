/*
 * Fills a post risk row with its name and source. It registers three buttons (no hazard, hazard
 * and report) as child click targets that reach the screen by id.
 */
package lormeren.kjyxgs.cn.inspection.project.home.risk;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.PostListBean;

/**
 * Rows of my post risk list, each with its no-hazard and hazard buttons.
 */
public class PostListAdapter extends BaseQuickAdapter<PostListBean.RiskList, BaseViewHolder> {

    public PostListAdapter(Context context, List<PostListBean.RiskList> data) {
        super(R.layout.item_post_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostListBean.RiskList item) {
        // The source is the technology name and the post or equipment name joined by a hyphen.
        // Getters are used here, while the other risk rows read public fields.
        helper.setText(R.id.post_list_risk_name_tv, item.getRiskName())
                .setText(R.id.post_list_risk_source_tv, item.getRiskAddrTechnologyName() + "-" + item.getRiskEquipmentPostName())
                .addOnClickListener(R.id.post_list_report_bt_no_danger)
                .addOnClickListener(R.id.post_list_report_bt_yes_danger)
                .addOnClickListener(R.id.post_list_reporting_hidden_dangers_btn);
    }
}
