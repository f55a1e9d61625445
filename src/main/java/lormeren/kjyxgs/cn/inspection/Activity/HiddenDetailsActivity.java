/*
 * Shows the details of one hazard record passed in through the launching intent: labelled text
 * views, status texts coloured by state, and a three-column grid of scene photos. onCreate reads
 * the serializable extra, binds the views with ButterKnife and sets up the photo adapter before
 * calling setDate, because setDate writes into bound views and into the adapter. setDate fills
 * photoUrls in the same order as the grid items, so a tapped grid position is also an index into
 * that list when viewPluImg opens the photo viewer. The toolbar's up button finishes the screen,
 * and onDestroy releases the bindings.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.adapter.HiddenDetailsImgAdapter;
import lormeren.kjyxgs.cn.inspection.bean.DangerImageUrlBean;
import lormeren.kjyxgs.cn.inspection.bean.SchoolDangerCheckEntity;
import lormeren.kjyxgs.cn.inspection.utils.DateUtils;
import lormeren.kjyxgs.cn.inspection.utils.GsonConverter.JsonHelper;

public class HiddenDetailsActivity extends BaseActivity {
    /**
     * Grid adapter for the scene photos; it is created empty and filled once by setDate through
     * addData.
     */
    private HiddenDetailsImgAdapter mHiddenDetailsImgAdapter;
    @BindView(R.id.hidden_details_act_hidden_content)
    TextView hiddenDetailsActHiddenContent;
    @BindView(R.id.hidden_details_act_hidden_grade)
    TextView hiddenDetailsActHiddenGrade;
    @BindView(R.id.hidden_details_act_hidden_person_in_charge)
    TextView hiddenDetailsActHiddenPersonInCharge;
    @BindView(R.id.hidden_details_act_hidden_rectification_period)
    TextView hiddenDetailsActHiddenRectificationPeriod;
    @BindView(R.id.hidden_details_act_hidden_check_time)
    TextView hiddenDetailsActHiddenCheckTime;
    @BindView(R.id.hidden_details_act_hidden_rectification_status)
    TextView hiddenDetailsActHiddenRectificationStatus;
    @BindView(R.id.hidden_details_act_hidden_rectification_measures)
    TextView hiddenDetailsActHiddenRectificationMeasures;
    @BindView(R.id.hidden_details_act_hidden_rv)
    RecyclerView hiddenDetailsActHiddenRv;
    @BindView(R.id.hidden_details_act_discover_hidden_time_tv)
    TextView hiddenDetailsActDiscoverHiddenTimeTv;
    @BindView(R.id.hidden_details_act_discover_hidden_dangers_content_tv)
    TextView hiddenDetailsActDiscoverHiddenDangersContentTv;
    @BindView(R.id.hidden_details_act_five_implementation_resule_tv)
    TextView hiddenDetailsActFiveImplementationResuleTv;
    @BindView(R.id.hidden_details_act_five_rectification_of_hidden_dangers_time_tv)
    TextView hiddenDetailsActFiveRectificationOfHiddenDangersTimeTv;
    @BindView(R.id.hidden_details_act_rectification_of_hidden_dangers_result_tv)
    TextView hiddenDetailsActRectificationOfHiddenDangersResultTv;
    @BindView(R.id.hidden_details_act_five_implementation_user_tv)
    TextView hiddenDetailsActFiveImplementationUserTv;
    @BindView(R.id.hidden_details_act_five_implementation_time_tv)
    TextView hiddenDetailsActFiveImplementationTimeTv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toor_bar)
    Toolbar toorBar;
    private Unbinder unbinder;
    /**
     * Photo items handed to the adapter; setDate builds a new list each time it finds a photo
     * field.
     */
    private List<DangerImageUrlBean> urls;
    /**
     * Photo URLs passed to the viewer screen; index i matches grid position i because both lists
     * are filled in the same step. It is only appended to and never cleared, so it relies on
     * setDate running once per instance, as onCreate does.
     */
    private ArrayList<String> photoUrls=new ArrayList<>();
    /**
     * Record received under the "hidden_dates" extra; it is null when the extra is absent, and
     * then every detail view keeps its layout default.
     */
    private SchoolDangerCheckEntity hidden_dates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_details);
        // Reading the extra before binding is fine because it touches no views; the cast throws
        // ClassCastException if another type is stored under this key.
        hidden_dates = (SchoolDangerCheckEntity) getIntent().getSerializableExtra("hidden_dates");
        // Must come before any view access below, because it assigns the @BindView fields through
        // HiddenDetailsActivity_ViewBinding; the returned Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        // Starts with no data; items arrive later through addData in setDate.
        mHiddenDetailsImgAdapter = new HiddenDetailsImgAdapter(this, null);
        // Three columns, so for example five photos fill two rows, with three then two.
        hiddenDetailsActHiddenRv.setLayoutManager(new GridLayoutManager(this,3));
        hiddenDetailsActHiddenRv.setAdapter(mHiddenDetailsImgAdapter);
        if (hidden_dates!=null){
            setDate(hidden_dates);
        }
        setTitle();
        // Reacts to clicks on child views inside a grid item; the position given is the item's
        // adapter position, which matches its index in photoUrls.
        mHiddenDetailsImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                viewPluImg(position);
            }
        });
    }

    /**
     * Each top field shows a fixed label followed by the record value, or the label with a not-set
     * marker when the getter returns null; an empty string is not caught and shows after the
     * label. The lower fields check for both null and empty and switch between red and grey to
     * flag missing or pending work.
     */
    private void setDate(SchoolDangerCheckEntity hidden_dates) {
        hiddenDetailsActHiddenContent.setText(hidden_dates.getDangerContent()==null?"隐患内容：未设置":"隐患内容："+hidden_dates.getDangerContent());
        hiddenDetailsActHiddenGrade.setText(hidden_dates.getDangerGradeName()==null?"隐患等级：未设置":"隐患等级："+hidden_dates.getDangerGradeName());
        hiddenDetailsActHiddenPersonInCharge.setText(hidden_dates.getReformUserName()==null?"责任人：未设置":"责任人："+hidden_dates.getReformUserName());
        // Shows the activity or place name.
        hiddenDetailsActHiddenRectificationPeriod.setText(hidden_dates.getActivityPlaceName()==null?"活动/场所：未设置":"活动/场所："+hidden_dates.getActivityPlaceName());
        // Shows the post or equipment name.
        hiddenDetailsActHiddenCheckTime.setText(hidden_dates.getPostEquipmentName()==null?"岗位/设备：未设置":"岗位/设备："+hidden_dates.getPostEquipmentName());
        // Shows the report date, which the discovery-time view below reuses without a label.
        hiddenDetailsActHiddenRectificationStatus.setText(hidden_dates.getReportDate()==null?"上报时间：未设置":"上报时间："+hidden_dates.getReportDate());
        // Shows the risk name.
        hiddenDetailsActHiddenRectificationMeasures.setText(hidden_dates.getDangerRiskName()==null?"风险名称：未设置":"风险名称："+hidden_dates.getDangerRiskName());
        //发现隐患时间
        hiddenDetailsActDiscoverHiddenTimeTv.setText(hidden_dates.getReportDate()==null?"未设置":hidden_dates.getReportDate());
        //发现隐患内容
        hiddenDetailsActDiscoverHiddenDangersContentTv.setText(hidden_dates.getDangerContent()==null?"未设置":hidden_dates.getDangerContent());
        //五落实实施结果
        if (hidden_dates.getReformTerm()==null||"".equals(hidden_dates.getReformTerm())){
            // A null or empty reform term counts as not implemented and shows in red; any other
            // text counts as implemented and shows in grey.
            hiddenDetailsActFiveImplementationResuleTv.setText("未落实");
            hiddenDetailsActFiveImplementationResuleTv.setTextColor(getResources().getColor(R.color.red));
        }else {
            hiddenDetailsActFiveImplementationResuleTv.setText("已落实");
            hiddenDetailsActFiveImplementationResuleTv.setTextColor(getResources().getColor(R.color.color_999));
        }
        //落实人
        if (hidden_dates.getReformImplUserName()==null||"".equals(hidden_dates.getReformImplUserName())){
            // The implementing person's name follows the same rule: a missing or empty name shows
            // a red prompt, otherwise the name follows a fixed prefix in grey.
            hiddenDetailsActFiveImplementationUserTv.setText("该条隐患还未通知五落实责任人，请整改负责人尽快通知五落实人员，进行五落实");
            hiddenDetailsActFiveImplementationUserTv.setTextColor(getResources().getColor(R.color.red));
        }else {
            hiddenDetailsActFiveImplementationUserTv.setText("该条隐患的五落实人为:"+hidden_dates.getReformImplUserName());
            hiddenDetailsActFiveImplementationUserTv.setTextColor(getResources().getColor(R.color.color_999));
        }
        //隐患整改时间
        if (hidden_dates.getReformStatus()==2){//已整改
            // Only status 2 shows the rectification time, formatted by DateUtils; every other
            // status value hides it.
            hiddenDetailsActFiveRectificationOfHiddenDangersTimeTv.setVisibility(View.VISIBLE);
            hiddenDetailsActFiveRectificationOfHiddenDangersTimeTv.setText(DateUtils.format(hidden_dates.getRectificationTime()));
            hiddenDetailsActRectificationOfHiddenDangersResultTv.setText("已整改");
            hiddenDetailsActRectificationOfHiddenDangersResultTv.setTextColor(getResources().getColor(R.color.color_999));
        }else {
            // INVISIBLE rather than GONE keeps the view's space, so the surrounding layout does
            // not shift between the two states.
            hiddenDetailsActFiveRectificationOfHiddenDangersTimeTv.setVisibility(View.INVISIBLE);
            hiddenDetailsActRectificationOfHiddenDangersResultTv.setText("未整改");
            hiddenDetailsActRectificationOfHiddenDangersResultTv.setTextColor(getResources().getColor(R.color.red));
        }
        //设置现场图片
      String urlImage=  hidden_dates.getScenePhotos();
       // A null photo field leaves the grid empty and photoUrls unchanged.
       if (urlImage!=null){
           // When JsonHelper reports a JSON array, each element is mapped to a DangerImageUrlBean;
           // otherwise the whole string is taken as one photo URL.
           if(JsonHelper.isJsonArray(urlImage)){
               Gson gson=new Gson();
               JsonParser parser = new JsonParser();
               // getAsJsonArray throws IllegalStateException if the parsed value is not an array,
               // so this branch depends on the check above agreeing with JsonParser.
               JsonArray parseJsonArr = parser.parse(urlImage).getAsJsonArray();
               urls = new ArrayList<>();
               for (JsonElement element : parseJsonArr) {
                   // For example, a three-element array gives three grid cells and three entries
                   // in photoUrls, at indexes 0 to 2.
                   DangerImageUrlBean imageBean = gson.fromJson(element, DangerImageUrlBean.class);
                   urls.add(imageBean);
                   photoUrls.add(imageBean.getDangerPhotoUrl());
               }

           }else {
               // Wraps the plain string so the adapter and photoUrls get the same one-item shape
               // as in the array case.
               DangerImageUrlBean dangerImageUrlBean=new DangerImageUrlBean();
               dangerImageUrlBean.setDangerPhotoUrl(urlImage);
               urls=new ArrayList<>();
               urls.add(dangerImageUrlBean);
               photoUrls.add(dangerImageUrlBean.getDangerPhotoUrl());
           }
           // Appends to whatever the adapter already holds; because it started empty, grid
           // positions line up with photoUrls indexes.
           mHiddenDetailsImgAdapter.addData(urls);
       }

    }

    /**
     * Installs the toolbar as the action bar, shows the up arrow and hides the built-in title so
     * that only the custom title view shows text; the title is set only when an action bar exists.
     */
    protected void setTitle() {
        setSupportActionBar(toorBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbarTitle.setText("隐患详情");
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in setTitle, and tapping it closes this
        // screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private void viewPluImg(int position) {
        // Sends the whole URL list under "img_list" and the tapped index under "position"; request
        // code 10 identifies any result returned.
        Intent intent = new Intent(HiddenDetailsActivity.this, PlusImage1Activity.class);
        intent.putStringArrayListExtra("img_list", photoUrls);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; a second unbind would throw, so this must run once per
        // bind.
        unbinder.unbind();
    }
}
