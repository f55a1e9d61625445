/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshFooter (no registry serves it).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
