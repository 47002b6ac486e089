/*
 * Hosts two tabs for one listing category read from the launching Intent: a map tab and a list
 * tab, with the right title button switching between them. Category 2 uses NewHouseActivity as the
 * list and hides the search bar and switch button. Any other category uses HouseListActivity with
 * the passed url and publishes the search view through SearchText.textView. The screen opens on
 * the list tab, and isMap tracks which tab the button last chose.
 */
package com.welvavio;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.welvavio.other.SearchText;

/**
 * <p>
 * <strong>地图列表</strong>
 * </p>
 */
public class HouseActivity extends TabActivity implements View.OnClickListener {

	private Button leftButton;
	private TextView txt_Title;
	LinearLayout searchLayout;
	/**
	 * False while the list tab shows; flipped on each tap of the switch button.
	 */
	private Boolean isMap = false;
	TabHost tabHost;
	Intent mapView;
	Intent houseView;
	
	private TextView searchView;
	private Button rightButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house);
		initWithView();
	}

	protected void initWithView() {
		Intent intent = getIntent();
		// Defaults to 0 when the launcher omits the extra.
		int category = intent.getIntExtra("category", 0);
		
		tabHost = getTabHost();

		// Map Intent
		mapView = new Intent(this, MapActivity.class);
		mapView.putExtra("category", category);

		rightButton = (Button) findViewById(R.id.common_right);
		
		txt_Title = (TextView) findViewById(R.id.common_center);
		searchView = (TextView) findViewById(R.id.edit_search);
		searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
		//根据不同的情况来调整搜索框 地图切换按钮的状态 当为新房的时候不显示搜索框和 button
		if (category == 2) {
			houseView = new Intent(this,NewHouseActivity.class);
			searchLayout.setVisibility(View.GONE);
			txt_Title.setVisibility(View.VISIBLE);
			txt_Title.setText("新房");
			rightButton.setVisibility(View.GONE);
		} else {
			// Static field, so other classes can reach this search view without a reference to
			// this activity.
			SearchText.textView = searchView;
			String url = intent.getStringExtra("url");
			houseView = new Intent(this, HouseListActivity.class);
			houseView.putExtra("url", url);
			houseView.putExtra("category", category);
			
		}

		// Create the Intents for the tabs
		TabHost.TabSpec mapTab = buildTabSpec("map", R.string.str0,
				R.drawable.icon_home, mapView);
		TabHost.TabSpec houseTab = buildTabSpec("house", R.string.str1,
				R.drawable.icon_home, houseView);	

		// Add the tab to the tabHost
		tabHost.addTab(mapTab);
		tabHost.addTab(houseTab);

		rightButton.setOnClickListener(this);
		
		// The tags come from the buildTabSpec calls above; the starting tab and button icon match
		// isMap's initial false.
		tabHost.setCurrentTabByTag("house");
		rightButton.setBackgroundResource(R.drawable.icon_change_active);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.common_right:
			
			// The icon marks the tab shown: icon_change on the map, icon_change_active on the
			// list.
			if(isMap == false){
				rightButton.setBackgroundResource(R.drawable.icon_change);
				tabHost.setCurrentTabByTag("map");
			}else {
				rightButton.setBackgroundResource(R.drawable.icon_change_active);
				tabHost.setCurrentTabByTag("house");	
			}
			//取反
			isMap = !isMap;
			break;
		case R.id.common_left:
			finish();
			break;
		}
	}

	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		// Both tabs use the same icon; only the tag, label and content differ.
		CharSequence charSequence = getString(resLabel);
		Drawable drawable = getResources().getDrawable(resIcon);
		return this.tabHost.newTabSpec(tag).setIndicator(charSequence, drawable)
				.setContent(content);
	}

}
