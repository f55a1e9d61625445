/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (no registry serves it): a plain footer.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Draws nothing here, unlike the library's footer, which shows text and an arrow.
 */
public class ClassicsFooter extends View implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
    }
}
