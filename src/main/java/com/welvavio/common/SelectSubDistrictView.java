/*
 * Shows a two-level drop-down picker: a left list of six fixed first-level labels, and a right
 * list with the matching row of districtItems. Tapping a left row other than 0 refills the right
 * list through showSub, which highlights that left row after a short delay through the Handler.
 * Tapping left row 0, or any right row, closes the popup and passes a string to the
 * SelectCallBack. levelOnePosition links the two lists by recording which group the right list is
 * showing.
 */
package com.welvavio.common;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welvavio.R;
import com.welvavio.adapter.FilterListAdapter;

/**
 * 两级下拉列表
 * 选城市-选区
 *
 */
public class SelectSubDistrictView{
	private Activity pActivity;
	private PopupWindow mPopWin;
	private ListView rootList;
	private ListView childList;
	private LinearLayout layout;
	private View anchor;
	private SelectCallBack callback;
	private int levelOnePosition = 0;
    /**
     * Index-aligned with districtItems, so label i pairs with group i. Row 0 has an empty group
     * because tapping it returns at once.
     */
    private String[] districtItemH = new String[] { "全城", "青秀区", "西乡塘区", "兴宁区", "江南区","良庆区"}; 
    /**
     * Each non-empty group starts with a catch-all entry at index 0, which a right-list tap
     * returns unchanged.
     */
    String[][] districtItems = new String[][]{
			new String[]{},
    		new String[]{"不限","青秀1","青秀2","青秀3","青秀4","青秀5","青秀6","青秀7","青秀8","青秀9","青秀10","青秀11"},
    		new String[]{"不限","西乡塘1","西乡塘2","西乡塘3","西乡塘4","西乡塘5","西乡塘6"},
    		new String[]{"不限","兴宁1","兴宁2","兴宁3","兴宁4","兴宁5"},
    		new String[]{"不限","江南1","江南区2","江南区3","江南4","江南5","江南6","江南7"},
    		new String[]{"不限","良庆1","良庆2","良庆3","良庆4","良庆5"}
    };

	/**
	 * Message 10 carries a row position and recolours the left list: every visible row gets
	 * graywhite1, then that row gets graywhite2. Message 1 dismisses the popup.
	 */
	private Handler hander = new Handler(){
		@Override
		public void handleMessage(Message m) {
			super.handleMessage(m);
    		switch(m.what){    			
    			case 10:
    				Bundle data = m.getData();
    				int position = data.getInt("position");
    				// Skips the highlight when the list has fewer laid-out children than the
    				// position.
    				if(rootList.getChildCount()>position){
        				View view = rootList.getChildAt(position);       				
        				for(int i=0;i<rootList.getChildCount();i++){
        					View v = (View)rootList.getChildAt(i);
        					if(v.getDrawingCacheBackgroundColor()!=R.color.graywhite1){
        						v.setBackgroundColor(pActivity.getResources().getColor(R.color.graywhite1));
        					}
        				}  
        				view.setBackgroundColor(pActivity.getResources().getColor(R.color.graywhite2));    			
    				} 			
    				break;
    			case 1:
    				if(mPopWin!=null)mPopWin.dismiss();    		    	
    		    	break;
    		}
		}
	};
	
    public  SelectSubDistrictView(Activity pActivity,View anchor,SelectCallBack callback){
    	this.pActivity = pActivity;
    	this.anchor = anchor;
    	this.callback = callback;
    }

	public void show(){
		DisplayMetrics dm = new DisplayMetrics();
		pActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Defaults to the full display size.
		show(dm.widthPixels,dm.heightPixels);
	}
	
	public void show(int width,int height){
		layout = (LinearLayout) LayoutInflater.from(pActivity).inflate(R.layout.cell_mh_filter_district, null);      
        rootList =  (ListView) layout.findViewById(R.id.rootcategory);
        //------------------------城市(一级)
        FilterListAdapter cla = new FilterListAdapter(pActivity,this.districtItemH);
        rootList.setAdapter(cla);
        cla.setImgId(R.drawable.mh_ic_location, 1);
        cla.notifyDataSetChanged();
        //------------------------区县（二级）
        childList = (ListView) layout.findViewById(R.id.childcategory);
        // Opens with group 1 in the right list and levelOnePosition set to 1, rather than the
        // empty group 0.
        showSub(1);
        
        mPopWin = new PopupWindow(layout,width,height,true);

        mPopWin.setBackgroundDrawable(new BitmapDrawable());
        mPopWin.setFocusable(true);
        mPopWin.setOutsideTouchable(true);        
        mPopWin.setAnimationStyle(R.style.AnimationToDown2);        
        // Shifted 100 px left of the anchor and 1 px below it.
        mPopWin.showAsDropDown(anchor, -100, 1);    
        mPopWin.update();
        rootList.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				// Row 0 shows no second level; the callback gets the first label instead.
				if(position!=0){
					showSub(position);
				}
				else{
					if(mPopWin!=null)mPopWin.dismiss();	
					callback.done("全城");
					hander.sendEmptyMessage(1);
				}
			}
        });
        childList.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				
				if(mPopWin!=null)mPopWin.dismiss();
				// Reads the group last shown by showSub. For example, after tapping left row 3,
				// right row 2 returns the third entry of group 3.
				callback.done(districtItems[levelOnePosition][position]);
				hander.sendEmptyMessage(1);
			}
        });
	}
	
	private void showSub(int position){
		// Swaps the right list to the given group and records it. It then posts message 10 with a
		// 100 ms delay, so the highlight runs once the left list's rows exist as children.
		levelOnePosition = position;
		FilterListAdapter childcla = new FilterListAdapter(pActivity,districtItems[position]);
        childcla.setImgId(0, 0);
        childList.setAdapter(childcla);
        childcla.notifyDataSetChanged();
        Message msg = new Message();
        msg.what = 10;
        Bundle data = new Bundle();
        data.putInt("position", position);
        msg.setData(data);
        hander.sendMessageDelayed(msg, 100);  
	}

}
