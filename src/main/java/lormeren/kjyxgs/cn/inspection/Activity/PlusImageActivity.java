/*
 * Shows the image paths from the launching intent in a swipeable pager, with an "n/total" counter
 * that follows the current page, and removes the current image on request. The pager adapter, the
 * counter and the delete handler all read the same imgList, so every removal must be followed by
 * notifyDataSetChanged and showPosition. The caller then passes this activity's result to
 * removeDeleted to drop the same photos from its own list.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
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
import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.DangerUrlBean;

/**
 * Pages through a report's photos ("img_list", starting at "position") and deletes the one shown.
 * After a delete the result is RESULT_OK with the photos left in "img_list".
 */
public class PlusImageActivity extends BaseActivity {
    @BindView(R.id.position_tv)
    TextView positionTv;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.activity_image)
    LinearLayout activityImage;
    @BindView(R.id.toobar)
    Toolbar toobar;
    private Unbinder unbinder;
    /**
     * Read once from the intent. The pager shows this exact list, so removing an entry changes
     * what the pager displays after the next notifyDataSetChanged.
     */
    private ArrayList<String> imgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_image);
        unbinder = ButterKnife.bind(this);
        imgList = getIntent().getStringArrayListExtra("img_list");
        // Each page is a new ImageView that Glide loads from the path at that index. Pages are not
        // recycled; destroyItem removes them from the container.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PlusImageActivity.this);
                Glide.with(PlusImageActivity.this).load(imgList.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged. After a delete, pages bind to the shifted list instead of
                // keeping the removed image.
                return POSITION_NONE;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition();
            }
        });
        // When the start position is 0, the current item does not change and onPageSelected does
        // not fire. The explicit showPosition call below sets the first counter text.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        showPosition();
    }

    /**
     * Removes the image at the current index and sets the result at once, so the caller gets the
     * shortened list whether the user deletes more or leaves. Example: [a,b,c] on page index 1
     * becomes [a,c], the pager shows c and the counter reads 2/2. Removing the last image finishes
     * the activity instead of showing an empty pager.
     */
    void onViewClicked(View view) {
        imgList.remove(viewPager.getCurrentItem());
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("img_list", imgList));
        if (imgList.isEmpty()) {
            finish();
            return;
        }
        viewPager.getAdapter().notifyDataSetChanged();
        showPosition();
    }

    private void showPosition() {
        positionTv.setText(viewPager.getCurrentItem() + 1 + "/" + imgList.size());
    }

    /** Drops from a screen's photos those deleted in the viewer, as its result tells. */
    public static void removeDeleted(Intent result, List<DangerUrlBean> photos) {
        // Photos are matched by URL string. A URL that appears twice in photos but once in left
        // keeps both entries.
        List<String> left = result.getStringArrayListExtra("img_list");
        // Iterates from the end so that remove(i) does not shift indices still to be visited.
        // Example: photos [a,b,c] with left [a,c]: i=2 keeps c, i=1 removes b, i=0 keeps a.
        for (int i = photos.size() - 1; i >= 0; i--) {
            if (!left.contains(photos.get(i).getDangerPhotoUrl())) {
                photos.remove(i);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields bound in onCreate. The unbinder throws if it is unbound a second
        // time.
        unbinder.unbind();
    }
}
