/*
 * Adds nothing to ChooseAdapter; rows, count and ids all come from it unchanged.
 */
package com.welvavio.adapter;

import android.content.Context;

/**
 * 单条件筛选窗口（SearchFilter.showCommonWindow）的列表，一行一个条件；选中项由行号读回（行与 ChooseAdapter 相同）
 */
public class SearchCommonAdapter extends ChooseAdapter {

	public SearchCommonAdapter(Context context) {
		super(context);
	}
}
