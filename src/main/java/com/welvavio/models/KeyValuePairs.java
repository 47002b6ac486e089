/*
 * Holds one option of a multi-choice list: a key, the text shown for it, and whether it is
 * checked, which starts false.
 */
package com.welvavio.models;

/**
 * 多选框的一项(MessageBox): 键、显示的值和是否选中
 */
public class KeyValuePairs {

	String Key;//键
	String Value;//值
	boolean Check;//是否选中

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public boolean getCheck() {
		return Check;
	}

	public void setCheck(boolean check) {
		Check = check;
	}
}
