/*
 * Shows reported dangers with NewDagerAdapter's binding unchanged, adding no row actions.
 */
package lormeren.kjyxgs.cn.inspection.project.home.risk;

import android.content.Context;

import java.util.List;

import lormeren.kjyxgs.cn.inspection.bean.SchoolDangerCheckEntity;

/**
 * Rows of the dangers the user reported.
 */
public class MyreprotdangersAdapter extends NewDagerAdapter {

    /**
     * Rows use the same item_danger layout as the base class.
     */
    public MyreprotdangersAdapter(Context context, List<SchoolDangerCheckEntity> data) {
        super(context, data);
    }
}
