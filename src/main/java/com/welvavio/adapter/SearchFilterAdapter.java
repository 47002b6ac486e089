/*
 * Adds nothing to ChooseAdapter; rows, count and ids all come from it unchanged.
 */
package com.welvavio.adapter;

import android.content.Context;

/**
 * 多条件筛选窗口（SearchFilter.showFilterWindow）左右两列的列表，一行一个条件；选中项由行号读回（行与 ChooseAdapter 相同）
 */
public class SearchFilterAdapter extends ChooseAdapter {

	public SearchFilterAdapter(Context context) {
		super(context);
	}
}
