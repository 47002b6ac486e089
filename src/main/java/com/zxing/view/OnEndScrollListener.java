/*
 * Calls onEndScroll when scrolling comes to rest with the last item of the list visible.
 */
package com.zxing.view;

import android.widget.AbsListView;

/**
 * 列表滚动监听: 停止滚动时若已显示到最后一项(LoadMoreListView 的页尾), 回调 onEndScroll 加载更多
 */
public abstract class OnEndScrollListener implements AbsListView.OnScrollListener {

	/**
	 * 滚动到底部
	 */
	public abstract void onEndScroll();

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The count check excludes an empty list, where the last visible position and count - 1
		// can both be -1 and would otherwise match.
		if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			onEndScroll();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
