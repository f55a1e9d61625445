/*
 * Fills item_msg rows from sent messages, rendering them the same way as AllMsgMoreListAdapter.
 */
package lormeren.kjyxgs.cn.inspection.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.MySendOutMsgResponseBody;

/**
 * One message per row: its title and the time it was sent.
 */
public class MySendOutMsgAdapter extends BaseQuickAdapter<MySendOutMsgResponseBody.MyRcvMsgBean, BaseViewHolder> {

    public MySendOutMsgAdapter(Context context, @Nullable List<MySendOutMsgResponseBody.MyRcvMsgBean> data) {
        super(R.layout.item_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySendOutMsgResponseBody.MyRcvMsgBean item) {
        // A null title shows a placeholder and a null time shows empty text, so no row displays
        // "null".
        helper.setText(R.id.item_msg_title_tv, item.getMsgTitle() == null ? "无标题" : item.getMsgTitle());
        helper.setText(R.id.item_msg_info_tv, item.getMsgCreateTime() == null ? "" : item.getMsgCreateTime());
    }
}
