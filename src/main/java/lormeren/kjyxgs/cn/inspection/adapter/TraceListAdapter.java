/*
 * Binds score entries to rows of the item_trace layout; BaseQuickAdapter inflates the layout and
 * calls convert each time a row is bound. convert picks one badge image from the entry's current
 * score and loads it with Glide into two ImageViews. It then fills a title from the creation time
 * and a sentence from the school name, real name, score type and score, using 未设置 in place of any
 * null field. The row at adapter position 1 gets darker text than every other row, and the
 * constructor's Context serves every Glide request.
 */
package lormeren.kjyxgs.cn.inspection.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.AchievementCenterResponse;

/**
 * Item type is the nested SchoolUserInfoDTOBean of AchievementCenterResponse, the response type
 * that getUserAchievement in GetInterface returns.
 */
public class TraceListAdapter extends BaseQuickAdapter<AchievementCenterResponse.SchoolUserInfoDTOBean, BaseViewHolder> {
    /**
     * Glide.with ties each load to this context: an Activity context binds loads to that
     * Activity's lifecycle, and the application context binds them to the whole process.
     */
    private Context mcontext;

    /**
     * data may be null, in which case BaseQuickAdapter starts from its own empty list.
     */
    public TraceListAdapter(Context mcontext, @Nullable List<AchievementCenterResponse.SchoolUserInfoDTOBean> data) {
        super(R.layout.item_trace, data);
        this.mcontext = mcontext;
    }

    /**
     * Runs on every bind, including recycled rows, so both images and both text colors are set on
     * each call and a reused row cannot keep the previous entry's badge or color.
     */
    @Override
    protected void convert(BaseViewHolder helper, AchievementCenterResponse.SchoolUserInfoDTOBean item) {

        //设置头像
        ImageView cicleImage = helper.getView(R.id.achievement_cicle_image);
        // Both views always receive the same drawable, and placeholder and error both use
        // img_error, so a pending or failed load shows img_error rather than a stale badge.
        ImageView digImage = helper.getView(R.id.achievement_cicle_image_dig_iv);
        //白银，1-99
        if (item.getCurrentScore() > 0 && item.getCurrentScore() <= 99) {
            // Ranges are inclusive and tested top-down: a score of 150 fails this test because 150
            // > 99, then matches 100 to 199 and loads huangjin; 450 loads zuanshi, and 500 or more
            // loads heijin.
            Glide.with(mcontext)
                    .load(R.mipmap.baiyin)
                    .placeholder(R.mipmap.img_error)
                    .error(R.mipmap.img_error)
                    .into(cicleImage);
            Glide.with(mcontext)
                    .load(R.mipmap.baiyin)
                    .placeholder(R.mipmap.img_error)
                    .error(R.mipmap.img_error)
                    .into(digImage);
        } else if (item.getCurrentScore() >= 100 && item.getCurrentScore() <= 199) {
            Glide.with(mcontext)
                    .load(R.mipmap.huangjin)
                    .placeholder(R.mipmap.img_error)
                    .error(R.mipmap.img_error)
                    .into(cicleImage);
            Glide.with(mcontext)
                    .load(R.mipmap.huangjin)
                    .placeholder(R.mipmap.img_error)
                    .error(R.mipmap.img_error)
                    .into(digImage);
        } else if (item.getCurrentScore() >= 200 && item.getCurrentScore() <= 399) {
            Glide.with(mcontext)
                    .load(R.mipmap.baijin)
                    .placeholder(R.mipmap.img_error)
                    .error(R.mipmap.img_error)
                    .into(cicleImage);
            Glide.with(mcontext)
                    .load(R.mipmap.baijin)
                    .placeholder(R.mipmap.img_error)
                    .error(R.mipmap.img_error)
                    .into(digImage);
        } else if (item.getCurrentScore() >= 400 && item.getCurrentScore() <= 499) {
            Glide.with(mcontext)
                    .load(R.mipmap.zuanshi)
                    .placeholder(R.mipmap.img_error)
                    .error(R.mipmap.img_error)
                    .into(cicleImage);
            Glide.with(mcontext)
                    .load(R.mipmap.zuanshi)
                    .placeholder(R.mipmap.img_error)
                    .error(R.mipmap.img_error)
                    .into(digImage);
        } else if (item.getCurrentScore() >= 500) {
            Glide.with(mcontext)
                    .load(R.mipmap.heijin)
                    .placeholder(R.mipmap.img_error)
                    .error(R.mipmap.img_error)
                    .into(cicleImage);
            Glide.with(mcontext)
                    .load(R.mipmap.heijin)
                    .placeholder(R.mipmap.img_error)
                    .error(R.mipmap.img_error)
                    .into(digImage);
        } else if (item.getCurrentScore() <= 0) {
            // Zero and negative scores fall outside every tier and load img_error directly.
            Glide.with(mcontext)
                    .load(R.mipmap.img_error)
                    .placeholder(R.mipmap.img_error)
                    .error(R.mipmap.img_error)
                    .into(cicleImage);
            Glide.with(mcontext)
                    .load(R.mipmap.img_error)
                    .placeholder(R.mipmap.img_error)
                    .error(R.mipmap.img_error)
                    .into(digImage);
        }


        // Adapter positions count from 0 over all adapter items, including any header views, so 1
        // is the second adapter row and not necessarily the second element of data.
        if (helper.getAdapterPosition() == 1) {
            // Each nullable field is replaced on its own: with a null school name and a real name
            // X, the sentence starts 【未设置】的【X】老师.
            helper.setText(R.id.Itemtitle, item.getCreateTime() == null ? "未设置" : item.getCreateTime() );
            helper.setText(R.id.Itemtext, "【"+ (item.getSchoolName() == null ? "未设置" : item.getSchoolName() )
                    +"】的【"+ (item.getRealName() == null ? "未设置" : item.getRealName() ) +"】老师"
                    + "因为" + (item.getScoreType() == null ? "未设置" : item.getScoreType() ) + "增加了"
                    + (item.getScore() == null ? "未设置" : item.getScore() ) + "积分");
            // 0xFF555555 is an opaque dark gray, while the other branch uses the lighter
            // 0xFF999999.
            helper.setTextColor(R.id.Itemtitle, 0xFF555555);
            helper.setTextColor(R.id.Itemtext, 0xFF555555);
        } else {
            // Text matches the position-1 branch and only the colors differ; colors are set here
            // too so that a recycled row formerly at position 1 loses its darker shade.
            helper.setText(R.id.Itemtitle, item.getCreateTime() == null ? "未设置" : item.getCreateTime() );
            helper.setText(R.id.Itemtext, "【"+ (item.getSchoolName() == null ? "未设置" : item.getSchoolName() )
                    +"】的【"+ (item.getRealName() == null ? "未设置" : item.getRealName() ) +"】老师"
                    + "因为" + (item.getScoreType() == null ? "未设置" : item.getScoreType() ) + "增加了"
                    + (item.getScore() == null ? "未设置" : item.getScore() ) + "积分");
            helper.setTextColor(R.id.Itemtitle, 0xff999999);
            helper.setTextColor(R.id.Itemtext, 0xff999999);
        }

    }
}
