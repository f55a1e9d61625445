/*
 * Binds a danger entity into the item_danger layout; subclasses call this binding first and then
 * add their own actions.
 */
package lormeren.kjyxgs.cn.inspection.project.home.risk;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.SchoolDangerCheckEntity;

/**
 * Rows of hidden dangers: content, grade, report date, rectification state and implementer.
 */
public class NewDagerAdapter extends BaseQuickAdapter<SchoolDangerCheckEntity, BaseViewHolder> {

    public NewDagerAdapter(Context context, List<SchoolDangerCheckEntity> data) {
        super(R.layout.item_danger, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolDangerCheckEntity item) {
        // Grade and report date share one view, two spaces apart. Status 2 reads as rectified and
        // any other status as not rectified. A null implementer name shows the not-notified label
        // instead of a name.
        helper.setText(R.id.item_danger_content, item.getDangerContent())
                .setText(R.id.item_danger_grade, item.getDangerGradeName() + "  " + item.getReportDate())
                .setText(R.id.item_danger_status, item.getReformStatus() == 2 ? "已整改" : "未整改")
                .setText(R.id.item_danger_impl, item.getReformImplUserName() == null ? "五落实人：未通知"
                        : "五落实人：" + item.getReformImplUserName());
    }
}
