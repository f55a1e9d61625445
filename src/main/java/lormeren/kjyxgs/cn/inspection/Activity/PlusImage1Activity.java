/*
 * Pages through a read-only list of image strings taken from the "img_list" extra, opening at the
 * "position" extra, with an "n/total" label. The PagerAdapter creates one ImageView per page,
 * loads it with Glide and removes it when the pager drops that page. A page-change listener keeps
 * the label in step. imgList is read once in onCreate and shared by the adapter and the label.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import lormeren.kjyxgs.cn.inspection.R;

/**
 * Pages through the photos of the "img_list" extra, starting at "position"; read only.
 */
public class PlusImage1Activity extends BaseActivity {
    @BindView(R.id.position_tv)
    TextView positionTv;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.activity_image)
    LinearLayout activityImage;
    @BindView(R.id.plus_image1_act_toobar)
    Toolbar plusImage1ActToobar;
    private Unbinder unbinder;
    private ArrayList<String> imgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_image1);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(plusImage1ActToobar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // getCount and showPosition call size() on this list, so the caller must supply the extra.
        imgList = getIntent().getStringArrayListExtra("img_list");
        // Defaults to the first image when the extra is absent.
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page object, so an identity check
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a fresh view, and destroyItem removes pages the pager no longer
                // keeps.
                ImageView imageView = new ImageView(PlusImage1Activity.this);
                Glide.with(PlusImage1Activity.this).load(imgList.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        // The direct call below sets the label even when the listener is not told, for example
        // when position is already 0 and the item does not change.
        viewPager.setCurrentItem(position);
        showPosition(position);
    }

    private void showPosition(int position) {
        // Turns the 0-based position into a 1-based count: position 2 of 5 images shows "3/5".
        positionTv.setText((position + 1) + "/" + imgList.size());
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
        // Releases the bound views after destruction.
        unbinder.unbind();
    }
}
