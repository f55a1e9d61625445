/*
 * Binds MultipleItem rows by type. The constructor maps each type to a layout, and convert fills
 * only types 3 and 6, since gap rows show nothing. Each label is also registered as a child click
 * target, so taps reach the adapter's item-child click listener with the row's position.
 */
package lormeren.kjyxgs.cn.inspection.project.home.my;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;

/**
 * The my page's menu rows: types 2 and 5 are gaps, type 3 the six list entries, type 6 the three
 * tools under a title that opens and closes them.
 */
public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    public MultipleItemQuickAdapter(List<MultipleItem> data) {
        super(data);
        // Types 2 and 5 both use the gap layout and get no binding in convert.
        addItemType(2, R.layout.layout_my_space);
        addItemType(3, R.layout.layout_my_order);
        addItemType(5, R.layout.layout_my_space);
        addItemType(6, R.layout.layout_my_tools);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        // Switches on the holder's view type, which comes from the item's getItemType.
        switch (helper.getItemViewType()) {
            case 3:
                helper.setText(R.id.layout_my_order_ll1, item.mString1).addOnClickListener(R.id.layout_my_order_ll1);
                helper.setText(R.id.layout_my_order_ll2, item.mString2).addOnClickListener(R.id.layout_my_order_ll2);
                helper.setText(R.id.layout_my_order_ll3, item.mString3).addOnClickListener(R.id.layout_my_order_ll3);
                helper.setText(R.id.layout_my_order_ll4, item.mString4).addOnClickListener(R.id.layout_my_order_ll4);
                helper.setText(R.id.layout_my_order_ll5, item.mString5).addOnClickListener(R.id.layout_my_order_ll5);
                helper.setText(R.id.layout_my_order_ll6, item.mString6).addOnClickListener(R.id.layout_my_order_ll6);
                break;
            case 6:
                helper.setText(R.id.layout_my_tools_ll1, item.mString1).addOnClickListener(R.id.layout_my_tools_ll1);
                helper.setText(R.id.layout_my_tools_ll2, item.mString2).addOnClickListener(R.id.layout_my_tools_ll2);
                helper.setText(R.id.layout_my_tools_ll3, item.mString3).addOnClickListener(R.id.layout_my_tools_ll3);
                // Set on every bind, not only when it changes, so a recycled view never keeps
                // another row's open or closed state. Toggling isShow and refreshing the row opens
                // or closes the tools.
                helper.getView(R.id.layout_my_tools_items).setVisibility(item.isShow ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
