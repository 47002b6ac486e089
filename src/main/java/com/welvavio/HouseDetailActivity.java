/*
 * Shows the details of a House passed in through the intent, choosing one of three detail
 * fragments by the house's type (0, 1 or 2). A bottom menu lets the user toggle a local
 * "collected" record in the DbHelper tables, book a viewing, or share a web link. The focus and
 * booking actions each run on a worker thread that polls isLoadData every 300 ms until
 * setCurrentHouse supplies the loaded house. The focus result then goes back to the main thread
 * through the handler, while booking starts ListsPrebookActivity straight from the worker.
 */
package com.welvavio;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvavio.common.AsyncHttpManager;
import com.welvavio.common.DbHelper;
import com.welvavio.common.Utility;
import com.welvavio.models.House;
import com.welvavio.share.ShareDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class HouseDetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Message code the handler maps to setFocus, so the view update runs on the main thread.
	 */
	static final int FOCUS = 1;
	
	private LinearLayout bottommenu;
	private FrameLayout contentFragment;

	private ImageView img_focus;
	private ImageView img_share;
	private Button btnLook;
	
	/**
	 * category, id, type and houseTypeID are copied from the intent's house, so they keep those
	 * values after setCurrentHouse swaps in another House object.
	 */
	private int category = 0;
	private long id = 0;
	
	private DbHelper db;
	private House currentHouse;
	private boolean isScheduleHouse = false;
	
	private Handler handler;
	private Thread focusThread;
	private Runnable focusRunnable;
	
	private Thread bookThread;
	private Runnable bookRunnable;
	
	/**
	 * Volatile so polling threads see the write made in setCurrentHouse, along with the
	 * currentHouse assigned just before it.
	 */
	private volatile boolean isLoadData = false;
	
	private int type;
	private int houseTypeID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_detail);
		
		// Order matters: initWithUI reads type, currentHouse and db set here. The btnLook listener
		// uses bookThread, which initThread creates before any click can be dispatched.
		initWithData();
		initWithLayout(ViewLayout.All_Close, null);
		initWithUI();
		
		initHandler();
	
		initThread();
	}
	

	private void initWithData()
	{
		isScheduleHouse = getIntent().getBooleanExtra("isScheduleHouse", false);
		currentHouse = (House)getIntent().getSerializableExtra("house");
		
		category = currentHouse.getCategory();
		id = currentHouse.getId();
		type = currentHouse.getType();
		db = new DbHelper(this);
		db.createCollectHouseTable();
		
		// for house types the category field carries the house type id
		if(type == 2)
		{
			// For type 2 the category is zeroed after being saved, so collect lookups and inserts
			// use category 0.
			houseTypeID = currentHouse.getCategory();
			currentHouse.setCategory(0);
		}
	}
	
	private void initHandler()
	{
		handler = new Handler(){   
		     @Override   
		     public void handleMessage(Message msg) {   
		          switch (msg.what) {   
		          case FOCUS:   
		        	  setFocus();
		        	  break;   
		          }   
		     }   
		};
	}
	
	
	@SuppressLint({"SetJavaScriptEnabled","JavascriptInterface"})
	protected void initWithUI()
	{		
		if(type != 0)
		{
			initWithCommonTitle(currentHouse.getTitle(), ButtonType.None, ButtonType.None);		
		}
		else
		{
			initWithCommonTitle("房源详情", ButtonType.None, ButtonType.None);	
		}
		
		bottommenu = (LinearLayout)findViewById(R.id.bottommenu);
		if(isScheduleHouse)
		{
			bottommenu.setVisibility(View.GONE);
		}
		
		img_focus = (ImageView) findViewById(R.id.img_focus);
		
		// The starting icon reflects whether a row with this id and category already exists in the
		// collect table.
		if( isCollected() == true )
		{
			Drawable drawable = getResources().getDrawable(R.drawable.guanzhu_active);
			img_focus.setImageDrawable(drawable);
		}
		else
		{
			Drawable drawable = getResources().getDrawable(R.drawable.icon_guanzhu);
			img_focus.setImageDrawable(drawable);
		}
		
		btnLook = (Button)findViewById(R.id.btnLook);
		initContentFragment();
	
		btnLook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// A Thread can't be restarted, so a fresh one is made. It is only made when no
				// earlier one is still waiting, so repeated taps before loading finishes start one
				// booking.
				if(!bookThread.isAlive())
				{
					bookThread = new Thread(bookRunnable);
					bookThread.start();
				}
			}
		});
	}
	
	private void initThread()
	{
		// both runnables wait until the fragment has delivered the loaded house
		focusRunnable = new Runnable() {   
            @Override   
            public void run() {
            	
            	// An interrupt is only logged and the loop goes on; the thread ends only once
            	// isLoadData is true.
            	while(isLoadData == false)
            	{
	               try {   
	                   Thread.sleep(300);   
	               } catch (InterruptedException e) {
	            	   e.printStackTrace();
	               } 
            	}
            	
                Message msg = new Message();
        		msg.what = FOCUS;
        		msg.setTarget(handler);
        		handler.sendMessage(msg);
            }   
		};
		
		bookRunnable = new Runnable(){

			@Override
			public void run() {
				while(isLoadData == false)
            	{
	               try {
	                   Thread.sleep(300);   
	               } catch (InterruptedException e) {
	            	   e.printStackTrace();
	               } 
            	}
				
				// Runs on the worker thread and passes whichever House setCurrentHouse stored
				// last.
				gotoListsPrebook();
				
			}
		};
		
		focusThread = new Thread(focusRunnable);
	    bookThread = new Thread(bookRunnable);
	}
	
	public void setCurrentHouse(House h)
	{
		// The house is assigned before the flag is raised, so a thread released by the flag reads
		// this house.
		currentHouse = h;
		
		isLoadData = true;
	}
	
    private void gotoListsPrebook()
    {
    	Intent intent = new Intent(HouseDetailActivity.this, ListsPrebookActivity.class);
        
    	// The prebook screen receives a one-element list under the key "list".
    	List<House> houseList = new ArrayList<House>();
        
        houseList.add(currentHouse);
        
        Bundle b = new Bundle();
	    b.putSerializable("list", (Serializable)houseList);
	    intent.putExtras(b);
	    	
	    // FLAG_ACTIVITY_NEW_TASK puts the prebook screen in a new task, as the flag defines.
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
    }
	
	
	private void initContentFragment()
	{
		contentFragment = (FrameLayout)findViewById(R.id.id_content);
		if(contentFragment != null)
    	{
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			if(type == 0)
			{
				RDetailFragment  rDetailFragment = new RDetailFragment();
				Bundle bundle = new Bundle();
				// The long id is cast to int for the bundle.
				bundle.putInt("id", (int)id);
				bundle.putInt("category", category);
				rDetailFragment.setArguments(bundle);
				
				transaction.add(R.id.id_content, rDetailFragment).commit();
				
			}
			else if(type == 1)
			{
				int houseId = currentHouse.getId();
				NDetailFragment  nDetailFragment = new NDetailFragment();
				
				Bundle bundle = new Bundle();
				bundle.putInt("id", houseId);
				nDetailFragment.setArguments(bundle);
				
				transaction.add(R.id.id_content, nDetailFragment).commit();
				
			}
			else if(type == 2)
			{
				// Type 2 houses are marked type 1 on the shared House object before the fragment
				// is added.
				currentHouse.setType(1);
				TDetailFragment  tDetailFragment = new TDetailFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("id", houseTypeID);
				tDetailFragment.setArguments(bundle);
				
				transaction.add(R.id.id_content, tDetailFragment).commit();
				
			}
    	}
	}
	
	public void gotoImageBrowse(List<String> urlList, int index, String title)
	{
		Intent intent = new Intent(HouseDetailActivity.this, ImageBrowserActivity.class);
        intent.putExtra("title", title);
        // The list is copied into a String array sized to the list, with index giving the starting
        // image.
        intent.putExtra("urls", urlList.toArray(new String[urlList.size()]));
        intent.putExtra("index", index);
		startActivity(intent);
	}
	
	/*本房源是否已经预约过*/
	private boolean isPrebook()
	{
		// Any matching row in the prebook table counts as already booked.
		String selection = "id = ? and category = ?";
		String id = String.valueOf(currentHouse.getId());
		String category = String.valueOf(currentHouse.getCategory());
		String selectionArgs[] = {id, category};
		
		List<House> dbHouses = db.getPreBookHouses(selection, selectionArgs, null);
		if(dbHouses.size() > 0)
		{
			return true;
		}
		return false;
	}
	
	/*本房源是否已经被收藏进本地数据库*/
	private boolean isCollected()
	{
		String selection = "id = ? and category = ?";
		String id = String.valueOf(currentHouse.getId());
		String category = String.valueOf(currentHouse.getCategory());
		String selectionArgs[] = {id, category};
		
		List<House> dbHouses = db.getCollectHouses(selection, selectionArgs, null);
		if(dbHouses.size() > 0)
		{
			return true;
		}
		return false;
	}
	
	final class WelvaVioJavascript {
        
        @JavascriptInterface
        public void look(String houseId){
        	
        }

        @JavascriptInterface
        public void collect(String houseId){
        	
        	Utility.Toast(HouseDetailActivity.this, "加入收藏成功");
        }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{ 
		// Only the first back press, not key repeats, finishes the activity. Every key returns
		// false, leaving it unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			this.finish();
			
		    return false;
		} 
		return false;
	}

	
	public void focus(View v){
		// Same guard as the booking button: a new poller starts only when the previous one has
		// finished.
		if(!focusThread.isAlive())
		{
			focusThread = new Thread(focusRunnable);
			focusThread.start();
		}
	}
	
	public void setFocus(){
		// Toggles the record: an existing row is deleted and the plain icon shown; otherwise the
		// house is inserted and the active icon shown.
		if(isCollected() == true){
			db.deleteCollectHouse(currentHouse.getId(), currentHouse.getCategory());
			Drawable drawable = getResources().getDrawable(R.drawable.icon_guanzhu);
			img_focus.setImageDrawable(drawable);
		}
		else{
			db.insertCollectHouse(currentHouse);
			Drawable drawable = getResources().getDrawable(R.drawable.guanzhu_active);
			img_focus.setImageDrawable(drawable);
		}
	}
	
	public void share(View v){
		String url = "";
		if(type == 0)
		{
			// Example: type 0, category 0, id 42 gives "S/42.html"; any other category gives
			// "R/42.html".
			url = (category == 0? "S/" : "R/")  + id + ".html";
		}
		else if(type == 1)
		{
			int houseId = currentHouse.getId();
			url = "N/" + houseId + ".html";
		}
		else if(type == 2)
		{
			int houseId = houseTypeID;
			// Also resets category to 0 and type to 1 on currentHouse. Example: houseTypeID 7
			// gives "N/h7.html".
			currentHouse.setCategory(0);
			currentHouse.setType(1);
			url = "N/h" + houseId + ".html";
		}

		ShareDialog share = new ShareDialog(this);
		share.setTitle("优居");
		share.setContent(currentHouse.getTitle());
		// The relative path is appended directly to AsyncHttpManager.serverUrl.
		share.setUrl(String.format("%s%s", AsyncHttpManager.serverUrl, url));
		share.show();
	}

	@Override
	public void onClick(View v) {
		// Opens NavActivity with extra "tag" set to 1, whichever view was clicked.
		Intent intent = new Intent();
		intent.setClass(HouseDetailActivity.this, NavActivity.class);
		intent.putExtra("tag", 1);
		startActivity(intent);
	}
	
	@Override
	protected void onDestroy() 
	{
		// The database is closed before the superclass tears down the activity.
		db.close();
		super.onDestroy();
	}
}
