/*
 * Loads each image URL into the row's image view with Glide and registers that view for child
 * clicks. Taps then reach the adapter's item-child click listener with the row position.
 */
package lormeren.kjyxgs.cn.inspection.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.DangerImageUrlBean;

/**
 * The photos of a danger; a tap on one is a child click.
 */
public class HiddenDetailsImgAdapter extends BaseQuickAdapter<DangerImageUrlBean, BaseViewHolder> {
    /**
     * Kept from construction and used as the Glide context for every row.
     */
    private Context context;

    public HiddenDetailsImgAdapter(Context context, List<DangerImageUrlBean> data) {
        super(R.layout.item_hidden_img, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DangerImageUrlBean item) {
        ImageView image = helper.getView(R.id.item_hidden_img);
        Glide.with(context).load(item.getDangerPhotoUrl()).into(image);
        // Registered on every bind. The owner receives the tap through
        // setOnItemChildClickListener.
        helper.addOnClickListener(R.id.item_hidden_img);
    }
}
