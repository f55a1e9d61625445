/*
 * Builds a list of message types in initParams and asks a presenter to load them. The presenter
 * reports back through the GetMymsgeView callbacks: it shows and hides a loading dialog, then
 * calls onSuccess. onSuccess ignores null responses and handles codes 403 and 500 before it
 * replaces the adapter's data. Tapping a row opens the message list for that type, passing the
 * type and its name as extras.
 */
package lormeren.kjyxgs.cn.inspection.Fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import lormeren.kjyxgs.cn.inspection.Activity.AllMsgMoreListActivity;
import lormeren.kjyxgs.cn.inspection.Activity.BaseActivity;
import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.base.farment.BaseFragment;
import lormeren.kjyxgs.cn.inspection.bean.GetMymsgeBean;
import lormeren.kjyxgs.cn.inspection.mvp.getmymsge.GetMymsgePersenter;
import lormeren.kjyxgs.cn.inspection.mvp.getmymsge.GetMymsgeView;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * The messages sent to the user, one row per message type with its count. A row opens that
 * type's messages.
 */
public class AllMsgFragment extends BaseFragment implements GetMymsgeView {
    /**
     * Created on the first getAllMsgFragment call and returned by every later call, so the same
     * fragment object is reused.
     */
    private static AllMsgFragment allMsgFragment;
    private BaseQuickAdapter<GetMymsgeBean.MsgTypesBean, BaseViewHolder> mAllMsgAdapter;

    public static AllMsgFragment getAllMsgFragment() {
        if (allMsgFragment == null)
            allMsgFragment = new AllMsgFragment();
        return allMsgFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.all_msg_fragment_layout;
    }

    @Override
    protected void initParams(View rootView) {
        RecyclerView allMsgFragmentRv = rootView.findViewById(R.id.all_msg_fragment_rv);
        // Starts with null data, so the empty view shows until the presenter answers. Each row
        // shows the type name and a count text.
        mAllMsgAdapter = new BaseQuickAdapter<GetMymsgeBean.MsgTypesBean, BaseViewHolder>(R.layout.item_msg, null) {
            @Override
            protected void convert(BaseViewHolder helper, GetMymsgeBean.MsgTypesBean item) {
                helper.setText(R.id.item_msg_title_tv, item.getMsgTypeName());
                helper.setText(R.id.item_msg_info_tv, "共" + item.getMsgCount() + "条");
            }
        };
        // Inflated without a parent because the adapter attaches the empty view itself.
        mAllMsgAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null, false));
        allMsgFragmentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        allMsgFragmentRv.setAdapter(mAllMsgAdapter);
        mAllMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so the tapped item is always taken from
                // the list set by the last setNewData.
                GetMymsgeBean.MsgTypesBean msgTypesBean = (GetMymsgeBean.MsgTypesBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), AllMsgMoreListActivity.class);
                // The receiving activity reads these two extra keys.
                intent.putExtra("MSGTYPE", msgTypesBean.getMsgType());
                intent.putExtra("MSGTYPENAME", msgTypesBean.getMsgTypeName());
                startActivity(intent);
            }
        });
        // Creates a new presenter on each initParams call, with this fragment as its callback
        // target.
        new GetMymsgePersenter(this).getDatas(getActivity());
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        dismiss();
    }

    @Override
    public void onSuccess(GetMymsgeBean getMymsgeBean) {
        if (getMymsgeBean == null) {
            return;
        }
        // In both the 403 and the 500 case the list keeps its previous content.
        if (getMymsgeBean.getCode() == 403) {
            BaseActivity.loginExpired(getActivity());
            return;
        }
        if (getMymsgeBean.getCode() == 500) {
            ToastUtils.showShort(getActivity(), getString(R.string.app_error_code));
            return;
        }
        // Replaces the whole list with the server's message types.
        mAllMsgAdapter.setNewData(getMymsgeBean.getMsgTypes());
    }
}
