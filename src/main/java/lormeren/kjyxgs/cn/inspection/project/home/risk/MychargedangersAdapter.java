/*
 * Reuses the danger row binding and adds two actions whose visibility follows the rectification
 * state.
 */
package lormeren.kjyxgs.cn.inspection.project.home.risk;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.SchoolDangerCheckEntity;

/**
 * Rows of dangers in the user's charge; one not yet rectified offers choosing its implementer and
 * reporting its rectification.
 */
public class MychargedangersAdapter extends NewDagerAdapter {

    public MychargedangersAdapter(Context context, List<SchoolDangerCheckEntity> data) {
        super(context, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolDangerCheckEntity item) {
        // The shared fields are filled first; this method only adds the actions.
        super.convert(helper, item);
        // Status 2 hides both actions and any other status shows them. Setting both on every bind
        // keeps recycled rows from carrying the other row's state.
        int actions = item.getReformStatus() == 2 ? View.GONE : View.VISIBLE;
        helper.getView(R.id.item_danger_choose_impl).setVisibility(actions);
        helper.getView(R.id.item_danger_rectify).setVisibility(actions);
        helper.addOnClickListener(R.id.item_danger_choose_impl).addOnClickListener(R.id.item_danger_rectify);
    }
}
