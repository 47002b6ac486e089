/*
 * Single-method callback that receives the chosen string from the drop-down pickers.
 */
package com.welvavio.common;

/**
 * 全局接口
 *
 */
public abstract class SelectCallBack {
	public abstract void done(String value);
}
