/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (no registry serves it): a plain header.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Draws nothing here, unlike the library's header, which shows text and an arrow.
 */
public class ClassicsHeader extends View implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
    }
}
