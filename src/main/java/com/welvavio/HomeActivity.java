/*
 * Acts as the app's home menu: each tile click builds an Intent in onClick and starts it, passing
 * the house screen a server path and a category code that pick rental, second-hand or new-house
 * listings. onResume writes the current city name onto the city button. A broadcast receiver,
 * registered for the activity's lifetime, watches for Home presses and the screen turning on.
 */
package com.welvavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvavio.common.Const;

/**
 * <p>
 * <strong>首页</strong>
 * </p>
 * 
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

	// 租房信息接口
	final String HOUSERENT_URL = "api/HouseRent";
	// 二手房信息接口
	final String SECONDHOUSE_URL = "api/SecondHouse";
	// 租房类别（房产信息类别：0 二手房信息，1 租赁房信息）
	final int HOUSE_CATEGORY = 1;
	// 二手房类别
	final int SECONDHOUSE_CATEGORY = 0;
	// 新房类别
	final int NEWHOUSE_CATEGORY = 2;
	/**
	 * Dialled through a tel: URI by the customer-service tile.
	 */
	private static final String PHONE_NUMBER = "4000000000";

	private Button switchCity;
	TextView mtxvCall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initView();

		IntentFilter homeFilter = new IntentFilter();
		homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		homeFilter.addAction(Intent.ACTION_SCREEN_ON);
		homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
		// Registered in onCreate and unregistered in onDestroy. The receiver resets isSceen when
		// Home is pressed or the screen turns on.
		registerReceiver(mHomeKeyEventReceiver,
				homeFilter);

	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mHomeKeyEventReceiver);
		super.onDestroy();
	}

	private void initView() {
		findViewById(R.id.txv_rental).setOnClickListener(this);
		findViewById(R.id.txv_second_house).setOnClickListener(this);
		findViewById(R.id.txv_new_house).setOnClickListener(this);
		findViewById(R.id.txv_require).setOnClickListener(this);
		findViewById(R.id.txv_intrust_house).setOnClickListener(this);
		findViewById(R.id.txv_pay).setOnClickListener(this);
		mtxvCall = (TextView) findViewById(R.id.txv_custom_service);
		mtxvCall.setOnClickListener(this);
		findViewById(R.id.txv_loan).setOnClickListener(this);
		/*设置城市按钮*/
		switchCity = (Button) findViewById(R.id.switchCity);
		switchCity.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on each return to the home, so it names the city picked in SwitchCityActivity or the located one.
		switchCity.setText(Const.currentCity.getName());
	}

	@Override
	public void onClick(View v) {
		// Stays null for any id not listed below, so such clicks start nothing.
		Intent tIntent = null;
		switch (v.getId()) {
		case R.id.switchCity:
			tIntent = new Intent(this, SwitchCityActivity.class);
			break;
		case R.id.txv_rental:
			tIntent = new Intent(this, HouseActivity.class);
			// Rental and second-hand each get their base path plus /Mobile; new house passes only
			// category 2, which HouseActivity uses to show NewHouseActivity instead of a list.
			tIntent.putExtra("url", HOUSERENT_URL + "/Mobile");
			tIntent.putExtra("category", HOUSE_CATEGORY);
			break;
		case R.id.txv_second_house:
			tIntent = new Intent(this, HouseActivity.class);
			tIntent.putExtra("url", SECONDHOUSE_URL + "/Mobile");
			tIntent.putExtra("category", SECONDHOUSE_CATEGORY);
			break;
		case R.id.txv_new_house:
			tIntent = new Intent(this, HouseActivity.class);
			tIntent.putExtra("category", NEWHOUSE_CATEGORY);
			break;
		case R.id.txv_require:
			tIntent = new Intent(this, RequireActivity.class);
			break;
		case R.id.txv_intrust_house:
			tIntent = new Intent(this, OwnerActivity.class);
			break;
		case R.id.txv_pay:
			tIntent = new Intent(this, PayActivity.class);
			break;
		case R.id.txv_loan:
			tIntent = new Intent(this, MyLoanActivity.class);
			break;
		case R.id.txv_custom_service:
			// ACTION_CALL places the call directly rather than opening the dialer.
			tIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ PHONE_NUMBER));
			break;
		}
		if (tIntent != null) {
			startActivity(tIntent);
		}
	}

	// ----------------Home键监听

	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		// Compared against the "reason" extra of ACTION_CLOSE_SYSTEM_DIALOGS to tell a Home press
		// from other reasons for closing dialogs.
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey"; // home key
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// Only a Home-key reason or a screen-on event changes isSceen; other actions received
			// here leave it as it is.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
					isSceen = false;
				}
			}
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				isSceen = false;
			}
		}
	};
}
