/*
 * A confirmation screen shown after a booking: it asks at once whether to open the viewing
 * schedule, and confirming or pressing Back opens NavActivity with tag 1. toCall dials the number
 * shown on the tapped button.
 */
package com.welvavio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class ListsSuccessActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lists_success);
		initWithCommonTitle("提交成功", ButtonType.Back, ButtonType.None);	
		// This activity is the confirm listener, so confirming runs onClick below.
		messageBox.Confirm("预约成功！，是否跳转到看房日程？", ListsSuccessActivity.this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Back also finishes this screen, while confirming in onClick does not finish it.
			Intent intent = new Intent(ListsSuccessActivity.this, NavActivity.class);
			intent.putExtra("tag", 1);
			startActivity(intent);
			finish();
		}
		return false;
	}
	
	public void toCall(View view){
		Button btn_phone = (Button)view;
		// ACTION_CALL places the call directly and needs the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+btn_phone.getText().toString()));
		startActivity(intent);
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(ListsSuccessActivity.this, NavActivity.class);
		intent.putExtra("tag", 1);
		startActivity(intent);
	}
}
