/*
 * Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.0.x), which no
 * registry serves. The app only receives it as the argument of its refresh and load-more callbacks.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
