/*
 * Binds a list of UserlistBean.UsersBean entries to rows built from R.layout.item_people, with
 * each person's real name and mobile shown together in one text view.
 */
package lormeren.kjyxgs.cn.inspection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.UserlistBean;

/**
 * Rows of people to choose from: name and mobile.
 */
public class PeopleChooseAdapter extends BaseQuickAdapter<UserlistBean.UsersBean, BaseViewHolder> {

    public PeopleChooseAdapter(List<UserlistBean.UsersBean> data) {
        super(R.layout.item_people, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserlistBean.UsersBean item) {
        // Two spaces separate the name from the mobile. Because this is plain string
        // concatenation, a null realname or mobile appears as the text "null".
        helper.setText(R.id.item_people_name, item.realname + "  " + item.mobile);
    }
}
