/*
 * Collects a preferred and a backup viewing time for the houses handed over by the list screen,
 * then posts a booking to "api/Schedule" with the user's access token. onCreate takes the first
 * house for the header and for the booking's top-level coordinate. On every resume, checkUser
 * shows either the login prompt or the form filled from the user JSON. Each time picker offers
 * today and the next six days, and validate requires both times to differ from the "点击选择"
 * placeholder before getBookObject builds the JSON body from houses, customer, times, coordinate
 * and current city. A 200 response offers a jump to NavActivity with tag 1.
 */
package com.welvavio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welvavio.common.Const;
import com.welvavio.models.House;
import com.welvavio.other.LoadDialog;
import com.welvavio.other.TimeDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListsPrebookActivity extends BaseActivity implements
		View.OnClickListener {
	private ArrayList<House> houseList;
	private House currentHouse;
	private TextView userName;
	private TextView phoneView;
	private TextView btnBook;
	private TextView btnBookTime;
	private TextView btnBookTimebak;
	private View commonView;
	private RelativeLayout contentView;
	private LoadDialog loadDialog;
	private TextView houseName;
	private TextView updateTime;

	private double latitude = 0.0;
	private double longitude = 0.0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lists_prebook);
		// The loading dialog is shown while the booking is posted and dismissed on failure or on a
		// 200 response.
		loadDialog = new LoadDialog(this, "正在预约");
		// The "list" extra must hold at least one house; the first one supplies the title, the
		// update time and the booking's top-level coordinate.
		houseList = (ArrayList<House>) getIntent().getSerializableExtra("list");
		currentHouse = houseList.get(0);
		initWithCommonTitle("约看时间", ButtonType.None, ButtonType.Save, "", "");
		initView();
	}

	private void initView() {
		houseName = (TextView) findViewById(R.id.houseName);
		updateTime = (TextView) findViewById(R.id.updateTime);
		userName = (TextView) findViewById(R.id.username_2);
		phoneView = (TextView) findViewById(R.id.phone_2);
		btnBook = (TextView) findViewById(R.id.btn_book);
		contentView = (RelativeLayout) findViewById(R.id.content_layout);
		btnBookTime = (TextView) findViewById(R.id.btn_booktime);
		btnBookTimebak = (TextView) findViewById(R.id.btn_booktime_bak);
		commonView = findViewById(R.id.commonView);

		btnBookTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toEditTime(view);
			}
		});
		btnBookTimebak.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toEditTime(view);
			}
		});
	}

	/**
	 * Any exception while filling the fields, e.g. a missing user key, is swallowed and the
	 * remaining fields stay unset; the button listener below is outside the try, so it is attached
	 * either way.
	 */
	private void setView() {
		try {

			houseName.setText(currentHouse.getTitle());
			updateTime.setText(currentHouse.getUpdateTime());
			userName.setText(user.getString("name"));
			phoneView.setText(user.getString("phone"));
		} catch (Exception e) {
		}
		btnBook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (validate()) {
					postBookList();
				}
			}
		});
	}

	public void toEditTime(View view) {
		final TextView txt_time = (TextView) view;
		List<String> datetimeList = new ArrayList<String>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date now = new Date();
		// Builds seven yyyy-MM-dd dates from today on; Calendar.add moves past the end of a month
		// into the next one, so the last day of a month plus one gives the 1st of the next.
		for (int i = 0; i < 7; i++) {
			if (i == 0) {
				datetimeList.add(format.format(now));
			} else {
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(now);
				calendar.add(Calendar.DAY_OF_MONTH, i);// i 天之后的日期
				datetimeList.add(format.format(calendar.getTime()));
			}
		}

		TimeDialog dialog = new TimeDialog(this, datetimeList, null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog tags the chosen view with a string array; its first two
						// entries are joined with a space to make the displayed time.
						String[] timeData = (String[]) v.getTag();
						txt_time.setText(timeData[0] + " " + timeData[1]);
						txt_time.setTextColor(0xff282828);
					}
				});
		setDialog(dialog);
	}

	public void setDialog(Dialog dialog) {
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		dialog.show();

		// Removing the decor padding and setting MATCH_PARENT width makes the bottom-anchored
		// dialog span the full screen width.
		window.getDecorView().setPadding(0, 0, 0, 0);
		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	@Override
	protected View.OnClickListener SaveHander() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title-bar save button and btnBook share the same validate-then-post path.
				if (validate()) {
					postBookList();
				}
			}
		};
		return listener;
	}

	private void postBookList() {
		loadDialog.show();
		JSONObject bookObject = getBookObject();
		// If the user JSON has no token, null is passed and the request is still sent.
		String accessToken = null;
		try {
			accessToken = user.getString("accessToken");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		httpClient.post("api/Schedule", accessToken, bookObject,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// Only a 200 status dismisses the dialog and offers the jump to the
						// schedule.
						if (statusCode == 200) {
							loadDialog.dismiss();

							messageBox.Confirm("预约成功！，是否跳转到看房日程？",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(
													ListsPrebookActivity.this,
													NavActivity.class);
											// Opens NavActivity with the same tag extra of 1 that
											// ListsSuccessActivity uses.
											intent.putExtra("tag", 1);
											startActivity(intent);
										}
									});
						}
					}

					@Override
					public void onFailure(Throwable e, String errorResponse) {
						loadDialog.dismiss();
					}
				});
	}

	private JSONObject getBookObject() {
		JSONObject bookObject = new JSONObject();
		try {
			bookObject.put("Houses", getHouseList());
			bookObject.put("Customer", getUserObject());
			// The button texts are sent as they are, i.e. the "date time" string that the picker
			// wrote.
			bookObject.put("BookDate", btnBookTime.getText());
			bookObject.put("OptionBookDate", btnBookTimebak.getText());
			// getCoordObject takes longitude first and latitude second.
			bookObject.put("Coordinate", getCoordObject(
					currentHouse.getLng(), currentHouse.getLat()));
			bookObject.put("City", Const.currentCity.getName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bookObject;
	}

	private JSONObject getCoordObject(double lon, double lat) {
		JSONObject coordObject = new JSONObject();
		try {
			coordObject.put("Longitude", lon);
			// Latitude is sent under the key "Dimension".
			coordObject.put("Dimension", lat);
		} catch (JSONException e) {
		}
		return coordObject;
	}

	private JSONObject getUserObject() {
		JSONObject userObject = new JSONObject();
		try {
			userObject.put("Id", user.getInt("id"));
			userObject.put("Name", user.getString("name"));
			// get keeps whatever JSON type the phone value is stored as.
			userObject.put("Phone", user.get("phone"));
			userObject.put("IsMan", user.getBoolean("isMan"));
			// A missing key stops the remaining puts, and the partly filled object is still
			// returned.
			userObject.put("Picture", user.getString("picture"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userObject;
	}

	/**
	 * Category 1 gives 租, category 0 with type 0 gives 售, and any other pair gives 新, e.g.
	 * category 0 with type 1 gives 新.
	 */
	private String getTtradeType(int category, int type) {
		String tradeType = "新";
		if (category == 1)
			// 租
			tradeType = "租";
		else if (category == 0 && type == 0) {
			tradeType = "售";
		}
		return tradeType;
	}

	private JSONArray getHouseList() {
		JSONArray houseObJArray = new JSONArray();
		// The array put comes last in the try, so a house whose fields throw is left out of the
		// array.
		for (House house : houseList) {
			JSONObject houseObj = new JSONObject();
			try {
				houseObj.put("Id", house.getId());
				houseObj.put("Name", house.getTitle());
				houseObj.put("Price", house.getPrice());
				houseObj.put("RoomType", house.getHouseType());
				houseObj.put("Size", house.getArea());
				houseObj.put("Floor", house.getFloorLevel());
				houseObj.put("FrontCover", house.getImgUrl());
				houseObj.put("Tags", house.getTags());
				houseObj.put("TtradeType",
						getTtradeType(house.getCategory(), house.getType()));
				houseObj.put("PublishTime", house.getUpdateTime());
				houseObj.put("UserId", user.get("id"));
				houseObj.put("Estate", getEstateObject(house));
				houseObJArray.put(houseObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return houseObJArray;
	}

	private JSONObject getEstateObject(House house) {
		JSONObject estateObj = new JSONObject();
		try {
			// The estate reuses the house title as its name and the house's own coordinate.
			estateObj.put("Name", house.getTitle());
			estateObj.put("Coordinate",
					getCoordObject(house.getLng(), house.getLat()));
			estateObj.put("City", Const.currentCity.getName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return estateObj;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false even after finishing, so the key event is not marked as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	public void toDeleteTime(View view) {

	}

	private boolean validate() {
		boolean ret = false;
		// The placeholder text means no time has been chosen yet; the preferred time is checked
		// first, so at most one warning shows at a time.
		if (btnBookTime.getText().equals("点击选择")) {
			messageBox.Warning("请选择约看时间（首选）");
		} else if (btnBookTimebak.getText().equals("点击选择")) {
			messageBox.Warning("请选择约看时间（备选）");
		} else {
			ret = true;
		}
		return ret;
	}

	@Override
	public void onClick(View view) {
		isLogin(this);
	}

	private boolean checkUser() {
		boolean ret = true;
		if (user == null) {
			ret = false;
			// With no user, the form is hidden and the login prompt layout is shown instead.
			contentView.setVisibility(View.GONE);

			initWithLayout(ViewLayout.NoLogin, null);
		} else {
			initWithLayout(ViewLayout.All_Close, null);
			// With a user, the common layout is hidden and the form is refilled on every check.
			commonView.setVisibility(View.GONE);
			setView();
			contentView.setVisibility(View.VISIBLE);
		}
		return ret;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning after logging in elsewhere shows the form.
		checkUser();
	}

	private LocationListener locationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			// Each fix delivered to the listener overwrites the stored coordinates.
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.d("Location", "onStatusChanged");
		}

		public void onProviderEnabled(String provider) {
			Log.d("Location", "onProviderEnabled");
		}

		public void onProviderDisabled(String provider) {
			Log.d("Location", "onProviderDisabled");
		}
	};

	/**
	 * 获取地理位置
	 */
	private void getLocation() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		String locationProvider = LocationManager.NETWORK_PROVIDER;
		// 获取上次的定位
		Location currentLocation = null;
		// Uses the network provider's last fix; when there is none, updates are requested with no
		// minimum time or distance.
		currentLocation = locationManager.getLastKnownLocation(locationProvider);
		if (currentLocation == null) {
			locationManager.requestLocationUpdates(locationProvider, 0, 0,
					locationListener);
		}

		Geocoder geocoder = new Geocoder(this);
		try {
			// When there is no last fix, the empty catch leaves the coordinates at their previous
			// values, 0.0 at first.
			latitude = currentLocation.getLatitude();
			longitude = currentLocation.getLongitude();

		} catch (Exception e) {

		}
	}
}
