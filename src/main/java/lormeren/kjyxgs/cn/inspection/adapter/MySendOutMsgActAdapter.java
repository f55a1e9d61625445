/*
 * Fills item_msg rows from reply items: the reply text goes in the title, and the replier's name
 * and time, joined by a space, go in the info line.
 */
package lormeren.kjyxgs.cn.inspection.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.GetReadTimesResponse;

/**
 * The replies to a message, one per row: who replied and when, then the reply.
 */
public class MySendOutMsgActAdapter extends BaseQuickAdapter<GetReadTimesResponse.MsgItemsBean, BaseViewHolder> {

    public MySendOutMsgActAdapter(Context context, @Nullable List<GetReadTimesResponse.MsgItemsBean> data) {
        super(R.layout.item_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetReadTimesResponse.MsgItemsBean item) {
        helper.setText(R.id.item_msg_title_tv, item.getMsgReplys());
        // Nulls are not replaced here, so a missing name or time appears as the text "null".
        helper.setText(R.id.item_msg_info_tv, item.getRealName() + " " + item.getCreateTime());
    }
}
