/*
 * Shows a one-column drop-down PopupWindow under an anchor view, listing the given strings, and
 * hands the tapped string to a SelectCallBack. The constructor only stores the activity, anchor,
 * items and callback. Each show call inflates a fresh layout and replaces mPopWin. A tap calls the
 * callback first, then dismisses the popup directly and again through the Handler's message 1.
 */
package com.welvavio.common;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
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
 * 下拉列表选择框
 *
 */
public class SelectListView{
	private Activity pActivity;
	private PopupWindow mPopWin;
	private ListView rootList;
	private LinearLayout layout;
	private String[] items;
	private View anchor;
	private SelectCallBack callback;
    
	/**
	 * Created as a field, so it binds to the looper of the thread that constructs this object.
	 * Message 1 dismisses the popup, and message 0 does nothing.
	 */
	private Handler hander = new Handler(){
		@Override
		public void handleMessage(Message m) {
			super.handleMessage(m);
    		switch(m.what){    			
    			case 0:
    				break;
    			case 1:
    				if(mPopWin!=null)mPopWin.dismiss();    		    	
    		    	break;
    		}
		}
	};
	
	public SelectListView(Activity pActivity,View anchor,String[] items,SelectCallBack callback){
		this.pActivity = pActivity;
		this.items = items;
		this.anchor = anchor;
		this.callback = callback;
	}
	
	public void show(){
		DisplayMetrics dm = new DisplayMetrics();
		pActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Defaults are the full display size, image id 0 and the downward animation style.
		show(dm.widthPixels,dm.heightPixels,0,R.style.AnimationToDown2);
	}
	
	public void show(int width,int height,int imgID,int animStyle){
		layout = (LinearLayout) LayoutInflater.from(pActivity).inflate(R.layout.cell_mh_filter, null);      
        rootList =  (ListView) layout.findViewById(R.id.rootcategory);
        
        FilterListAdapter cla = new FilterListAdapter(pActivity,this.items);
        cla.setImgId(imgID, 0);
        rootList.setAdapter(cla);
        cla.notifyDataSetChanged();

        mPopWin = new PopupWindow(layout,width,height,true);

        mPopWin.setBackgroundDrawable(new BitmapDrawable());
        mPopWin.setFocusable(true);
        mPopWin.setOutsideTouchable(true);        
        mPopWin.setAnimationStyle(animStyle);        
        // Offset 5 px right and 1 px down from the anchor's bottom-left corner.
        mPopWin.showAsDropDown(anchor, 5, 1);    
        mPopWin.update();
        rootList.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				// The position indexes items directly, so the adapter must list items in the same
				// order.
				callback.done(items[(int)position]);
				if(mPopWin!=null)mPopWin.dismiss();
				// Dismissing an already closed PopupWindow has no further effect, so this second
				// dismissal only matters if the popup is still showing.
				hander.sendEmptyMessage(1);
			}
        });
	}
	
}
