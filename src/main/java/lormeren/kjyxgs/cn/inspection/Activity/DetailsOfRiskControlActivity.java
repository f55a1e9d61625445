/*
 * Edits one risk's control settings and submits them. onCreate takes the risk from the
 * RiskWorningListBean extra, binds the views with ButterKnife and fills them from it. The pickers
 * change the shown text, and for department and inspector they also write the chosen id into the
 * risk. submit checks the fields in turn and builds a RiskControlDetailsSubmitRequest from them
 * and the risk. It posts the request through Retrofit and RxJava and finishes with RESULT_OK on
 * success.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.message.PushAgent;

import org.angmarch.views.NiceSpinner;

import java.util.Arrays;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.ChoosePeopleDialogResponseBody;
import lormeren.kjyxgs.cn.inspection.bean.DeptListBean;
import lormeren.kjyxgs.cn.inspection.bean.RiskControlDetailsSubmitRequest;
import lormeren.kjyxgs.cn.inspection.bean.RiskControlDetailsSubmitResponse;
import lormeren.kjyxgs.cn.inspection.bean.RiskWorningListBean;
import lormeren.kjyxgs.cn.inspection.dialog.ChooseColorDialog;
import lormeren.kjyxgs.cn.inspection.dialog.ChoosePeopleDialog;
import lormeren.kjyxgs.cn.inspection.utils.ExceptionHandle;
import lormeren.kjyxgs.cn.inspection.utils.MySubscriber;
import lormeren.kjyxgs.cn.inspection.utils.Retrofit_RXJava;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/*
 * 风险管控详情: sets a risk's rating, department in charge, chief inspector, polling period and
 * controls, and submits them (saveriskmng).
 * */
public class DetailsOfRiskControlActivity extends BaseActivity {
    /**
     * Views bound by ButterKnife.bind in onCreate; they are null before that and must not be used
     * after unbind in onDestroy.
     */
    @BindView(R.id.risk_control_of_details_act_toolbar_title)
    TextView riskControlOfDetailsActToolbarTitle;
    @BindView(R.id.risk_control_of_details_act_toor_bar)
    Toolbar riskControlOfDetailsActToorBar;
    @BindView(R.id.risk_control_of_details_act_risk_origin_tv)
    TextView riskControlOfDetailsActRiskOriginTv;
    @BindView(R.id.risk_control_of_details_act_control_missing_item)
    TextView riskControlOfDetailsActControlMissingItem;
    @BindView(R.id.risk_control_of_details_act_the_rating_state_tv)
    TextView riskControlOfDetailsActTheRatingStateTv;
    @BindView(R.id.risk_control_of_details_act_the_rating_state_btn)
    Button riskControlOfDetailsActTheRatingStateBtn;
    @BindView(R.id.risk_control_of_details_act_department_in_charge_tv)
    TextView riskControlOfDetailsActDepartmentInChargeTv;
    @BindView(R.id.risk_control_of_details_act_department_in_charge_btn)
    Button riskControlOfDetailsActDepartmentInChargeBtn;
    @BindView(R.id.risk_control_of_details_act_chief_inspector_tv)
    TextView riskControlOfDetailsActChiefInspectorTv;
    @BindView(R.id.risk_control_of_details_act_chief_inspector_btn)
    Button riskControlOfDetailsActChiefInspectorBtn;
    @BindView(R.id.risk_control_of_details_act_polling_period_tv)
    TextView riskControlOfDetailsActPollingPeriodTv;
    /**
     * Lists the entries of periods; its selected text is mapped back to days on submit.
     */
    @BindView(R.id.risk_control_of_details_act_polling_period_spinner)
    NiceSpinner riskControlOfDetailsActPollingPeriodSpinner;
    /**
     * Inspections per period; it must parse to a non-zero whole number to pass submit.
     */
    @BindView(R.id.risk_control_of_details_act_checking_the_number_edt)
    EditText riskControlOfDetailsActCheckingTheNumberEdt;
    /**
     * Shows how many of the 200 characters are left in the controls text.
     */
    @BindView(R.id.risk_control_of_details_act_limited_to_words_tv)
    TextView riskControlOfDetailsActLimitedToWordsTv;
    @BindView(R.id.risk_control_of_details_act_controls_Content_edt)
    EditText riskControlOfDetailsActControlsContentEdt;
    @BindView(R.id.risk_control_of_details_act_toolbar_submit_tv)
    TextView riskControlOfDetailsActToolbarSubmitTv;

