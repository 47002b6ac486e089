/*
 * Shows the cities from the local city table as a plain list. Tapping one sets Const.currentCity
 * to that City and closes the page.
 */
package com.welvavio;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welvavio.common.Const;
import com.welvavio.common.DbHelper;
import com.welvavio.models.City;

import java.util.ArrayList;

/**
 * 切换城市：列出本地城市表（DataDownService 下载）中的城市，选中后设为 Const.currentCity 并返回
 */
public class SwitchCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ArrayList<City> cities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switch_city);
		initWithCommonTitle("切换城市", ButtonType.Back, ButtonType.None);

		// The table is read once in onCreate and the database is closed right away. names is built
		// in the same order as cities, so the two lists share indexes.
		DbHelper db = new DbHelper(this);
		cities = db.selectCity(null, null);
		db.close();
		ArrayList<String> names = new ArrayList<String>();
		for (City city : cities) {
			names.add(city.getName());
		}
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Because the indexes match, the tapped row's position picks its City directly.
		Const.currentCity = cities.get(position);
		finish();
	}

	/**
	 * 返回键只关闭本页
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores the repeats sent while back is held down. False is returned
		// for every key, back included.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
}
