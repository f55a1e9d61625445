/*
 * Lets the user write a rectification note for one hidden danger, attach photos and submit both. A
 * photo goes from the camera to refreshAdapter, which encodes it as Base64 and sends it through
 * the presenter. Only the URL returned in onPhotoSubmitSuccess enters photoDates, the list that
 * backs the grid and is later serialized into the form. The gzButton1 handler sends reformContent,
 * dangerId and the photo JSON through the presenter, whose result arrives in onSuccess. photoDates
 * and mUri are saved in onSaveInstanceState and restored in onCreate before the grid adapter is
 * built.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.List;
import java.util.UUID;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.adapter.GridViewAdapter;
import lormeren.kjyxgs.cn.inspection.bean.ActivityCollector;
import lormeren.kjyxgs.cn.inspection.bean.DangerUrlBean;
import lormeren.kjyxgs.cn.inspection.bean.SaveDangerreForm;
import lormeren.kjyxgs.cn.inspection.bean.SaveDangerreFormBean;
import lormeren.kjyxgs.cn.inspection.bean.UploadbaseBean;
import lormeren.kjyxgs.cn.inspection.bean.UploadbaseForm;
import lormeren.kjyxgs.cn.inspection.custom.AutoGridView;
import lormeren.kjyxgs.cn.inspection.mvp.SaveDangerreForm.persenter.SaveDangerreFormPersenter;
import lormeren.kjyxgs.cn.inspection.mvp.SaveDangerreForm.view.ISaveDangerreFormView;
import lormeren.kjyxgs.cn.inspection.utils.BitmapUtil;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;

/**
 * @描述 隐患整改内容上报页面
 */

