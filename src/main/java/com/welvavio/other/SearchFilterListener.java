/*
 * Callback for filter results, carrying either a type with text or a type with a tag and
 * selection.
 */
package com.welvavio.other;

/**
 * 点筛选的输出
 * 
 */
public abstract class SearchFilterListener {

	public abstract void onCallBack(int type, String text);

	public abstract void onCallBack2(int type, int tag, String select);

}
