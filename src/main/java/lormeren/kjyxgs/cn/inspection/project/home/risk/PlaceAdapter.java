/*
 * Shows each activity place with its name and how many posts or pieces of equipment it holds.
 */
package lormeren.kjyxgs.cn.inspection.project.home.risk;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.SchoolActivityPlaceEntity;

/**
 * Shares item_risk_row with PostAdapter, RiskListAdapter and RiskWorningListAdapter, which fill
 * the same title and text views.
 */
public class PlaceAdapter extends BaseQuickAdapter<SchoolActivityPlaceEntity, BaseViewHolder> {

    public PlaceAdapter(Context context, @Nullable List<SchoolActivityPlaceEntity> data) {
        super(R.layout.item_risk_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolActivityPlaceEntity item) {
        // The count follows its label after one space, so a count of 3 reads as the label followed
        // by 3.
        helper.setText(R.id.item_risk_title, item.getPlaceName())
                .setText(R.id.item_risk_text, "岗位/设备 " + item.getEquipmentCount());
    }
}
