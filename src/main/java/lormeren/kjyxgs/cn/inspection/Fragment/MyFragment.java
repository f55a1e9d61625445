/*
 * Builds the user's own screen: a five-span grid list whose header shows the user's name, profile
 * texts, points and a work-status switch, followed by rows of shortcut cells that open other
 * screens. initParams sets things up in a fixed order: it binds views, creates MyPresenter and
 * asks it to load data, fills the row list, builds the grid adapter with its header, and then
 * attaches the span and click listeners. The presenter answers through the MyView methods.
 * navigationToMain fills the header and sets mWorkStatus, and getUserWorkStatus flips that state
 * after a switch request succeeds. Both answers treat code 403 as a lost login and 500 as a server
 * error.
 */
package lormeren.kjyxgs.cn.inspection.Fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import lormeren.kjyxgs.cn.inspection.Activity.AchievementCenterActivity;
import lormeren.kjyxgs.cn.inspection.Activity.FiveImplementationActivity;
import lormeren.kjyxgs.cn.inspection.Activity.GangWeiActivity;
import lormeren.kjyxgs.cn.inspection.Activity.LoginActivity;
import lormeren.kjyxgs.cn.inspection.Activity.MychardangActivity;
import lormeren.kjyxgs.cn.inspection.Activity.MychargedangersActivity;
import lormeren.kjyxgs.cn.inspection.Activity.MynitaskActivity;
import lormeren.kjyxgs.cn.inspection.Activity.MyreprotdangersActivity;
import lormeren.kjyxgs.cn.inspection.Activity.PersonalCenterActivity;
import lormeren.kjyxgs.cn.inspection.Activity.PostActivityTwo;
import lormeren.kjyxgs.cn.inspection.Activity.SafetyPerformanceListActivity;
import lormeren.kjyxgs.cn.inspection.Activity.XunjianTwoActivity;
import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.base.farment.BaseFragment;
import lormeren.kjyxgs.cn.inspection.bean.ActivityCollector;
import lormeren.kjyxgs.cn.inspection.bean.UserinfoBean;
import lormeren.kjyxgs.cn.inspection.bean.WorkStatusRequestBody;
import lormeren.kjyxgs.cn.inspection.bean.WorkStatusResponseBody;
import lormeren.kjyxgs.cn.inspection.custom.CircleImageView;
import lormeren.kjyxgs.cn.inspection.mvp.My.MyPresenter;
import lormeren.kjyxgs.cn.inspection.mvp.My.MyView;
import lormeren.kjyxgs.cn.inspection.project.home.my.MultipleItem;
import lormeren.kjyxgs.cn.inspection.project.home.my.MultipleItemQuickAdapter;
import lormeren.kjyxgs.cn.inspection.project.home.risk.UserInfoAdapter;
import lormeren.kjyxgs.cn.inspection.utils.AlertDialogDialog;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;

public class MyFragment extends BaseFragment implements MyView {
    MyPresenter myPresenter;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Set in initParams and released in onDestroyView, so bound views are only valid between those
     * two calls.
     */
    Unbinder unbinder;
    /**
     * Backing rows for multipleItemQuickAdapter; the span lookup and the click handlers index it
     * by data position, so its order must match the adapter's rows.
     */
    private ArrayList<MultipleItem> itemDataList;
    private UserInfoAdapter userInfoAdapter;
    private MultipleItemQuickAdapter multipleItemQuickAdapter;
    private TextView userNameTv;
    private TextView userMobileTv;
    private TextView my_header_emali;
    /**
     * Last profile received in navigationToMain; it is handed whole to AchievementCenterActivity
     * and stays null until the first profile arrives.
     */
    UserinfoBean.UserInfoBean mUserInfoBean;
    private TextView mIntegral;
    /**
     * Hold placeholder text when the profile lacks a value; both are null before the first
     * profile, and then PersonalCenterActivity receives null extras.
     */
    private String userName, userMobile;
    private MultipleItem multipleItem;
    /**
     * Lives inside the header view, so it is only set once getHeaderView has run in initMyView.
     */
    private Button mSw;
    private boolean mIsShowDialog;
    /**
     * Mirrors the last state the server accepted; the switch sends the opposite value, and
     * getUserWorkStatus flips this field only on a successful answer.
     */
    private int mWorkStatus = 2;//1，工作中。2，休息中。默认情况状态
    private TextView mWorkStatusTv;

