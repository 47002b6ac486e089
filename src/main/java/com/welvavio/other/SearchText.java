/*
 * Holds a single TextView in a static field, shared across the app and null until assigned.
 */
package com.welvavio.other;

import android.widget.TextView;

/**
 * 点搜索的输出
 * 
 */
public class SearchText {

	public static TextView textView = null;

}
