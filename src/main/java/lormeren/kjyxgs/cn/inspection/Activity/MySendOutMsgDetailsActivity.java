/*
 * Shows one sent message with its read count and a list of items below it, and lets the user post
 * a comment on it. onCreate reads the message id from the launching intent, builds the list with a
 * header view, and asks the presenter for the message. The presenter reports back through
 * showProgress, hideProgress, onSuccess and onCommentSuccess. The comment bottom sheet sends its
 * text through the presenter, and a successful comment starts a fresh fetch of the same message,
 * so the header and list are rebuilt from the server's answer. Both result callbacks treat code
 * 403 as a lost login and code 500 as a server error shown in a toast.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.adapter.MySendOutMsgActAdapter;
import lormeren.kjyxgs.cn.inspection.bean.ActivityCollector;
import lormeren.kjyxgs.cn.inspection.bean.ChoosePeopleDialogResponseBody;
import lormeren.kjyxgs.cn.inspection.bean.GetReadMsgTimesRequest;
import lormeren.kjyxgs.cn.inspection.bean.GetReadTimesResponse;
import lormeren.kjyxgs.cn.inspection.bean.MsgCommentRequestBody;
import lormeren.kjyxgs.cn.inspection.bean.MsgCommentResponseBody;
import lormeren.kjyxgs.cn.inspection.mvp.mysendoutmsgdetails.MySendOutMsgDetailsPersenter;
import lormeren.kjyxgs.cn.inspection.mvp.mysendoutmsgdetails.MySendOutMsgDetailsView;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;

public class MySendOutMsgDetailsActivity extends BaseActivity implements MySendOutMsgDetailsView {

    @BindView(R.id.my_send_out_msg_details_act_toolbar_title)
    TextView mySendOutMsgDetailsActToolbarTitle;
    @BindView(R.id.my_send_out_msg_details_act_toor_bar)
    Toolbar mySendOutMsgDetailsActToorBar;
    /**
     * Created on the first showProgress call and reused after that.
     */
    private ProgressDialog mProgressDialog;
    private MySendOutMsgDetailsPersenter mMySendOutMsgDetailsPersenter;
    /**
     * Carries the message id to the presenter; replaced with a new request carrying the same id
     * after each successful comment.
     */
    private GetReadMsgTimesRequest mGetReadMsgTimesRequest;
    @BindView(R.id.my_send_out_msg_details_act_rv)
    RecyclerView mySendOutMsgDetailsActRv;
    @BindView(R.id.my_send_out_msg_details_act_samrt_refresh_layout)
    SmartRefreshLayout mySendOutMsgDetailsActSamrtRefreshLayout;
    /**
     * Starts with no data because a null list is passed in. Rows come from onSuccess, and the
     * header view is added before the adapter is set on the RecyclerView.
     */
    private MySendOutMsgActAdapter mMySendOutMsgActAdapter;

    //头部
    TextView mySendOutMsgDetailsActTitleTv;
    TextView mySendOutMsgDetailsActTimeTv;
    TextView mySendOutMsgDetailsActReadTimesTv;
    TextView mySendOutMsgDetailsActContentTv;
    /**
     * Falls back to 0 when the intent has no "MSGID" extra, and that 0 is then sent as the message
     * id in both requests.
     */
    private long mMsgid;
    private Unbinder mUnbinder;
    @BindView(R.id.detail_page_do_comment)
    TextView detailPageDoComment;
    /**
     * Holds the most recent comment sheet; each tap on the comment link builds a new one and
     * overwrites this field.
     */
    private BottomSheetDialog dialog;
    private List<ChoosePeopleDialogResponseBody.SuserlistBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_send_out_msg_details);
        // Must run after setContentView, so the bound ids can be found in the inflated layout;
        // setTitle and the lines below use those fields.
        mUnbinder =  ButterKnife.bind(this);
        //推送统计
        PushAgent.getInstance(this).onAppStart();
        mMsgid = getIntent().getLongExtra("MSGID", 0);
        setTitle();


        list = new ArrayList<>();
        // Pull-to-refresh and automatic load-more are both switched off. The page loads once here
        // and reloads only after a successful comment.
        mySendOutMsgDetailsActSamrtRefreshLayout.setEnableRefresh(false);
        mySendOutMsgDetailsActSamrtRefreshLayout.setEnableAutoLoadMore(false);


        mMySendOutMsgDetailsPersenter = new MySendOutMsgDetailsPersenter(this);
        mGetReadMsgTimesRequest = new GetReadMsgTimesRequest();
        mGetReadMsgTimesRequest.setMsgId(mMsgid);
        mMySendOutMsgDetailsPersenter.getDatas(this, mGetReadMsgTimesRequest);

        mMySendOutMsgActAdapter = new MySendOutMsgActAdapter(this, null);
        mySendOutMsgDetailsActRv.setLayoutManager(new LinearLayoutManager(this));
        View headView = getHeaderView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.my_send_out_msg_details_act_title_tv:

                        break;
                }
            }
        });
        // Added before setAdapter, so the header is the first row above the message items.
        mMySendOutMsgActAdapter.addHeaderView(headView);
        mySendOutMsgDetailsActRv.setAdapter(mMySendOutMsgActAdapter);

        detailPageDoComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentDialog();
            }
        });
    }


    private View getHeaderView(View.OnClickListener onClickListener) {
        // The RecyclerView's parent is passed only so the layout params are resolved. attachToRoot
        // is false because the adapter attaches the header itself.
        View headView = getLayoutInflater().inflate(R.layout.my_send_out_msg_details_act_rv_head_layout, (ViewGroup) mySendOutMsgDetailsActRv.getParent(), false);
        mySendOutMsgDetailsActTitleTv = headView.findViewById(R.id.my_send_out_msg_details_act_title_tv);
        mySendOutMsgDetailsActTimeTv = headView.findViewById(R.id.my_send_out_msg_details_act_time_tv);
        mySendOutMsgDetailsActReadTimesTv = headView.findViewById(R.id.my_send_out_msg_details_act_read_times_tv);
        mySendOutMsgDetailsActContentTv = headView.findViewById(R.id.my_send_out_msg_details_act_content_tv);
        return headView;
    }

    /**
     * Installs the bound toolbar as the action bar and turns on the back arrow handled in
     * onOptionsItemSelected. It then hides the built-in title so the custom title view shows the
     * fixed heading.
     */
    protected void setTitle() {
        setSupportActionBar(mySendOutMsgDetailsActToorBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            //不要固定的标题，取而代之的是可定制的toolbar_title
            actionBar.setDisplayShowTitleEnabled(false);
            mySendOutMsgDetailsActToolbarTitle.setText("消息详情");
        }
    }

    private void showCommentDialog() {
        // A new sheet with the BottomSheetStyle theme is built on every tap.
        dialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        /**
         * 加载底部评论输入布局
         */
        View view = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);
        EditText commentText = view.findViewById(R.id.dialog_comment_et);
        Button bt_comment = view.findViewById(R.id.dialog_comment_bt);
        dialog.setContentView(view);

        /**
         * 初始化底部弹出的dialog，并设置屏幕弹出高度
         */
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // measure(0, 0) measures with UNSPECIFIED in both directions, giving the content's natural
        // height. That height is used as the peek height, so the whole input row is visible when
        // the sheet opens.
        view.measure(0, 0);
        mDialogBehavior.setPeekHeight(view.getMeasuredHeight());
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so input made only of spaces counts as empty and gets the
                // toast instead of a request.
                String commentTextStr = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(commentTextStr)) {
                    // The sheet is closed before the request is sent, and the typed text goes with
                    // it.
                    dialog.dismiss();
                    MsgCommentRequestBody msgCommentRequestBody = new MsgCommentRequestBody();
                    msgCommentRequestBody.setMsgId(mMsgid);
                    msgCommentRequestBody.setMsgReplys(commentTextStr);
                    mMySendOutMsgDetailsPersenter.getCommentDatas(MySendOutMsgDetailsActivity.this, msgCommentRequestBody);
                } else {
                    ToastUtils.showShort(MySendOutMsgDetailsActivity.this, "评论内容不能为空");
                }

            }
        });
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Changes only the button colour: more than two characters turns it orange, e.g.
                // "ok" stays grey and "yes" turns orange. The button is clickable either way;
                // sending checks only that the trimmed text is not empty.
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() > 2) {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 显示加载对话框
     */
    @Override
    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading));
        }
        mProgressDialog.show();
    }

    /**
     * 隐藏加载对话框
     */
    @Override
    public void hideProgress() {
        // The null check covers hideProgress being called before any showProgress.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(GetReadTimesResponse getReadTimesResponse) {
        if (getReadTimesResponse != null) {
            // Existing rows are removed before the code is checked. A 403 or 500 answer therefore
            // also leaves the list empty, while the header keeps its earlier text.
            if (mMySendOutMsgActAdapter.getData().size() > 0) {
                mMySendOutMsgActAdapter.getData().clear();
                mMySendOutMsgActAdapter.notifyDataSetChanged();
            }
            // 403 means the session is gone. Saved user info is overwritten with empty strings,
            // every activity tracked by ActivityCollector is finished, and the login screen opens.
            if (getReadTimesResponse.getCode() == 403) {
                ToastUtils.showLong(MySendOutMsgDetailsActivity.this, getString(R.string.login_out_tioma_or_other_login_text));
                UserManage.getInstance().saveUserInfo(MySendOutMsgDetailsActivity.this, "", "", "");
                ActivityCollector.getInstance().finishAll();
                startActivity(new Intent(MySendOutMsgDetailsActivity.this, LoginActivity.class));
                return;
            } else if (getReadTimesResponse.getCode() == 500) {
                Toast.makeText(MySendOutMsgDetailsActivity.this, getReadTimesResponse.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Any other code is handled as success and fills the header from the message bean.
                GetReadTimesResponse.MessageBean messageBean = getReadTimesResponse.getMessage();
                // Each null field gets a fallback text instead of being shown as empty.
                mySendOutMsgDetailsActTitleTv.setText(messageBean.getMsgTitle() == null ? "无标题" : messageBean.getMsgTitle());
                mySendOutMsgDetailsActTimeTv.setText(messageBean.getMsgCreateTime() == null ? "时间：无" : "时间：" + messageBean.getMsgCreateTime());
                // A read count of zero or below is shown as 0; for example, -1 prints "阅读次数：0".
                if (messageBean.getMsgReadViews() > 0) {
                    mySendOutMsgDetailsActReadTimesTv.setText("阅读次数：" + messageBean.getMsgReadViews());
                } else {
                    mySendOutMsgDetailsActReadTimesTv.setText("阅读次数：0");
                }
                mySendOutMsgDetailsActContentTv.setText(messageBean.getMsgContent() == null ? "暂无任何内容" : messageBean.getMsgContent());
                // Appended after the earlier clear, so the list holds only this answer's items.
                mMySendOutMsgActAdapter.addData(getReadTimesResponse.getMessage().getMsgItems());
            }
        }
    }

    @Override
    public void onCommentSuccess(MsgCommentResponseBody msgCommentResponseBody) {
        if (msgCommentResponseBody != null) {
            // Unlike onSuccess, this branch finishes only this screen and does not call
            // ActivityCollector.finishAll.
            if (msgCommentResponseBody.getCode() == 403) {
                ToastUtils.showLong(MySendOutMsgDetailsActivity.this, getString(R.string.login_out_tioma_or_other_login_text));
                UserManage.getInstance().saveUserInfo(MySendOutMsgDetailsActivity.this, "", "", "");
                startActivity(new Intent(MySendOutMsgDetailsActivity.this, LoginActivity.class));
                finish();
                return;
            } else if (msgCommentResponseBody.getCode() == 500) {
                Toast.makeText(MySendOutMsgDetailsActivity.this, msgCommentResponseBody.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            } else {
                ToastUtils.showShort(this, "评论成功");
                // Refetches the same message so the new comment appears; the result comes back
                // through onSuccess, which rebuilds the list.
                mGetReadMsgTimesRequest = new GetReadMsgTimesRequest();
                mGetReadMsgTimesRequest.setMsgId(mMsgid);
                mMySendOutMsgDetailsPersenter.getDatas(this, mGetReadMsgTimesRequest);
            }
        }
    }


}
