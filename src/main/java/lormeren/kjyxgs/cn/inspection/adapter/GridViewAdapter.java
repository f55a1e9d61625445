/*
 * Turns a photo list into grid cells: positions below the list size show photos loaded by Glide,
 * and one extra position shows an add icon while there is room. The list is held by reference, so
 * the owner's changes to it appear after notifyDataSetChanged.
 */
package lormeren.kjyxgs.cn.inspection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.bean.DangerUrlBean;

/**
 * The photos of a report, by their uploaded URLs, and while there are fewer than MAX_PHOTOS a last
 * "add" cell.
 */
public class GridViewAdapter extends BaseAdapter {
    private static final int MAX_PHOTOS = 3;
    private Context context;
    private List<DangerUrlBean> photos;

    public GridViewAdapter(Context context, List<DangerUrlBean> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // Example: 2 photos give 3 cells, the last being the add cell. 3 photos give 3 cells and
        // no add cell.
        return photos.size() < MAX_PHOTOS ? photos.size() + 1 : photos.size();
    }

    @Override
    public DangerUrlBean getItem(int position) {
        // The add cell has no item, so it returns null.
        return position < photos.size() ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are. The root of item_grid_photo must be an ImageView
        // for this cast to work.
        ImageView image = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_grid_photo, parent, false));
        if (position < photos.size()) {
            Glide.with(context).load(photos.get(position).getDangerPhotoUrl()).into(image);
        } else {
            // Clearing cancels any pending Glide load into a recycled cell, so a late photo cannot
            // overwrite the add icon.
            Glide.clear(image);
            image.setImageResource(android.R.drawable.ic_menu_add);
        }
        return image;
    }
}
