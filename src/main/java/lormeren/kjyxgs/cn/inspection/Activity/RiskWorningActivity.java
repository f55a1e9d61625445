/*
 * Builds a two-tab screen. After the layout's views are bound, the toolbar becomes the action bar
 * with a custom title. Two fragments and their tab titles go into parallel lists, a pager adapter
 * serves them by position, and the tab strip takes its tabs from that adapter.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import lormeren.kjyxgs.cn.inspection.Fragment.FailureToRectifyOnTimeFragment;
import lormeren.kjyxgs.cn.inspection.Fragment.OverdueRectificationFragment;
import lormeren.kjyxgs.cn.inspection.R;

/*
* 风险管理
* */
public class RiskWorningActivity extends BaseActivity{


    @BindView(R.id.risk_worning_act_table_layout)
    TabLayout riskWorningActTableLayout;
    @BindView(R.id.risk_worning_act_view_page)
    ViewPager riskWorningActViewPage;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toor_bar)
    Toolbar toorBar;
    private Unbinder unbinder;
    private List<String> titles;
    private List<Fragment> fragments;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_worning);
        // Binding must come before setTitle and initData, because both use the bound toolbar,
        // title and pager views; the Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        //初始化
        PushAgent.getInstance(this).onAppStart();
        setTitle();
        initView();
        // initView has to run first, since initData reads the fragment list's size and the adapter
        // reads both lists.
        initData();
    }

    //标题栏返回
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow enabled in setTitle arrives as android.R.id.home and closes the screen;
            // other items go to the superclass.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        // Titles and fragments are matched by index, so both lists must keep the same length and
        // order: position 0 pairs the first title with FailureToRectifyOnTimeFragment.
        titles = new ArrayList<>();
        titles.add(getString(R.string.titles_item1));
        titles.add(getString(R.string.titles_item2));


        fragments = new ArrayList<>();
        fragments.add(new FailureToRectifyOnTimeFragment());
        fragments.add(new OverdueRectificationFragment());

    }

    private void initData() {
        //设置缓存
        riskWorningActViewPage.setOffscreenPageLimit(fragments.size());
        riskWorningActViewPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @android.support.annotation.Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        // Tabs are created from getPageTitle, so the adapter must be set before this call.
        riskWorningActTableLayout.setupWithViewPager(riskWorningActViewPage);

    }

    protected void setTitle() {
        setSupportActionBar(toorBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbarTitle.setText("异常预警");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
