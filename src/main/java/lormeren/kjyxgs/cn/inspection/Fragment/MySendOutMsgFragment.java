/*
 * Shows the messages the user has sent as a paged list with pull-to-refresh and load-more. A
 * refresh resets page to 1 and a load-more increments it; each one asks MySendOutMsgPersenter for
 * PAGE_LIMIT items. The presenter answers through onSuccess, which replaces the list for page 1
 * and appends for later pages, and through hideProgress. Tapping a row opens its details by id.
 */
package lormeren.kjyxgs.cn.inspection.Fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.Activity.LoginActivity;
import lormeren.kjyxgs.cn.inspection.Activity.MySendOutMsgDetailsActivity;
import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.adapter.MySendOutMsgAdapter;
import lormeren.kjyxgs.cn.inspection.base.farment.BaseFragment;
import lormeren.kjyxgs.cn.inspection.bean.ActivityCollector;
import lormeren.kjyxgs.cn.inspection.bean.MySendOutMsgResponseBody;
import lormeren.kjyxgs.cn.inspection.bean.PageBean;
import lormeren.kjyxgs.cn.inspection.mvp.getmymsge.MySendOutMsgPersenter;
import lormeren.kjyxgs.cn.inspection.mvp.getmymsge.MySendOutMsgView;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;

public class MySendOutMsgFragment extends BaseFragment implements MySendOutMsgView {
    /**
     * Single shared instance handed out by getMySendOutMsgFragment.
     */
    private static MySendOutMsgFragment mySendOutMsgFragment;
    private PageBean pageBean;
    private MySendOutMsgPersenter mMySendOutMsgPersenter;
    @BindView(R.id.my_send_out_msg_fragment_smrl)
    SmartRefreshLayout mySendOutMsgFragmentSmrl;
    @BindView(R.id.my_send_out_msg_fragment_layout_rv)
    RecyclerView mySendOutMsgFragmentLayoutRv;
    /**
     * Page number of the last request; onSuccess reads it to choose between replacing and
     * appending.
     */
    private int page;
    private final int PAGE_LIMIT = 10;
    private MySendOutMsgAdapter mMySendOutMsgAdapter;
    Unbinder unbinder;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MySendOutMsgFragment getMySendOutMsgFragment() {
        if (mySendOutMsgFragment == null)
            mySendOutMsgFragment = new MySendOutMsgFragment();
        return mySendOutMsgFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_send_out_msg_fragment_fragment_layout;
    }

    @Override
    protected void initParams(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        mMySendOutMsgPersenter = new MySendOutMsgPersenter(this);
        mySendOutMsgFragmentSmrl.setRefreshHeader(new ClassicsHeader(getActivity()));
        mySendOutMsgFragmentSmrl.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Starts a refresh right away, so the first page is requested by the onRefresh handler set
        // below without a user pull.
        mySendOutMsgFragmentSmrl.autoRefresh();

        mMySendOutMsgAdapter = new MySendOutMsgAdapter(getActivity(), null);
        mySendOutMsgFragmentLayoutRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mySendOutMsgFragmentLayoutRv.setAdapter(mMySendOutMsgAdapter);
        // Inflated with no parent and shown by the adapter whenever it holds no rows.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null, false);

        mMySendOutMsgAdapter.setEmptyView(view);

        mySendOutMsgFragmentSmrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 with a fresh PageBean, so onSuccess will
                // replace the old rows.
                page = 1;
                pageBean = new PageBean();
                pageBean.setPage(page);
                pageBean.setLimit(PAGE_LIMIT);
                mMySendOutMsgPersenter.getDatas(getActivity(), pageBean);

            }
        });
        mySendOutMsgFragmentSmrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after a refresh to page 1, two load-mores request page 3 with limit 10.
                page++;
                pageBean = new PageBean();
                pageBean.setPage(page);
                pageBean.setLimit(PAGE_LIMIT);
                mMySendOutMsgPersenter.getDatas(getActivity(), pageBean);
            }
        });

        mMySendOutMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are MyRcvMsgBean items, and only the id is passed on, under the key
                // "MSGID".
                MySendOutMsgResponseBody.MyRcvMsgBean myRcvMsgBean = (MySendOutMsgResponseBody.MyRcvMsgBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), MySendOutMsgDetailsActivity.class);
                intent.putExtra("MSGID", myRcvMsgBean.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Left empty; the refresh header and footer act as the loading indicator.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        // The header and footer close with the answer, so no other page is asked for while
        // one is on its way. The views are gone once the screen is destroyed.
        if (mySendOutMsgFragmentSmrl != null) {
            mySendOutMsgFragmentSmrl.finishRefresh();
            mySendOutMsgFragmentSmrl.finishLoadMore();
        }
    }

    @Override
    public void onSuccess(MySendOutMsgResponseBody mySendOutMsgResponseBody) {
        if (mySendOutMsgResponseBody != null) {
            // A 403 answer clears the stored login, closes all tracked activities and opens the
            // login screen.
            if (mySendOutMsgResponseBody.getCode() == 403) {
                ToastUtils.showShort(getActivity(), "登录超期或在其他设备登录");
                UserManage.getInstance().saveUserInfo(getActivity(), "", "", "");
                ActivityCollector.getInstance().finishAll();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            if (mySendOutMsgResponseBody.getCode() == 500) {
                ToastUtils.showShort(getActivity(), getString(R.string.app_error_code));
                return;
            }
            List<MySendOutMsgResponseBody.MyRcvMsgBean> myRcvMsg = mySendOutMsgResponseBody.getMyRcvMsg();
            // A null list leaves the rows unchanged. Only an empty page ends paging, so a page
            // shorter than PAGE_LIMIT does not; example: page 4 returning 0 items puts the footer
            // into its no-more-data state.
            if (myRcvMsg != null) {
                if (page == 1) {
                    mMySendOutMsgAdapter.setNewData(myRcvMsg);
                } else {
                    mMySendOutMsgAdapter.addData(myRcvMsg);
                }
                if (myRcvMsg.size() == 0) {
                    mySendOutMsgFragmentSmrl.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }
}
