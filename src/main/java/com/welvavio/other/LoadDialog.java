/*
 * Shows a spinning progress dialog with the given message, which a touch outside it does not
 * dismiss.
 */
package com.welvavio.other;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载对话框: 转圈并显示提示文字, 如 "正在提交数据"
 */
public class LoadDialog extends ProgressDialog {

	public LoadDialog(Context context, String message) {
		super(context);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
		setMessage(message);
		// The back key can still cancel it, since cancelable is left at its default.
		setCanceledOnTouchOutside(false);
	}
}
