/*
 * Binds each user to the platform's one-line list layout, putting the realname field in its text1
 * view.
 */
package lormeren.kjyxgs.cn.inspection.project.home.risk;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.bean.UserinfoBean;

/**
 * Lists users by their real names, one line each.
 */
public class UserInfoAdapter extends BaseQuickAdapter<UserinfoBean.UserInfoBean, BaseViewHolder> {

    public UserInfoAdapter(Context context, List<UserinfoBean.UserInfoBean> data) {
        // android.R.layout.simple_list_item_1 needs no app layout file, and its only view has the
        // id android.R.id.text1.
        super(android.R.layout.simple_list_item_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserinfoBean.UserInfoBean item) {
        helper.setText(android.R.id.text1, item.realname);
    }
}
