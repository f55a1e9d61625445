/*
 * Reports a hazard against one risk item: it shows the risk details passed in the launching
 * Intent, takes camera photos, uploads each one as Base64, and submits the description, grade and
 * uploaded photo URLs. Each photo follows the path camera, onActivityResult, refreshAdapter,
 * UploadbasePersenter, onPhotoSubmitSuccess, and that last step appends the returned URL to
 * photoDates. The photoDates list feeds the grid, the submit JSON and the saved instance state.
 * After a successful submit, a SaveinSpctForm goes to GetRiskListByEqidPersenter if the risk has
 * an inspection cycle; otherwise a dialog closes the screen. The three reply handlers treat code
 * 403 by clearing the stored user and returning to login.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.message.PushAgent;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.adapter.GridViewAdapter;
import lormeren.kjyxgs.cn.inspection.bean.ActivityCollector;
import lormeren.kjyxgs.cn.inspection.bean.DangerUrlBean;
import lormeren.kjyxgs.cn.inspection.bean.GetRiskListByEqidBean;
import lormeren.kjyxgs.cn.inspection.bean.SavehidDendangerBean;
import lormeren.kjyxgs.cn.inspection.bean.SavehidDendangerForm;
import lormeren.kjyxgs.cn.inspection.bean.SaveinSpctBean;
import lormeren.kjyxgs.cn.inspection.bean.SaveinSpctForm;
import lormeren.kjyxgs.cn.inspection.bean.SpinnerBean;
import lormeren.kjyxgs.cn.inspection.bean.UploadbaseBean;
import lormeren.kjyxgs.cn.inspection.bean.UploadbaseForm;
import lormeren.kjyxgs.cn.inspection.mvp.getRiskListByEqid.persenter.GetRiskListByEqidPersenter;
import lormeren.kjyxgs.cn.inspection.mvp.getRiskListByEqid.view.GetRiskListByEqidView;
import lormeren.kjyxgs.cn.inspection.mvp.savehiddendanger.ISavehidDendangerView;
import lormeren.kjyxgs.cn.inspection.mvp.savehiddendanger.SavehidDendangerPersenter;
import lormeren.kjyxgs.cn.inspection.mvp.uploadbase.persenter.UploadbasePersenter;
import lormeren.kjyxgs.cn.inspection.popup.YinHuanChosePopup;
import lormeren.kjyxgs.cn.inspection.utils.BitmapUtil;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;

/**
 * 隐患上报界面
 */
public class SavehidDendangerActivity extends BaseActivity implements ISavehidDendangerView,GetRiskListByEqidView {

