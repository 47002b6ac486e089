/*
 * Hosts the app's bottom navigation: three tabs (home, schedule, users) in a TabHost, switched by
 * a RadioGroup whose child index matches the tab tag number. onCreate also starts the
 * data-download and GPS services. An optional "tag" extra picks the opening tab; without it the
 * home tab opens and a version check runs.
 */
package com.welvavio;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.welvavio.common.UpdateMessageBox;
import com.welvavio.common.UpdateUtil;
import com.welvavio.service.DataDownService;
import com.welvavio.service.GpsService;

import cn.ixmeren.welvavio.models.Version;

@SuppressWarnings("deprecation")
public class NavActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {
	
	private int fileSize;
	private int progress;
	private static final int DOWNLOAD = 1;
	private static final int COMPLATE = 2; 
	
	
	private UpdateMessageBox downloadDialog;
	private Thread thread;
    private String sdcardPath = "";
    private Boolean isPadding = false;
	private Version modelVersion = new Version();
	private View loadingBar;
	private UpdateUtil updateUtil; // kept until the version reply is handled (loopj holds its handler weakly)

	TabHost tabHost;
	Intent view0;
	Intent view1;
	Intent view2;
	Intent view3;
	Intent view4;
	
	private RadioGroup mRadioGroup;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Comes after requestWindowFeature, which Android only accepts before content is set.
		setContentView(R.layout.activity_nav);
		// 启动时下载本地城市、楼盘、区域数据（仅首次），并定位当前城市
		startService(new Intent(this, DataDownService.class));
		startService(new Intent(this, GpsService.class));

		view0 = new Intent(this,HomeActivity.class);
		view1 = new Intent(this,ScheduleActivity.class);
		view2 = new Intent(this,UsersActivity.class);
		mRadioGroup = (RadioGroup) findViewById(R.id.main_radio);
		mRadioGroup.setOnCheckedChangeListener(this);
		// startIntent assigns tabHost, so it must run before skipToTagView uses it.
		startIntent();
		skipToTagView();
	}

	
	/**
	 * 带tag跳转到某个界面
	 */
	private void skipToTagView(){
		// 10 is the default and means no tag was passed.
		int tag = getIntent().getIntExtra("tag", 10);
		
		if(tag == 10){
			
			tabHost.setCurrentTabByTag("view0");
			//软件升级验证
			updateUtil = new UpdateUtil();
			updateUtil.CheckVersion(this);
		}else{
			// Tag n selects tab "view"+n. Checking radio button 1 or 2 also fires
			// onCheckedChanged, which selects the same tab and recolors the labels; tag 0 leaves
			// the radio group as laid out.
			tabHost.setCurrentTabByTag("view" + tag);
			if(tag == 1){
				RadioButton radio1 = (RadioButton)findViewById(R.id.radio_button1);
				radio1.setChecked(true);
			}else if(tag == 2){
				RadioButton radio2 = (RadioButton)findViewById(R.id.radio_button2);
				radio2.setChecked(true);
			}
		}
	}
	
	private void startIntent() {

		tabHost = getTabHost();
		TabHost.TabSpec spec = buildTabSpec("view0", R.string.str0,R.drawable.icon_home, view0);
		tabHost.addTab(spec);
		
		spec = buildTabSpec("view1", R.string.str2,R.drawable.icon_3_n, view1);
		tabHost.addTab(spec);
		

		spec = buildTabSpec("view2", R.string.str4,R.drawable.icon_5_n, view2);
		tabHost.addTab(spec);

	}
	
	/**
	 * Each tab shows a label and icon from resources and launches its Intent as content.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,final Intent content) 
    {
            return tabHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon)).setContent(content);    
    }

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
		// Every child is cast to RadioButton, and child i selects tab "view"+i, so the radio
		// buttons must stay in the same order as the tabs.
		int count = radioGroup.getChildCount();
    	for(int i = 0; i < count; i++){
    		RadioButton view = (RadioButton) radioGroup.getChildAt(i);
    		if(checkId == view.getId()){
    			tabHost.setCurrentTabByTag(String.format("view%s", String.valueOf(i)));
    			
    			ColorStateList csl =getResources().getColorStateList(R.color.theme_color);
    			view.setTextColor(csl);//选中时底部字体变为主题色
    			
    		}else{
    			
    			ColorStateList csl=getResources().getColorStateList(R.color.font_gary);
    			view.setTextColor(csl);//未选中时字体变灰
    		}
    	}
	}
}
