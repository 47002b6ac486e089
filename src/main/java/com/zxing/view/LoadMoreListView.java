/*
 * A ListView that, when given a scroll listener, first adds a footer inflated from a layout and
 * then registers the listener.
 */
package com.zxing.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.welvavio.R;

/**
 * 加载更多的Listview
 */
public class LoadMoreListView extends ListView {

	public LoadMoreListView(Context context) {
		super(context);
	}

	/**
	 * lv 滚动监听事件
	 * @param listener 滚动监听 接口对象 
	 */
	public void setOnEndScrollListener(OnEndScrollListener listener) {
		
		View bottomView = LayoutInflater.from(getContext()).inflate(
				R.layout.view_pageend, null);
		// Each call adds another footer.
		addFooterView(bottomView);

		setOnScrollListener(listener);

	}

}
