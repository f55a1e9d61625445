/*
 * Shows pages of dangers that still await five-implementation work and lets the user fill in the
 * term, the measures and the answerable person for one of them. The refresh layout drives paging:
 * a pull sets page to 1 and a load-more raises it, and both go through load(). The answer comes
 * back in onSuccess, which replaces or extends the adapter's rows depending on page. A row click
 * stores the danger in editing, clears the form and shows the edit panel. The submit button builds
 * a request from editing and the form, and onSubmitSuccess hides the panel and reloads the list.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.message.PushAgent;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.FiveImplementationEditRequestBody;
import lormeren.kjyxgs.cn.inspection.bean.FiveImplementationEditResponseBody;
import lormeren.kjyxgs.cn.inspection.bean.FiveImplementionResponse;
import lormeren.kjyxgs.cn.inspection.bean.PageBean;
import lormeren.kjyxgs.cn.inspection.bean.SchoolDangerCheckEntity;
import lormeren.kjyxgs.cn.inspection.bean.UserlistBean;
import lormeren.kjyxgs.cn.inspection.dialog.FiveImplementationPeopleChooseDialog;
import lormeren.kjyxgs.cn.inspection.mvp.fiveimplementation.FiveImplementationPersenter;
import lormeren.kjyxgs.cn.inspection.mvp.fiveimplementation.IFiveImplementationView;
import lormeren.kjyxgs.cn.inspection.project.home.risk.NewDagerAdapter;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/**
 * 五落实: the dangers whose five implementation falls to me and is not done. A row opens its edit:
 * the term (required), the measures and the person answerable, then submit.
 */
public class FiveImplementationActivity extends BaseActivity implements IFiveImplementationView {
    /**
     * Rows asked for per request; load() sends it as the limit.
     */
    private static final int PAGE_LIMIT = 10;
    private SmartRefreshLayout refreshLayout;
    private NewDagerAdapter adapter;
    private FiveImplementationPersenter persenter;
    /**
     * 1-based number of the page last asked for. onSuccess reads it to choose between replacing
     * and appending, so it must be set before load() runs.
     */
    private int page;
    private View editLayout;
    private TextView contentTv;
    private EditText termEdt;
    private EditText measuresEdt;
    private TextView dutyTv;
    /**
     * The danger whose edit panel is open, set by the row click handler. The submit handler reads
     * its id, so a row must have been picked first.
     */
    private SchoolDangerCheckEntity editing;
    /**
     * Id of the person chosen in the dialog. It is reset to 0 for every row clicked, and 0 is what
     * gets sent when nobody was chosen.
     */
    private long dutyUserId;

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void toActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FiveImplementationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_implementation);
        PushAgent.getInstance(this).onAppStart();
        setSupportActionBar((Toolbar) findViewById(R.id.toor_bar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText("五落实");
        editLayout = findViewById(R.id.five_impl_edit_ll);
        contentTv = (TextView) findViewById(R.id.five_impl_content_tv);
        termEdt = (EditText) findViewById(R.id.five_impl_term_edt);
        measuresEdt = (EditText) findViewById(R.id.five_impl_measures_edt);
        dutyTv = (TextView) findViewById(R.id.five_impl_duty_tv);
        persenter = new FiveImplementationPersenter(this);
        adapter = new NewDagerAdapter(this, null);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.five_impl_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The empty view shows whenever the adapter holds no rows, for example before the first
        // answer or when page 1 comes back empty.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_layout, null, false));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes the adapter's current data, which is the same list that
                // onSuccess filled.
                editing = adapter.getData().get(position);
                // Clearing every field here stops a previous row's term, measures or person from
                // being sent with this one.
                dutyUserId = 0;
                contentTv.setText(editing.getDangerContent());
                termEdt.setText("");
                measuresEdt.setText("");
                dutyTv.setText("");
                editLayout.setVisibility(View.VISIBLE);
            }
        });
        dutyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog opens on each tap. The choice only updates the label and
                // dutyUserId; nothing is sent until submit.
                new FiveImplementationPeopleChooseDialog(FiveImplementationActivity.this, new FiveImplementationPeopleChooseDialog.OnChoosePeopleListener() {
                    @Override
                    public void onChoose(UserlistBean.UsersBean people) {
                        dutyUserId = people.id;
                        dutyTv.setText(people.realname);
                    }
                }).show();
            }
        });
        findViewById(R.id.five_impl_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the term is required. The measures may be blank and the person may stay 0.
                if (TextUtils.isEmpty(termEdt.getText().toString().trim())) {
                    ToastUtils.showShort(FiveImplementationActivity.this, "请填写整改期限");
                    return;
                }
                FiveImplementationEditRequestBody body = new FiveImplementationEditRequestBody();
                body.setDangerId(editing.getId());
                // The term is sent trimmed, but the measures are sent exactly as typed.
                body.setReformTerm(termEdt.getText().toString().trim());
                body.setReformMeasures(measuresEdt.getText().toString());
                body.setReformDutyUserId(dutyUserId);
                persenter.submit(FiveImplementationActivity.this, body);
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.five_impl_refresh);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull restarts at page 1, so onSuccess replaces the rows instead of appending.
                page = 1;
                load();
                // The header closes as soon as the request is sent, not when the answer arrives.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is raised before load(). After the first pull this asks for page
                // 2, and onSuccess appends those rows.
                page++;
                load();
                refreshlayout.finishLoadMore();
            }
        });
        // Triggers the refresh listener above, so the first page loads by the same path as a pull.
        refreshLayout.autoRefresh();
    }

    /**
     * Wraps page and PAGE_LIMIT in a PageBean and passes it to the presenter; the result arrives
     * in onSuccess.
     */
    private void load() {
        PageBean pageBean = new PageBean();
        pageBean.setPage(page);
        pageBean.setLimit(PAGE_LIMIT);
        persenter.getDatas(this, pageBean);
    }

    @Override
    public void onSuccess(FiveImplementionResponse response) {
        // Nothing changes unless answered(...) accepts the code and message and the danger list is
        // present.
        if (answered(response.code, response.msg) && response.dangers != null) {
            if (page == 1) {
                adapter.setNewData(response.dangers);
            } else {
                adapter.addData(response.dangers);
            }
            // Only an empty page stops further load-more. A short page, say 4 rows when the limit
            // is 10, still lets the user ask for the next one.
            if (response.dangers.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onSubmitSuccess(FiveImplementationEditResponseBody response) {
        // Once the answer is accepted, the panel closes and the list reloads from page 1, so every
        // row is fetched fresh after the edit.
        if (answered(response.code, response.msg)) {
            ToastUtils.showShort(this, "五落实提交成功");
            editLayout.setVisibility(View.GONE);
            refreshLayout.autoRefresh();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate; finishing returns to the caller.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