    /**
     * The polling periods offered, and their length in days.
     */
    private final List<String> periods = Arrays.asList("每天", "每周", "每月");
    /**
     * Kept in step with periods by index: 每天 (daily) is 1, 每周 (weekly) is 7 and 每月 (monthly) is
     * 30. Reorder both together, or submit sends the wrong cycle.
     */
    private final int[] periodDays = {1, 7, 30};
    /**
     * Used only for the remaining-characters text; for example, 150 characters typed shows 剩余50字.
     */
    private final int WORDS_LIMIT = 200;
    private Unbinder unbinder;
    /**
     * The risk being edited, shared between the pickers and submit: pickers write deptId and
     * userId, and submit treats 0 as not chosen.
     */
    private RiskWorningListBean.RiskworninglistBean risk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_of_risk_control);
        // Binds before any view is touched; setTitle and the fills below use the bound fields.
        unbinder = ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        setTitle();
        // The extra must be present, since the lines below read its fields directly.
        risk = (RiskWorningListBean.RiskworninglistBean) getIntent().getSerializableExtra("RiskWorningListBean");
        // Joins the address or technology name, equipment or post name and risk name with spaces.
        riskControlOfDetailsActRiskOriginTv.setText(risk.riskAddrTechnologyName + " " + risk.riskEquipmentPostName + " " + risk.riskName);
        riskControlOfDetailsActControlMissingItem.setText(risk.riskMissing);
        riskControlOfDetailsActTheRatingStateTv.setText(risk.riskGradeName);
        riskControlOfDetailsActDepartmentInChargeTv.setText(risk.deptName);
        riskControlOfDetailsActChiefInspectorTv.setText(risk.userName);
        riskControlOfDetailsActPollingPeriodSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, periods));
        // The watcher is added before the stored measures are set, so the counter also reflects
        // the preset text.
        riskControlOfDetailsActControlsContentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole text's characters on every change.
                riskControlOfDetailsActLimitedToWordsTv.setText("剩余" + (WORDS_LIMIT - s.length()) + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        riskControlOfDetailsActControlsContentEdt.setText(risk.riskMeasures);
        // Only the submit text gets a listener here.
        riskControlOfDetailsActToolbarSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Dispatches the three picker buttons by view id; any other id does nothing.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.risk_control_of_details_act_the_rating_state_btn:
                // The colour dialog changes only the shown grade text; submit reads the grade back
                // from that text, not from the risk.
                new ChooseColorDialog(this, new ChooseColorDialog.OnChooseColorListener() {
                    @Override
                    public void onChooseColor(String riskGradeName) {
                        riskControlOfDetailsActTheRatingStateTv.setText(riskGradeName);
                    }
                }).show();
                break;
            case R.id.risk_control_of_details_act_department_in_charge_btn:
                chooseDepartment();
                break;
            case R.id.risk_control_of_details_act_chief_inspector_btn:
                // Picking a person sets risk.userId, which submit checks against 0, and shows the
                // real name.
                new ChoosePeopleDialog(this, new ChoosePeopleDialog.OnChoosePeopleListener() {
                    @Override
                    public void onChoosePeople(ChoosePeopleDialogResponseBody.SuserlistBean people) {
                        risk.userId = people.id;
                        riskControlOfDetailsActChiefInspectorTv.setText(people.realname);
                    }
                }).show();
                break;
        }
    }

    /**
     * Lists the departments (deptlist) for the user to pick the one in charge.
     */
    private void chooseDepartment() {
        // Fetched on an IO thread and handled on the main thread, where the dialog can be shown.
        Retrofit_RXJava.getInstance().getInterface().getDeptList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DeptListBean>(this) {
                    @Override
                    public void onNext(final DeptListBean bean) {
                        // A 403 has already led to login, and a missing list shows no dialog.
                        if (loginExpired(bean.code) || bean.deptlist == null) {
                            return;
                        }
                        // Names are copied in list order, so the clicked index picks the same
                        // department from bean.deptlist.
                        String[] names = new String[bean.deptlist.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = bean.deptlist.get(i).deptName;
                        }
                        new AlertDialog.Builder(DetailsOfRiskControlActivity.this)
                                .setTitle(R.string.risk_control_department)
                                .setItems(names, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The id goes into the risk for submit, while the view
                                        // shows only the name.
                                        risk.deptId = bean.deptlist.get(which).id;
                                        riskControlOfDetailsActDepartmentInChargeTv.setText(bean.deptlist.get(which).deptName);
                                    }
                                }).show();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // Request failures show the handled message as a long toast.
                        ToastUtils.showLong(DetailsOfRiskControlActivity.this, e.message);
                    }
                });
    }

    /**
     * Reads the text fields fresh at click time and posts a request only when every check passes.
     */
    private void submit() {
        String grade = riskControlOfDetailsActTheRatingStateTv.getText().toString();
        String times = riskControlOfDetailsActCheckingTheNumberEdt.getText().toString().trim();
        String measures = riskControlOfDetailsActControlsContentEdt.getText().toString().trim();
        // Checks run in a fixed order and stop at the first problem with its own toast: grade,
        // department, inspector, inspection count, then measures.
        if (TextUtils.isEmpty(grade)) {
            ToastUtils.showShort(this, "请选择风险分级");
        } else if (risk.deptId == 0) {
            ToastUtils.showShort(this, "请选择责任部门");
        } else if (risk.userId == 0) {
            ToastUtils.showShort(this, "请选择巡检负责人");
        } else if (TextUtils.isEmpty(times) || Integer.parseInt(times) == 0) {
            ToastUtils.showShort(this, "请输入每周期巡检次数");
        } else if (TextUtils.isEmpty(measures)) {
            ToastUtils.showShort(this, "请输入管控措施");
        } else {
            RiskControlDetailsSubmitRequest request = new RiskControlDetailsSubmitRequest();
            // Ids come from the shared risk object, which holds the picker choices; the other
            // values come from the fields read above.
            request.riskId = risk.id;
            request.riskGradeName = grade;
            request.deptId = risk.deptId;
            request.userId = risk.userId;
            // The selected text is looked up in periods and its index picks the days; for example,
            // 每周 is index 1, giving 7.
            request.riskInspectionCycle = periodDays[periods.indexOf(riskControlOfDetailsActPollingPeriodSpinner.getSelectedItem())];
            // Parsed again here; the check above already turned away empty text and zero.
            request.riskInspectionNum = Integer.parseInt(times);
            request.riskMeasures = measures;
            Retrofit_RXJava.getInstance().getInterface().getSubmitRiskControl(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<RiskControlDetailsSubmitResponse>(this) {
                        @Override
                        public void onNext(RiskControlDetailsSubmitResponse response) {
                            // A 403 has sent the user to login, so nothing else is shown.
                            if (loginExpired(response.code)) {
                                return;
                            }
                            // Code 0 shows 提交成功 (submitted) and any other code the server's msg;
                            // on failure the screen stays open for another try.
                            ToastUtils.showShort(DetailsOfRiskControlActivity.this, response.code == 0 ? "提交成功" : response.msg);
                            if (response.code == 0) {
                                // Set before finish so the result reaches an activity that started
                                // this one for a result.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {
                            ToastUtils.showLong(DetailsOfRiskControlActivity.this, e.message);
                        }
                    });
        }
    }

    /**
     * Code 403 clears the stored user info, closes every activity and opens the login screen.
     */
    private boolean loginExpired(int code) {
        // Calls BaseActivity's static loginExpired with this as the Context. It returns true so
        // callers stop handling the reply.
        if (code == 403) {
            loginExpired(this);
        }
        return code == 403;
    }

    protected void setTitle() {
        // The bound toolbar becomes the action bar; its built-in title is hidden and the title
        // text view shows the screen name instead.
        setSupportActionBar(riskControlOfDetailsActToorBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow arrives as android.R.id.home and closes the screen in
            // onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            riskControlOfDetailsActToolbarTitle.setText("风险管控详情");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings after the base has left ActivityCollector.
        unbinder.unbind();
    }
}
