/*
 * Shows each post or equipment entry with its name and the number of risks attached to it.
 */
package lormeren.kjyxgs.cn.inspection.project.home.risk;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.SchoolPostEquipmentEntity;

public class PostAdapter extends BaseQuickAdapter<SchoolPostEquipmentEntity, BaseViewHolder> {

    public PostAdapter(Context context, @Nullable List<SchoolPostEquipmentEntity> data) {
        super(R.layout.item_risk_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolPostEquipmentEntity item) {
        // The risk count follows its label after one space, so 4 risks read as the label followed
        // by 4.
        helper.setText(R.id.item_risk_title, item.getEquipmentName())
                .setText(R.id.item_risk_text, "风险 " + item.getRiskCount());
    }
}
