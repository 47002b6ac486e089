/*
 * Shows a bottom-anchored, full-width share sheet. Its buttons pass the stored title, content and
 * URL to the matching Share method, and the cancel button closes it. The three fields should be
 * set through the setters before a button is tapped; unset fields are passed as null.
 */
package com.welvavio.share;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welvavio.R;

public class ShareDialog extends Dialog implements View.OnClickListener {

	private Activity act;
	private String title,content,url;

	public ShareDialog(Activity act) {
		super(act, R.style.ShareDialogStyle);
		this.act = act;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = this.getLayoutInflater().inflate(R.layout.view_dialog_share, null);
		int screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
		// Width is the screen width in pixels; height -1 is MATCH_PARENT.
		this.setContentView(contentView, new ViewGroup.LayoutParams(screenWidth, -1));
		this.getWindow().setGravity(Gravity.BOTTOM);
		this.getWindow().setWindowAnimations(R.style.ShareDialogAnim);

		Button cancel = (Button) findViewById(R.id.youjv_share_cancel);
		cancel.setOnClickListener(this);
		View qq = findViewById(R.id.youjv_share_qq);
		qq.setOnClickListener(this);
		View qzone = findViewById(R.id.youjv_share_qzone);
		qzone.setOnClickListener(this);
		View wechat = findViewById(R.id.youjv_share_wechat);
		wechat.setOnClickListener(this);
		View wxcircle = findViewById(R.id.youjv_share_wxcircle);
		wxcircle.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.youjv_share_qq:
				// Share.getInstance(act) also rebinds Share's static context to this activity,
				// which the QQ and QZone paths cast to Activity.
				Share.getInstance(act).shareToQQ(title,content ,url);
				break;
			case R.id.youjv_share_qzone:
				Share.getInstance(act).shareToQZone(title,content ,url);
				break;
			case R.id.youjv_share_wechat:
				Share.getInstance(act).shareToWX(title,content, url);
				break;
			case R.id.youjv_share_wxcircle:
				Share.getInstance(act).shareToWxCircle(title,content, url);
				break;
			case R.id.youjv_share_cancel:
				dismiss();
				break;
			default:
				break;
		}
	}


	@Override
	public void dismiss() {

		// Dismissing only while showing makes extra cancel taps, or dismiss calls on a hidden
		// dialog, do nothing.
		if (isShowing()) {
			super.dismiss();
		}
	}
	
	public String getTitle() {
		return title;
	}

	/**
	 * This overloads rather than overrides Dialog's setTitle(CharSequence), so it only stores the
	 * share title and leaves the window title unchanged.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
