/*
 * Shows a message screen whose two radio buttons switch one fragment container between an
 * all-messages list and a sent-by-me list. onCreate binds the views, reports the app start to the
 * push agent and sets up the toolbar. It then shows the all-messages fragment and listens to the
 * radio group to swap fragments. The Unbinder made in onCreate is released in onDestroy, and the
 * toolbar's up arrow closes the screen.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.message.PushAgent;

import lormeren.kjyxgs.cn.inspection.Fragment.AllMsgFragment;
import lormeren.kjyxgs.cn.inspection.Fragment.MySendOutMsgFragment;
import lormeren.kjyxgs.cn.inspection.R;

public class XiaoxiActivity extends BaseActivity {

    @BindView(R.id.xiaoxi_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.xiaoxi_toor_bar)
    Toolbar toorBar;
    @BindView(R.id.xiaoxi_act_all_msg_rb)
    RadioButton xiaoxiActAllMsgRb;
    @BindView(R.id.xiaoxi_act_my_send_out_msg_rb)
    RadioButton xiaoxiActMySendOutMsgRb;
    @BindView(R.id.xiaoxi_act_rg)
    RadioGroup xiaoxiActRg;
    private FragmentManager mFm;
    private Fragment mXiaoxiActFragmentContainer;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoxi);
        // Binding must follow setContentView because the views are looked up in the layout just
        // set; the returned Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        setTitle();
        mFm = getSupportFragmentManager();
        mXiaoxiActFragmentContainer = mFm.findFragmentById(R.id.xiaoxi_act_fragment_container);
        // The all-messages fragment is put in up front, so the container is filled before the user
        // picks a button.
        changeFragment(AllMsgFragment.getAllMsgFragment());

        xiaoxiActRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id is ignored and leaves the current fragment in place.
                switch (checkedId){
                    case R.id.xiaoxi_act_all_msg_rb:
                        changeFragment(AllMsgFragment.getAllMsgFragment());
                        break;
                    case R.id.xiaoxi_act_my_send_out_msg_rb:
                        changeFragment(MySendOutMsgFragment.getMySendOutMsgFragment());
                        break;
                }
            }
        });
    }

    /**
     * 替换Fragment
     * @param targetFragment
     */
    private void changeFragment(Fragment targetFragment){
        // replace removes whatever fragment sits in the container before adding the target, so
        // only one of the two lists shows at a time; commit schedules the change rather than
        // running it at once.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.xiaoxi_act_fragment_container, targetFragment);
        beginTransaction.commit();
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        //解绑
        unbinder.unbind();
    }

    /**
     * 设置头部标题
     */
    protected void setTitle() {
        setSupportActionBar(toorBar);
        ActionBar supportActionBar = getSupportActionBar();
        // With no action bar, the title text is left unset as well.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
            toolbarTitle.setText("消息盒子");
        }
    }

    /**
     * 返回
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // android.R.id.home is the id reported by the toolbar's up arrow, which setTitle turns
            // on with setDisplayHomeAsUpEnabled.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
