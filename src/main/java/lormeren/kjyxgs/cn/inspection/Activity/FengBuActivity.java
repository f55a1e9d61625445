/*
 * Shows one fixed risk-distribution image in a zoomable PhotoView under a toolbar with an up
 * arrow. onCreate binds the views, sets up the toolbar, and then has Glide load the bundled image
 * resource into the photo view. The up arrow finishes the screen, and onDestroy releases the
 * bindings.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.umeng.message.PushAgent;

import lormeren.kjyxgs.cn.inspection.R;

public class FengBuActivity extends BaseActivity {
    @BindView(R.id.fenbu_act_toolbar_title)
    TextView fenbuActToolbarTitle;
    @BindView(R.id.fenbu_act_toor_bar)
    Toolbar fenbuActToorBar;
    @BindView(R.id.fenbu_photo_view)
    PhotoView fenbuPhotoView;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fengbu_activity);
        mUnbinder = ButterKnife.bind(this);
        //统计应用启动数据
        PushAgent.getInstance(this).onAppStart();
        //设置toor_bar
        setTitle();
        // Glide loads the image off the main thread; the error image is shown both while it loads
        // and if the resource fails.
        Glide.with(this).load(R.mipmap.fengbu_fengxian)
                .placeholder(R.mipmap.img_error)
                .error(R.mipmap.img_error)
                .into(fenbuPhotoView);

    }

    /**
     * Must run after binding because it uses the bound toolbar and title view; the title text is
     * set only when an action bar exists.
     */
    protected void setTitle() {
        setSupportActionBar(fenbuActToorBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            fenbuActToolbarTitle.setText("风险分布");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }
}
