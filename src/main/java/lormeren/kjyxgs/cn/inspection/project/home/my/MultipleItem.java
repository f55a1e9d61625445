/*
 * Plain data for the my page's menu rows, built with a type and a span that never change
 * afterwards.
 */
package lormeren.kjyxgs.cn.inspection.project.home.my;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the my page's menu: its type picks the row layout, its span the share of the grid's
 * width, and the strings are the labels the row shows. isShow tells whether a type-6 row is open.
 */
public class MultipleItem implements MultiItemEntity {
    private int itemType;
    private int spanSize;
    /**
     * Type 3 rows fill all six labels, and type 6 rows only the first three.
     */
    public String mString1, mString2, mString3, mString4, mString5, mString6;
    /**
     * Starts true, so a type-6 row's tools show until a caller sets it false and rebinds the row.
     */
    public boolean isShow = true;

    public MultipleItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }
}