public class SaveDangerreFormActivity extends BaseActivity implements ISaveDangerreFormView{
    @BindView(R.id.zg_button_commit)
    Button zgButtonCommit;
    @BindView(R.id.gz_button1)
    Button gzButton1;
    @BindView(R.id.save_dangerre_form_act_tv_content_limited_to_words)
    TextView feedbackActTvContentLimitedToWords;
    @BindView(R.id.save_dangerre_form_act_edt)
    EditText saveDangerreFormActEdt;
    @BindView(R.id.gridView)
    AutoGridView gridView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toor_bar)
    Toolbar toorBar;
    private Context mContext;
    private RxPermissions rxPermission;
    private PromptDialog mPromptDialog;
    public static int REQUEST_CODE = 1002;
    public static int RESULT_CODE = 1003;
    private Unbinder unbinder;
    private SaveDangerreFormPersenter saveDangerreFormPersenter;
    private SaveDangerreForm saveDangerreForm;
    /**
     * Danger id taken from the "zg_id" extra, 0 when the extra is absent. It is sent as dangerId.
     */
    private long id;
    private GridViewAdapter mGridViewAddImgAdapter ;
    /**
     * Request code for the camera. Request code 10 is used for the image viewer.
     */
    private int REQUEST_TAKE_PHOTO_CODE =200;
    /**
     * Output location handed to the camera and read again in onActivityResult. It is saved across
     * recreation so a capture that returns to a rebuilt activity can still be found.
     */
    private Uri mUri;
    /**
     * Server URLs of uploaded photos. The grid adapter shares this same list, so every change
     * needs notifyDataSetChanged.
     */
    private ArrayList<DangerUrlBean> photoDates = new ArrayList<>();
    int limit = 500;//文本最大输入字符
    /**
     * before_length and cursor carry the pre-edit length and the edit's start offset from the
     * watcher's earlier callbacks into afterTextChanged.
     */
    int before_length;
    int cursor=0;
    private UploadbaseForm uploadbaseForm;
    private String imgStr;
    private ProgressDialog mProgressDialog;
    private ProgressDialog mProgressDialog1;
    private byte[] decode;
    private ArrayList<Uri> mPicList = new ArrayList<>();//已选图片集合对象
    private ArrayList<String> mPicListUriToString = new ArrayList<>();//已选图片URI

    /**
     * Passes the id as "zg_id" and starts with REQUEST_CODE, so the caller gets RESULT_CODE once
     * the user confirms a successful submission.
     */
    public static void toActivity(Activity activity, long id){
        Intent intent = new Intent(activity,SaveDangerreFormActivity.class);
        intent.putExtra("zg_id",id);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_dangerre_form);
        mContext = this;
        mPromptDialog = new PromptDialog(this);
        // Binding must follow setContentView and come before setTitle and the listener setup,
        // because the view fields stay null until then.
        unbinder = ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        // Restored photos are copied into the existing list rather than replacing it. This happens
        // before initGridView hands that same list to the adapter.
        if (savedInstanceState != null) {
            ArrayList<DangerUrlBean> plist = savedInstanceState.getParcelableArrayList("mPicList");
            for (int i=0;i<plist.size();i++) {
                photoDates.add(plist.get(i));
            }
            mUri = savedInstanceState.getParcelable("mUri");
        }
        setTitle();
        rxPermission = new RxPermissions(this);
        id = getIntent().getLongExtra("zg_id",0);
        saveDangerreFormPersenter = new SaveDangerreFormPersenter(this);
        saveDangerreForm = new SaveDangerreForm();
        saveDangerreFormActEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before_length = s.length();
                feedbackActTvContentLimitedToWords.setText("剩余"+start+"字");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remembers where the edit began so afterTextChanged can locate the inserted span.
                cursor = start;
                // The remaining count is limit minus the current length; for example, 480
                // characters leaves 20.
                int lastNum = limit - s.length();
                feedbackActTvContentLimitedToWords.setText("剩余"+lastNum+"字");
            }

            @Override
            public void afterTextChanged(Editable s) {
                int s_length = s.length();
                // 输入的文本超过最大限制
                if (s_length > limit){
                    int exceed_lenght = s_length - limit;
                    int delCount = (s_length - before_length) - exceed_lenght;
                    int delStart = cursor + delCount;
                    int delLength = cursor + (s_length - before_length);
                    Editable editable = s.delete(delStart , delLength);
                    // setText fires the watcher again, but the text is now at the limit, so this
                    // branch does not repeat. The caret is then put right after the kept
                    // characters.
                    saveDangerreFormActEdt.setText(editable.toString());
                    ToastUtils.showLong(SaveDangerreFormActivity.this,"输入的内容的长度不得超过500个字符哦！");
                    saveDangerreFormActEdt.setSelection(delStart);
                }
            }
        });
        gzButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting needs a non-empty note and at least one photo whose upload has
                // already succeeded. Photos still uploading are not yet in photoDates.
                if(!TextUtils.isEmpty(saveDangerreFormActEdt.getText().toString())){
                    saveDangerreForm.setReformContent(saveDangerreFormActEdt.getText().toString());
                    saveDangerreForm.setDangerId(id);
                    if (photoDates.size()>0){
                        // The server URLs are sent as a single JSON array string in scenePhotos.
                        saveDangerreForm.setScenePhotos(new Gson().toJson(photoDates));
                        if(saveDangerreFormPersenter != null){
                            saveDangerreFormPersenter.setData(mContext,saveDangerreForm);
                        }
                    }else {
                        ToastUtils.showLong(mContext,"请先上传图片");
                    }

                }else {
                    ToastUtils.showLong(mContext,"请填整改说明");
                }
            }
        });
        initGridView();
    }

    private void initGridView() {
        mGridViewAddImgAdapter = new GridViewAdapter(mContext,photoDates );
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The URL list is rebuilt on each click so the viewer always gets the current
                // photos.
                mPicListUriToString.clear();

                for (int i = 0 ; i<photoDates.size();i++){
                    mPicListUriToString.add(photoDates.get(i).getDangerPhotoUrl());
                }
                // A click on the last child view starts the permission and camera flow, unless
                // photoDates already holds 3 entries. In that case it opens the viewer like any
                // other cell.
                if (position == parent.getChildCount() -1) {
                    if (photoDates.size() == 3) {
                        viewPluImg(position);
                    } else {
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
        /* 拍照 */
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_TAKE_PHOTO_CODE) {
            List<Uri> uris = new ArrayList<>();
            uris.add(mUri);
            refreshAdapter(uris);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            // After the viewer returns, photoDates is updated from its result and the grid is
            // redrawn.
            PlusImageActivity.removeDeleted(data, photoDates);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("mPicList",photoDates );
        outState.putParcelable("mUri",mUri);
    }

    private void initPermission() {
        // The camera starts only when all three permissions are granted; RxPermissions emits one
        // combined result for this request.
        rxPermission.request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission
                .READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted){
                    takePhoto();
                }else{
                    Toast.makeText(mContext,"未授权权限，部分功能不能使用",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    private void takePhoto(){

        // 创建File对象，用于存储拍照后的图片
        File outputImage = getPhotoFile(UUID.randomUUID().toString().replaceAll("_", "") + ".jpg");
        // getPhotoFile returns null when the app's external pictures directory is unavailable, and
        // then no capture starts.
        if (outputImage == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if(!outputImage.getParentFile().exists()){
            outputImage.getParentFile().mkdirs();
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            mUri = FileProvider.getUriForFile(mContext, "com.example.admin.custmerviewapplication", outputImage);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            mUri = Uri.fromFile(outputImage);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO_CODE);
    }
    /**
     * Builds a path inside the app-specific external pictures directory.
     */
    public File getPhotoFile(String fileName) {
        File externalFilesDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (externalFilesDir == null) {
            return null;}
        return new File(externalFilesDir, fileName);
    }

    /*
     * 查看大图
     * */
    private void viewPluImg(final int position){

        // Request code 10 routes the viewer's result back to onActivityResult.
        Intent intent = new Intent(mContext, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicListUriToString );
        intent.putExtra("position",position);
        startActivityForResult(intent, 10);

    }

    private void refreshAdapter(List<Uri> uris) {
        for  (Uri uri:uris){
            try {

                // Each decodable image is uploaded as Base64 behind a data-URI prefix. A null
                // bitmap or an IOException skips that image with no upload.
                Bitmap bitmap = BitmapUtil.getBitmapFormUri(this, uri);
                if (bitmap!=null){
                    imgStr = BitmapUtil.bitmapToBase64(bitmap);
                    mPicList.add(uri);
                    mGridViewAddImgAdapter.notifyDataSetChanged();


                    uploadbaseForm = new UploadbaseForm();
                    // The regex removes carriage returns and line feeds, so the Base64 text is one
                    // unbroken string.
                    uploadbaseForm.setBase64Img("data:image/png;base64,"+imgStr.replaceAll("\r|\n*","")) ;
                    uploadbaseForm.setOriginalName("aa.png");
                    if(saveDangerreFormPersenter != null){
                        saveDangerreFormPersenter.submitPhoto(this,uploadbaseForm);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; a second unbind would throw.
        unbinder.unbind();
    }

    @Override
    public void showProgress() {
        // Each dialog is created on first use and then reused. Form submission and photo upload
        // keep separate dialogs, so hiding one leaves the other showing.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("整改内容提交中......");
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null) mProgressDialog.dismiss();
    }

    @Override
    public void showSubmitPhotoProgress() {
        if (mProgressDialog1 == null) {
            mProgressDialog1 = new ProgressDialog(this);
            mProgressDialog1.setMessage(getString(R.string.submit_photo));
        }
        mProgressDialog1.show();
    }
    @Override
    public void hideSubmitPhotoProgress() {
        if (mProgressDialog1 != null) mProgressDialog1.dismiss();
    }

    /**
     * Code 403 wipes the stored user info, closes every tracked activity and opens login. Code 500
     * shows the server message with buttons that only close the dialog. Any other code counts as
     * success, and only its confirm button returns RESULT_CODE and finishes.
     */
    @Override
    public void onSuccess(SaveDangerreFormBean bean) {

        if(bean != null){
            if (bean.code == 403){
                Toast.makeText(this,"登录超期或在其他设备登录",Toast.LENGTH_SHORT).show();
                UserManage.getInstance().saveUserInfo(this,"","","");
                ActivityCollector.getInstance().finishAll();
                Intent intent1 = new Intent(SaveDangerreFormActivity.this,LoginActivity.class);
                startActivity(intent1);
            }else if (bean.code == 500){
                if (bean.msg != null) {
                    PromptButton confirm = new PromptButton("确定", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton button) {
                        }
                    });
                    confirm.setTextColor(Color.parseColor("#DAA520"));
                    confirm.setFocusBacColor(Color.parseColor("#FAFAD2"));
                    confirm.setDelyClick(true);
                    mPromptDialog.showWarnAlert(bean.msg, new PromptButton("取消", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton button) {
                        }
                    }), confirm);

                }
            }else {
                PromptButton confirm = new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        Intent intent = new Intent();
                        setResult(RESULT_CODE,intent);
                        SaveDangerreFormActivity.this.finish();
                    }
                });
                confirm.setTextColor(Color.parseColor("#DAA520"));
                confirm.setFocusBacColor(Color.parseColor("#FAFAD2"));
                confirm.setDelyClick(true);
                mPromptDialog.showWarnAlert("数据提交成功！", new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                    }
                }), confirm);

            }
        }
    }

    @Override
    public void onPhotoSubmitSuccess(UploadbaseBean uploadbaseBean) {
        if(uploadbaseBean != null){
            if (uploadbaseBean.code == 403){
                Toast.makeText(this,"登录超期或在其他设备登录",Toast.LENGTH_SHORT).show();
                UserManage.getInstance().saveUserInfo(this,"","","");
                ActivityCollector.getInstance().finishAll();
                Intent intent1 = new Intent(SaveDangerreFormActivity.this,LoginActivity.class);
                startActivity(intent1);
            }else if (uploadbaseBean.code == 500){
                if (uploadbaseBean.msg != null) {
                    Toast.makeText(this,uploadbaseBean.msg,Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(this,"图片上传成功！",Toast.LENGTH_SHORT).show();
                DangerUrlBean dangerUrlBean = new DangerUrlBean();
                dangerUrlBean.setDangerPhotoUrl(uploadbaseBean.imageUrl);
                photoDates.add(dangerUrlBean);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }
    /*
     * 设置 标题
     */
    protected void setTitle() {//设置标题
        // Once the toolbar is the action bar, the home arrow is shown and the built-in title is
        // hidden in favour of toolbarTitle.
        setSupportActionBar(toorBar);//这句一定要设置一下,不然下面的获取都为空
        ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
            toolbarTitle.setText("隐患整改内容上报");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's back arrow closes the screen without setting a result.
            case android.R.id.home://点击返回图标事件

                this.finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