    @BindView(R.id.riskAddr_TechnologyName)
    TextView riskAddrTechnologyNameT;  //风险来源
    @BindView(R.id.risk_name)
    TextView riskNamevTv;  //风险名称
    @BindView(R.id.controls_tv)
    TextView controlsTv;  //管控措施
    @BindView(R.id.danger_Content)
    EditText dangerContent;//隐患描述
    @BindView(R.id.feedback_act_tv_content_limited_to_words)
    TextView feedbackActTvContentLimitedToWords; //限制隐患描述字数
    @BindView(R.id.button1)
    Button button1; //提交按钮
    @BindView(R.id.gridView)
    GridView gridView; //图片
    @BindView(R.id.toor_bar)
    Toolbar toorBar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.spinner_simple)
    NiceSpinner spinnerArrays;

    private Unbinder unbinder;
    private static final int REQUEST_PERMISSION_CODE = 101;
    private RxPermissions rxPermission;
    private Context mContext;

    /**
     * Must match the request code checked in onActivityResult; that branch reads the photo from
     * mUri.
     */
    private int REQUEST_TAKE_PHOTO_CODE = 200;

    private String imgStr;
    /**
     * Target Uri handed to the camera; it is kept in a field and saved in onSaveInstanceState so
     * the result can still be found if the activity is recreated while the camera is open.
     */
    private Uri mUri;
    private Bitmap bm = null;
    private GridViewAdapter mGridViewAddImgAdapter;
    private ProgressDialog mProgressDialog;
    private ProgressDialog mProgressDialog1;

    /**
     * Used by the TextWatcher both for the remaining-count label and for trimming; the toast text
     * hard-codes the same 500.
     */
    int limit = 500;// 最大字数
    /**
     * Text length just before an edit; afterTextChanged subtracts it from the new length to get
     * how many characters the edit added.
     */
    int before_length;// 修改前长度
    /**
     * Start offset of the latest edit, set in onTextChanged and used by afterTextChanged as the
     * start of the inserted text.
     */
    int cursor = 0;// 光标初始化
    /**
     * Local Uris of captured photos; entries are only ever appended, in refreshAdapter, while the
     * grid and the submit use photoDates.
     */
    private ArrayList<Uri> mPicList = new ArrayList<>();
    /**
     * Rebuilt from photoDates on every grid click, so the image viewer always receives the current
     * uploaded URLs in grid order.
     */
    private ArrayList<String> mPicListUriToString = new ArrayList<>();
    private SavehidDendangerPersenter savehidDendangerPersenter;


    //图片加载
    private UploadbasePersenter uploadbasePersenter;
    private UploadbaseForm uploadbaseForm;
    private UploadbaseBean uploadbaseBean;

    private String tipContent;
    private SavehidDendangerForm savehidDendangerForm;  //上报请求参数
    private ArrayList<DangerUrlBean> savedInstanceStateList = new ArrayList<>();
    /**
     * Server URLs of uploaded photos, in upload order; the grid adapter wraps this same list
     * object, so changes here appear after notifyDataSetChanged.
     */
    private ArrayList<DangerUrlBean> photoDates = new ArrayList<>();   //图片集合

    // spinner 测试数据
    List<String> spinnerData = new LinkedList<>(Arrays.asList("一般隐患", "重大隐患"));
    /**
     * Spinner items with ids 1 and 2; the id is what the submit stores as the danger grade.
     */
    List<SpinnerBean> spinnerList = new ArrayList<>();
    /**
     * Set once from the spinner's initial selection in onCreate; the submit button reads the
     * spinner again instead of these fields.
     */
    private int mDangerGrade_select_id;  // 风险等级选择id
    private String dangerGrade_select_str; // 风险等级选择字符串

    private Intent riskid;
    /**
     * Risk id from the Intent; it is 0 when the extra is missing and is sent with both the hazard
     * form and the inspection form.
     */
    private long id; //风险id
    private String riskAddrTechnologyName;
    private String riskEquipmentPostName;
    private String riskName;
    private String controls;
    private GetRiskListByEqidPersenter getRiskListByEqidPersenter;
    private SaveinSpctForm saveinSpctForm;
    private YinHuanChosePopup yinHuanChosePopup;
    /**
     * Inspection cycle from the Intent, 0 by default; after a successful submit, 0 selects the
     * warning dialog instead of saving an inspection record.
     */
    private int riskInspectionCycle;//巡检周期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savehid_dendanger);
        getRiskListByEqidPersenter = new GetRiskListByEqidPersenter(this);
        // Restores photos uploaded before recreation; they show in the grid because initGridView,
        // at the end of onCreate, builds the adapter over photoDates.
        if (savedInstanceState != null) {
            ArrayList<DangerUrlBean> tempList = savedInstanceState
                    .getParcelableArrayList("mPicList");
            for (int i = 0; i < tempList.size(); i++) {
                photoDates.add(tempList.get(i));
            }
            mUri = savedInstanceState.getParcelable("mUri");
        }

        mContext = this;
        rxPermission = new RxPermissions(this);

        // Binding has to happen before setTitle and the setText calls below, which use the bound
        // views.
        unbinder = ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        //设置标题
        setTitle();
        id = getIntent().getLongExtra("id", 0);
        riskAddrTechnologyName = this.getIntent().getStringExtra("riskAddrTechnologyName");
        riskEquipmentPostName = getIntent().getStringExtra("riskEquipmentPostName");
        riskName = getIntent().getStringExtra("riskName");
        controls = getIntent().getStringExtra("controls");
        riskInspectionCycle = getIntent().getIntExtra("riskInspectionCycle", 0);
        // Missing source names fall back to the same placeholder used for a missing risk name or
        // control measure, so the labels never show "null".
        riskAddrTechnologyName = (riskAddrTechnologyName == null) ? "未设置" : riskAddrTechnologyName;
        riskEquipmentPostName = (riskEquipmentPostName == null) ? "未设置" : riskEquipmentPostName;
        // Html.fromHtml colours only the label prefix; the value after it keeps the default text
        // colour.
        riskAddrTechnologyNameT.setText(android.text.Html.fromHtml("<font color='#4251D7'>风险来源：</font>" + riskAddrTechnologyName + "-" + riskEquipmentPostName));
        riskNamevTv.setText((riskName == null) ? Html.fromHtml("<font color='#4251D7'>风险名称：</font>未设置") : Html.fromHtml("<font color='#4251D7'>风险名称：</font>" + riskName));
        controlsTv.setText((controls == null) ? Html.fromHtml("<font color='#4251D7'>管控措施：</font>未设置") : Html.fromHtml("<font color='#4251D7'>管控措施：</font>" + controls));

        savehidDendangerPersenter = new SavehidDendangerPersenter(this);
        savehidDendangerForm = new SavehidDendangerForm();
        uploadbasePersenter = new UploadbasePersenter(this);
        uploadbaseForm = new UploadbaseForm();
        spinnerList.add(new SpinnerBean(1, "一般隐患"));
        spinnerList.add(new SpinnerBean(2, "重大隐患"));

        ArrayAdapter<SpinnerBean> arrayAdapter = new ArrayAdapter<SpinnerBean>(this, android.R.layout.simple_spinner_item, spinnerList);

        spinnerArrays.setAdapter(arrayAdapter);
        mDangerGrade_select_id = ((SpinnerBean) spinnerArrays.getSelectedItem()).getId();
        dangerGrade_select_str = ((SpinnerBean) spinnerArrays.getSelectedItem()).getName();
        // The listener is empty because the submit button reads the current selection when it is
        // clicked.
        spinnerArrays.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
            }
        });
        //隐患描述的字数监听
        dangerContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Stored here because afterTextChanged only sees the final text and needs the
                // previous length to size the insertion.
                before_length = s.length();
                feedbackActTvContentLimitedToWords.setText("剩余" + start + "字");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                cursor = start;
                // Remaining count is the limit minus the current length, e.g. 480 typed characters
                // show 20 left.
                int strlength = limit - s.length();
                feedbackActTvContentLimitedToWords.setText("剩余" + strlength
                        + "字");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int strlength = editable.length();
                // Trims only the overflowing tail of the new insertion. Example: before_length 498
                // and 5 pasted characters at cursor 498 give length 503, overflow 3, added 5,
                // selection 498 + 2 = 500, and delete(500, 503) leaves exactly 500 characters.
                if (strlength > limit) {
                    // 超出最大输入字数的长度
                    int inthelength = strlength - limit;
                    // 本次新输入的长度
                    int addlength = strlength - before_length;
                    // 新输入内容中保留部分的结束位置
                    int selection = cursor + (addlength - inthelength);
                    Editable result = editable.delete(selection, cursor + addlength);
                    // setText runs the watcher again, but the text is now at the limit, so this
                    // branch is not taken a second time.
                    dangerContent.setText(result.toString());
                    Toast.makeText(SavehidDendangerActivity.this, "输入的内容的长度不得超过500个字符哦！", Toast.LENGTH_SHORT).show();
                    //把光标放到保留内容的末尾
                    dangerContent.setSelection(selection);
                }
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order (grade, then description, then at least one uploaded photo),
                // and only the first failing check shows a toast; the spinner ids are 1 or 2.
                if (((SpinnerBean) spinnerArrays.getSelectedItem()).getId() > 0) {
                    savehidDendangerForm.setDangerGrade(((SpinnerBean) spinnerArrays.getSelectedItem()).getId());
                    if (!TextUtils.isEmpty(dangerContent.getText().toString())) {
                        savehidDendangerForm.setDangerContent(dangerContent.getText().toString());
                        savehidDendangerForm.setRiskId(id);
                        if (photoDates.size() > 0) {
                            // Only server URLs are sent, as a Gson JSON array of DangerUrlBean; a
                            // photo whose upload has not returned yet is not included.
                            savehidDendangerForm.setScenePhotos(new Gson().toJson(photoDates));
                            savehidDendangerPersenter.setData(SavehidDendangerActivity.this, savehidDendangerForm);
                        } else {
                            ToastUtils.showLong(SavehidDendangerActivity.this, "请先上传图片");
                        }
                    } else {
                        ToastUtils.showLong(SavehidDendangerActivity.this, "请填写隐患内容");
                    }
                } else {
                    ToastUtils.showLong(SavehidDendangerActivity.this, "请选择隐患级别");
                }
            }
        });
        initGridView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones read in onCreate. The uploaded photo URLs and the Uri the
        // camera writes to are kept; mPicList is not saved.
        outState.putParcelableArrayList("mPicList", photoDates);
        outState.putParcelable("mUri", mUri);
    }

    /**
     * 初始化GridView
     */
    private void initGridView() {
        // The adapter receives photoDates itself, so adding or removing entries in that list and
        // notifying the adapter updates the grid.
        mGridViewAddImgAdapter = new GridViewAdapter(mContext, photoDates);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long itemId) {
                //循环遍历集合把图片对象转换成String类型的集合
                mPicListUriToString.clear();
                for (int i = 0; i < photoDates.size(); i++) {
                    mPicListUriToString.add(photoDates.get(i).getDangerPhotoUrl());
                }
                // Position is compared with the number of child views in the grid; when three
                // photos exist, the last cell is a photo and opens the viewer instead of the
                // camera.
                if (position == parent.getChildCount() - 1) {
                    //点击的是最后一项：图片未满3张时为添加按钮
                    if (photoDates.size() == 3) {
                        //已满3张，查看大图
                        viewPluImg(position);
                    } else {
                        //添加图片
                        initPermission();
                    }
                } else {
                    viewPluImg(position);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled camera or viewer leaves photoDates and the
        // grid unchanged.
        switch (resultCode) {
            case RESULT_OK: {
                if (requestCode == REQUEST_TAKE_PHOTO_CODE) {
                    // The camera was given EXTRA_OUTPUT, so the image is at mUri rather than in
                    // the returned Intent.
                    List<Uri> path = new ArrayList<>();
                    path.add(mUri);
                    refreshAdapter(path);
                } else if (requestCode == 10) {
                    // Hands the viewer's result and photoDates to PlusImageActivity.removeDeleted,
                    // then redraws the grid from the updated list.
                    PlusImageActivity.removeDeleted(data, photoDates);
                    mGridViewAddImgAdapter.notifyDataSetChanged();
                }
            }
            break;
        }
    }

    /**
     * 权限申请
     */

    private void initPermission() {
        // RxPermissions' request emits a single Boolean that is true only when all three
        // permissions are granted, so one denial blocks the camera.
        rxPermission.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    takePhoto();
                } else {
                    Toast.makeText(SavehidDendangerActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 拍照并保存到指定文件
     */

    private void takePhoto() {
        // A random UUID name keeps each capture in its own file, so earlier photos are not
        // overwritten.
        String filename = UUID.randomUUID().toString().replaceAll("_", "") + ".jpg";
        File file = getPhotoFile(filename);
        // No file means external storage is unavailable; the camera is then not started and no
        // message is shown.
        if (file == null) {
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The Pictures directory may not exist yet, and the camera app cannot write into a missing
        // folder.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        //Android 7.0 及以上通过FileProvider获取Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mUri = FileProvider.getUriForFile(this, "com.example.admin.custmerviewapplication", file);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            mUri = Uri.fromFile(file);
        }
        // Storing the Uri in mUri before starting the camera is what lets onActivityResult find
        // the photo.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO_CODE);
    }

    public File getPhotoFile(String fileName) {
        File externalFilesDir = mContext
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is not mounted; takePhoto checks
        // for the null it returns from here.
        if (externalFilesDir == null) {
            return null;
        }
        return new File(externalFilesDir, fileName);
    }

    /**
     * 进入查看大图界面
     */

    private void viewPluImg(int position) {
        // The viewer gets the list of URL strings rebuilt in the grid click handler, plus the
        // clicked index so it opens on that image.
        Intent intent = new Intent(mContext, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicListUriToString);
        intent.putExtra("position", position);
        // Request code 10: onActivityResult drops the photos deleted in the viewer.
        startActivityForResult(intent, 10);
    }

    /**
     * 刷新adapter
     */
    private void refreshAdapter(List<Uri> path) {
        for (Uri uri : path) {
            try {
                // Each Uri is decoded, Base64-encoded and uploaded separately; the grid only gains
                // an entry later, in onPhotoSubmitSuccess, when the server returns a URL.
                Bitmap bitmap = BitmapUtil.getBitmapFormUri(this, uri);
                if (bitmap != null) {
                    imgStr = BitmapUtil.bitmapToBase64(bitmap);
                    mPicList.add(uri);
                    mGridViewAddImgAdapter.notifyDataSetChanged();
                    // Builds a data URI from the Base64 text with carriage returns and line feeds
                    // removed, so the payload is one continuous string.
                    uploadbaseForm.setBase64Img("data:image/png;base64," + imgStr.replaceAll("\r|\n*", ""));
                    uploadbaseForm.setOriginalName("aa.png");
                    uploadbasePersenter.setDatas(SavehidDendangerActivity.this, uploadbaseForm);
                }
            } catch (IOException e) {
                // A photo that cannot be read is skipped with only a stack trace, and the other
                // Uris in the list are still processed.
                e.printStackTrace();
            }
        }
    }

    /**
     * 巡检数据上报成功后回调
     *
     * @param baseBean
     */
    @Override
    public void onsetSuccess(SaveinSpctBean baseBean) {
        // Handles the SaveinSpctBean reply: 403 logs out, 500 shows the server message, and any
        // other code counts as success and closes the screen with RESULT_OK.
        if (baseBean != null) {
            if (baseBean.code == 403) {
                Toast.makeText(this, getString(R.string.login_out_tioma_or_other_login_text), Toast.LENGTH_SHORT).show();
                // Empty user info plus finishAll clears the session and every open screen before
                // login starts, so Back cannot return to a logged-out screen.
                UserManage.getInstance().saveUserInfo(this, "", "", "");
                ActivityCollector.getInstance().finishAll();
                startActivity(new Intent(this, LoginActivity.class));
            } else if (baseBean.code == 500) {
                Toast.makeText(this, baseBean.msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "上报成功!", Toast.LENGTH_SHORT).show();
                // RESULT_OK lets the caller refresh after a successful report.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }

    /**
     * Left empty; this screen shows progress through the ISavehidDendanger* callbacks below.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * 隐患上报的网络请求
     */
    @Override
    public void ISavehidDendangerViewshowProgress() {
        tipContent = "数据提交中...";
        // The dialog is created once and reused; its message is set only when it is created.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(tipContent);
        }
        mProgressDialog.show();
    }

    /**
     * 隐患上报的网络请求隐藏
     */
    @Override
    public void ISavehidDendangerViewhideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 隐患上报的图片上传
     */
    @Override
    public void ISavehidDendangerPhotoShowProgress() {
        tipContent = "图片上传中.....";
        // A second dialog is kept for photo uploads, so hiding upload progress does not dismiss
        // the submit dialog, and the reverse.
        if (mProgressDialog1 == null) {
            mProgressDialog1 = new ProgressDialog(this);
            mProgressDialog1.setMessage(tipContent);
        }
        mProgressDialog1.show();
    }

    /**
     * 隐患上报的图片上传结束
     */
    @Override
    public void ISavehidDendangerPhotoHideProgress() {
        if (mProgressDialog1 != null) {
            mProgressDialog1.dismiss();
        }
    }

    /**
     * Result of the hazard submit: 403 logs out, 500 shows a generic error string, and any other
     * code either saves an inspection record or warns the user.
     */
    @Override
    public void ISavehidDendangerViewonSuccess(SavehidDendangerBean savehidDendangerBean) {
        if (savehidDendangerBean != null) {
            if (savehidDendangerBean.code == 403) {
                Toast.makeText(this, getString(R.string.login_out_tioma_or_other_login_text), Toast.LENGTH_SHORT).show();
                UserManage.getInstance().saveUserInfo(this, "", "", "");
                ActivityCollector.getInstance().finishAll();
                startActivity(new Intent(this, LoginActivity.class));
            } else if (savehidDendangerBean.code == 500) {
                Toast.makeText(this, getString(R.string.app_error_code), Toast.LENGTH_SHORT).show();
            } else {
                // With a configured cycle, a record with inspection result 1 for the same risk id
                // is sent; the screen then closes only through the reply handled in onsetSuccess.
                if (riskInspectionCycle != 0) {
                    saveinSpctForm = new SaveinSpctForm();
                    saveinSpctForm.setRiskId(id);
                    saveinSpctForm.setInspectionResult(1);
                    getRiskListByEqidPersenter.request(this, saveinSpctForm);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示：");
                    builder.setMessage("隐患已成功提交，但无法保存巡检记录，请尽快设置检查周期！");
                    // In this branch the activity closes only from this button, returning
                    // RESULT_OK so the caller can refresh.
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                    builder.create().show();
                }
            }
        }
    }

    /**
     * 图片上传成功后
     *
     * @param uploadbaseBean
     */
    @Override
    public void onPhotoSubmitSuccess(UploadbaseBean uploadbaseBean) {
        // On success the returned imageUrl is appended to photoDates, which updates the grid, the
        // next submit's JSON and the state saved on recreation; a 500 with a null message fails
        // silently.
        if (uploadbaseBean != null) {
            if (uploadbaseBean.code == 403) {
                Toast.makeText(this, getString(R.string.login_out_tioma_or_other_login_text), Toast.LENGTH_SHORT).show();
                UserManage.getInstance().saveUserInfo(this, "", "", "");
                ActivityCollector.getInstance().finishAll();
                startActivity(new Intent(this, LoginActivity.class));
            } else if (uploadbaseBean.code == 500) {
                if (uploadbaseBean.msg != null) {
                    Toast.makeText(this, uploadbaseBean.msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "图片上传成功！", Toast.LENGTH_SHORT).show();
                DangerUrlBean dangerUrlBean = new DangerUrlBean();
                dangerUrlBean.setDangerPhotoUrl(uploadbaseBean.imageUrl);
                photoDates.add(dangerUrlBean);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Left empty; the GetRiskListByEqidBean reply does not change this screen.
     */
    @Override
    public void onSuccess(GetRiskListByEqidBean getRiskListByEqidBean) {

    }

    /*设置标题栏*/
    protected void setTitle() {
        // The bound Toolbar becomes the action bar; the built-in title is hidden and the text goes
        // into the custom title view instead.
        setSupportActionBar(toorBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);//启用返回键
            actionBar.setDisplayShowTitleEnabled(false);//隐藏标题
            toolbarTitle.setText("隐患上报");
        }
    }

    /*返回键监听*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen without setting a result; other items are
            // passed to the superclass.
            case android.R.id.home://处理返回键的监听
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings created in onCreate so the views are not held after
        // destruction.
        unbinder.unbind();
    }
}
