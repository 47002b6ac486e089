/*
 * Owner-delegation screen with only a back-arrow title bar; its own Back handling closes just this
 * screen instead of running the base class's double-press app exit.
 */
package com.welvavio;

import android.os.Bundle;
import android.view.KeyEvent;

public class DelegateActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delegate);
		initWithCommonTitle("业主委托", ButtonType.Back, ButtonType.None);
		
	}
	
	
	protected void initWithUI(){
		
	}
	
	protected void initWithData(){
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int repeatCount = event.getRepeatCount();
		if (keyCode == KeyEvent.KEYCODE_BACK && repeatCount == 0) {
			finish();
		}
		return false;
	}
}
