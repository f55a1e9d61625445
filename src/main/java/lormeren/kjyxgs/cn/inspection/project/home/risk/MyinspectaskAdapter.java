/*
 * Fills a task row with the risk name and the place-equipment source. It registers the row's two
 * buttons as child click targets, so the screen learns which row and which button was tapped.
 */
package lormeren.kjyxgs.cn.inspection.project.home.risk;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.MyinspectaskBean;

/**
 * Rows of my inspection tasks, each with its no-hazard and hazard buttons.
 */
public class MyinspectaskAdapter extends BaseQuickAdapter<MyinspectaskBean.UserBean, BaseViewHolder> {

    public MyinspectaskAdapter(Context context, List<MyinspectaskBean.UserBean> data) {
        super(R.layout.item_myinspectask, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyinspectaskBean.UserBean item) {
        // Place and equipment are joined by a hyphen, and a null part shows as "null".
        helper.setText(R.id.myinspec_task_risk_name_tv, item.riskName)
                .setText(R.id.myinspec_task_source_tv, item.placeName + "-" + item.equipmentName)
                .addOnClickListener(R.id.myinspec_task_wuyinhuan)
                .addOnClickListener(R.id.myinspec_task_youyinhuan);
    }
}