    @Override
    protected void initParams(View rootView) {
        // Binding must come first because every later step touches rv.
        unbinder = ButterKnife.bind(this, rootView);
        myPresenter = new MyPresenter(this);
        myPresenter.initItemData(getActivity());
        // initItemData must run before initMyView, which builds the adapter from itemDataList, and
        // initMyView before initListener, which sets listeners on that adapter.
        initItemData();
        initMyView();
        initListener();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Fills itemDataList with four rows in display order: types 2 and 5 carry only marker strings,
     * while type 3 carries six labels and type 6 carries three labels for the shortcut cells.
     */
    private void initItemData() {
        userInfoAdapter = new UserInfoAdapter(getActivity(), null);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(userInfoAdapter);
        itemDataList = new ArrayList<>();

        // Each row is built with 5, the same number as the grid's spans set in initMyView.
        multipleItem = new MultipleItem(2, 5);
        multipleItem.mString2 = "type2";
        itemDataList.add(multipleItem);


        multipleItem = new MultipleItem(3, 5);
        multipleItem.mString1 = "履职清单";
        multipleItem.mString2 = "岗位清单";
        multipleItem.mString3 = "巡检任务";
        multipleItem.mString4 = "五落实";
        multipleItem.mString5 = "隐患整改";
        multipleItem.mString6 = "岗位/设备";
        itemDataList.add(multipleItem);


        multipleItem = new MultipleItem(5, 5);
        multipleItem.mString1 = "type5";
        itemDataList.add(multipleItem);


        multipleItem = new MultipleItem(6, 5);
        multipleItem.mString1 = "巡检记录";
        multipleItem.mString2 = "隐患上报";
        multipleItem.mString3 = "我已整改";
        itemDataList.add(multipleItem);
    }

    private void initMyView() {
        // Five spans per row; the span lookup in initListener decides how many of them each row
        // takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        rv.setLayoutManager(gridLayoutManager);
        multipleItemQuickAdapter = new MultipleItemQuickAdapter(itemDataList);
        // The image opens the personal centre with the current name and mobile; the
        // my_header_emali text opens the achievement centre with the whole profile bean.
        View headView = getHeaderView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.my_header_image:
                        Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                        intent.putExtra("userName", userName);
                        intent.putExtra("userMobile", userMobile);
                        startActivity(intent);
                        break;
                    case R.id.my_header_emali:
                        Intent intent1 = new Intent(getActivity(), AchievementCenterActivity.class);
                        intent1.putExtra("mUserInfoBean", mUserInfoBean);
                        startActivity(intent1);
                        break;
                    default:
                        break;
                }
            }
        });
        // The header becomes adapter position 0, so data row i sits at adapter position i + 1.
        multipleItemQuickAdapter.addHeaderView(headView);

        rv.setAdapter(multipleItemQuickAdapter);

        // Sends the opposite of the current state: 1 becomes a request for 2, and 2 (or any other
        // value) a request for 1. mWorkStatus itself changes only when getUserWorkStatus reports
        // success.
        mSw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWorkStatus == 1) {
                    WorkStatusRequestBody statusRequestBody = new WorkStatusRequestBody();
                    statusRequestBody.setWorkStatus(2);
                    myPresenter.setWorkStatus(getActivity(), statusRequestBody);

                } else {
                    WorkStatusRequestBody statusRequestBody = new WorkStatusRequestBody();
                    statusRequestBody.setWorkStatus(1);
                    myPresenter.setWorkStatus(getActivity(), statusRequestBody);
                }

            }
        });

    }

    private void initListener() {
        // Reads the span size from the row itself, indexing itemDataList directly, so the
        // positions passed here are data positions.
        multipleItemQuickAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return itemDataList.get(position).getSpanSize();
            }
        });

        multipleItemQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only type-6 rows react: a tap toggles isShow, and the redraw uses position + 1
                // because the click position counts data rows while notifyItemChanged also counts
                // the header. Example: the type-6 row is data index 3, so adapter item 4 is
                // redrawn.
                if (itemDataList.get(position).getItemType() == 6) {
                    if (itemDataList.get(position).isShow) {
                        itemDataList.get(position).isShow = false;
                        multipleItemQuickAdapter.notifyItemChanged(position + 1);
                    } else {
                        itemDataList.get(position).isShow = true;
                        multipleItemQuickAdapter.notifyItemChanged(position + 1);
                    }
                }
            }
        });

        multipleItemQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Shared by every child click; each case that uses it assigns a new Intent first.
            private Intent intent;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each cell id opens one screen; the ll4 and ll5 order cells go through the target
                // activities' own toActivity helpers instead of an Intent built here. Ids with no
                // case are ignored.
                switch (view.getId()) {
                    case R.id.layout_my_order_ll1:
                        intent = new Intent(getActivity(), SafetyPerformanceListActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.layout_my_order_ll2:
                        intent = new Intent(getActivity(), GangWeiActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.layout_my_order_ll3:
                        intent = new Intent(getActivity(), MynitaskActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.layout_my_order_ll4:
                        FiveImplementationActivity.toActivity(getActivity());
                        break;
                    case R.id.layout_my_order_ll5:
                        MychargedangersActivity.toActivity(getActivity());
                        break;
                    case R.id.layout_my_order_ll6:
                        intent = new Intent(getActivity(), PostActivityTwo.class);
                        startActivity(intent);
                        break;
                    case R.id.layout_my_tools_ll1:
                        intent = new Intent(getActivity(), XunjianTwoActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.layout_my_tools_ll2:
                        intent = new Intent(getActivity(), MyreprotdangersActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.layout_my_tools_ll3:
                        intent = new Intent(getActivity(), MychardangActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }


    private View getHeaderView(View.OnClickListener listener) {
        // Inflated against rv's parent with attachToRoot false, so layout params resolve while the
        // adapter, not the parent, adds the view.
        View view = getLayoutInflater().inflate(R.layout.layout_my_header, (ViewGroup) rv.getParent(), false);
        CircleImageView headImg = view.findViewById(R.id.my_header_image);
        headImg.setImageResource(R.mipmap.zu);
        headImg.setOnClickListener(listener);
        userNameTv = view.findViewById(R.id.my_header_name);
        userMobileTv = view.findViewById(R.id.my_header_mobile);
        my_header_emali = view.findViewById(R.id.my_header_emali);
        mIntegral = view.findViewById(R.id.my_header_integral);
        my_header_emali.setOnClickListener(listener);
        // The switch and the status text both live in the header, so the work-status code can only
        // use them after this method has run.
        mSw = view.findViewById(R.id.sw_demo);
        mWorkStatusTv = view.findViewById(R.id.switch_work_status_tv);
        return view;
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
    public void navigationToMain(UserinfoBean bean) {
        // A null answer is ignored and leaves the header unchanged.
        if (bean != null) {
            // A 403 answer clears the stored login with empty strings, closes all tracked
            // activities and opens the login screen; nothing else runs.
            if (bean.code == 403) {
                showToast(getString(R.string.login_out_tioma_or_other_login_text));
                //退出登录清空账号数据
                UserManage.getInstance().saveUserInfo(getActivity(), "", "", "");
                ActivityCollector.getInstance().finishAll();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            if (bean.code == 500) {
                showToast(getString(R.string.app_error_code));
                return;
            }
            // Missing name and title fall back to placeholder text, and the profile is also saved
            // to preferences under "userInfo".
            if (bean.userInfo != null) {
                mUserInfoBean = bean.userInfo;
                userName = null == bean.userInfo.realname ? "未设置" : bean.userInfo.realname;
                userMobile = null == bean.userInfo.mobile ? getString(R.string.no_set_phone_number_text) : bean.userInfo.mobile;
                userNameTv.setText(userName);
                my_header_emali.setText(null == bean.userInfo.meadlName ? "未设置" : bean.userInfo.meadlName);
                mIntegral.setText(bean.userInfo.score + "积分");
                UserManage.saveBean2Sp(getActivity(), bean.userInfo, "userInfo", "userInfo");
                //0没有状态
                mWorkStatus = bean.userInfo.getWorkStatus() == 0 ? 1 : bean.userInfo.getWorkStatus();
                if (mWorkStatus == 1) {//工作中
                    mWorkStatus = 1;
                    mWorkStatusTv.setText("工作状态：工作中");
                    mSw.setBackgroundResource(R.drawable.no_btn1);
                } else if (mWorkStatus == 2) {//休息中
                    mWorkStatus = 2;
                    mWorkStatusTv.setText("工作状态：休息中");
                    mSw.setBackgroundResource(R.drawable.off_btn2);
                }


            }
        }
    }

    @Override
    public void getUserWorkStatus(WorkStatusResponseBody statusResponseBody) {
        // A null answer is ignored; 403 and 500 are handled as in navigationToMain.
        if (statusResponseBody != null) {
            if (statusResponseBody.getCode() == 403) {
                showToast(getString(R.string.login_out_tioma_or_other_login_text));
                //退出登录清空账号数据
                UserManage.getInstance().saveUserInfo(getActivity(), "", "", "");
                ActivityCollector.getInstance().finishAll();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            if (statusResponseBody.getCode() == 500) {
                showToast(getString(R.string.app_error_code));
                return;
            }
            //设置成功
            ToastUtils.showShort(getActivity(), "设置成功");
            // Any code other than 403 or 500 counts as success, and the new state comes from
            // flipping mWorkStatus, which matches the value the switch just sent. Example: with
            // mWorkStatus 1 a tap sends 2, and success sets 2 and shows resting.
            if (mWorkStatus == 1) {//工作中
                mWorkStatus = 2;
                mWorkStatusTv.setText("工作状态：休息中");
                mSw.setBackgroundResource(R.drawable.off_btn2);
            } else if (mWorkStatus == 2) {//休息中
                mWorkStatus = 1;
                mWorkStatusTv.setText("工作状态：工作中");
                mSw.setBackgroundResource(R.drawable.no_btn1);
            }
        }
    }

    @Override
    public void getUserWorkStatusFailure(String message) {
        // mWorkStatus is not touched here, so the switch keeps its old look, and the server's
        // message is shown in a dialog.
        ToastUtils.showShort(getActivity(), "设置失败！");
        AlertDialogDialog.getInstance().show(getActivity(), message, R.drawable.ic_error_black_24dp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment;
    }
}
