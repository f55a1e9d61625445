/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader (no registry serves it).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
