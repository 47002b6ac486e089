/*
 * Collects a customer's housing demand and posts it as JSON to the demand endpoint. The inputs are
 * four radio groups, a district picker screen, and area and price range fields. Each radio
 * listener restyles its group and writes the chosen value into the shared obj. The district result
 * fills the separate area object. submitData merges area, the four range strings and the user's
 * customer fields into obj just before posting, and only runs after validate passes. onResume
 * hides the form whenever no user is logged in, and the back key may ask for confirmation before
 * leaving.
 */
package com.welvavio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welvavio.other.HouseDialog;
import com.welvavio.other.LoadDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class RequireActivity extends BaseActivity implements TextWatcher{

	private LoadDialog dialog;
	private Button btnSubmit;
	/**
	 * Holds the district name and coordinate from DistrictActivity; it is attached to obj under
	 * "Area" only at submit time.
	 */
	private JSONObject area= new JSONObject();
	/**
	 * Request body built up step by step: each radio listener puts its own key, so a later choice
	 * in the same group overwrites the earlier value, and keys from other groups remain.
	 */
	private JSONObject obj = new JSONObject();
	private RadioGroup mrgroupRequireType;
	private RadioGroup mrgroupHouseType;
	private RadioGroup mrgroupRoomType;
	private RadioGroup mrgroupDecorateType;
	private LinearLayout mllayoutDistrict;
	private TextView mtxvDistrict;
	private EditText medtAreaMin;
	private EditText medtAreaMax;
	private EditText medtPriceMin;
	private EditText medtPriceMax;
	private TextView mtxtPriceUnit;
	private CheckBox cbAccede;
	private RelativeLayout contentLayout;
	
	/**
	 * These selected labels stay null until their group is first checked; validate and onKeyDown
	 * test them for emptiness rather than reading obj.
	 */
	private String mstrReauierType;
	private String mstrHouseType;
	private String mstrRoomType;
	private String mstrDecorateType;
	private String mstrArea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_require);
		initWithCommonTitle(getResources().getString(R.string.require),ButtonType.None,ButtonType.None);	
	    initWithUI();
	}

	private void initWithUI(){
		contentLayout = (RelativeLayout)findViewById(R.id.content_layout);
		
		mrgroupRequireType = (RadioGroup)findViewById(R.id.rgroup_require_type);
		mrgroupHouseType = (RadioGroup)findViewById(R.id.rgroup_house_type);
		mrgroupRoomType = (RadioGroup)findViewById(R.id.rgroup_room_type);
		mrgroupDecorateType = (RadioGroup)findViewById(R.id.rgroup_decorate_type);
		
		mtxtPriceUnit = (TextView)findViewById(R.id.txt_priceUnit);
		
		// Besides recording the demand type, this switches the price unit label: the lease option
		// shows a per-month unit, and every other option shows the ten-thousand unit.
		mrgroupRequireType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				try {
					mstrReauierType = getRequireText(group,checkedId);
					obj.put("DemandType", mstrReauierType);
					if(mstrReauierType.equals("租赁")){
						mtxtPriceUnit.setText("元/月");
					}
					else{
						mtxtPriceUnit.setText("万元");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		mrgroupHouseType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				try {
					mstrHouseType = getRequireText(group,checkedId);
					obj.put("Property", mstrHouseType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		// The room count is derived from the label's ending. Labels ending in the one-, two- or
		// three-room suffix map to 1, 2 and 3, and any other label maps to 4.
		mrgroupRoomType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				try {
					mstrRoomType = getRequireText(group,checkedId);
					if(mstrRoomType.endsWith("一居")){
						obj.put("Room",1);
					}
					else if(mstrRoomType.endsWith("二居")){
						obj.put("Room",2);
					}
					else if(mstrRoomType.endsWith("三居")){
						obj.put("Room",3);
					}
					else{
						obj.put("Room",4);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		mrgroupDecorateType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				try {
					mstrDecorateType = getRequireText(group,checkedId);
					obj.put("Decoration", mstrDecorateType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		mllayoutDistrict = (LinearLayout)findViewById(R.id.layout_district);
		mtxvDistrict = (TextView)findViewById(R.id.txt_district);
		// Opens the district picker with request code 0; its answer arrives in onActivityResult,
		// which fills mtxvDistrict and area.
		mllayoutDistrict.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RequireActivity.this,DistrictActivity.class);
				startActivityForResult(intent,0);
			}
		});
		
		medtAreaMin = (EditText)findViewById(R.id.edt_area_min);
		medtAreaMax = (EditText)findViewById(R.id.edt_area_max);
		
		medtPriceMin = (EditText)findViewById(R.id.edt_price_min);
		medtPriceMax = (EditText)findViewById(R.id.edt_price_max);
		
		// The activity itself is the single watcher for all four range fields, so area and price
		// both get the same two-decimal trimming in afterTextChanged.
		medtAreaMin.addTextChangedListener(this);
		medtAreaMax.addTextChangedListener(this);
		medtPriceMin.addTextChangedListener(this);
		medtPriceMax.addTextChangedListener(this);
		
		// Progress dialog shown by submitData and dismissed in every response callback, success or
		// failure.
		dialog = new LoadDialog(this, this.getResources().getString(R.string.submit_data));	
		btnSubmit = (Button)findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				if(validate()){
					submitData();
				}
			}
		});
			
	}
	
	/**
	 * Visits every child of the group, casting each to RadioButton, so the group must hold only
	 * radio buttons. The checked one is highlighted green with white text and the rest reset to
	 * gray. Returns the trimmed label of the child whose id equals checkedId, or null if none
	 * matches.
	 */
	private String getRequireText(RadioGroup group,int checkedId){
		int childCount = group.getChildCount();
		String text = null;
		for (int i = 0; i < childCount; i++) {
			RadioButton radioBtn = (RadioButton) group.getChildAt(i);
			if (checkedId == radioBtn.getId()) {// 添加选中标识
				radioBtn.setBackgroundResource(R.drawable.shap_customer_need_green);
				radioBtn.setTextColor(Color.WHITE);
				text = radioBtn.getText().toString().trim();
			} else {
				radioBtn.setBackgroundResource(R.drawable.shap_customer_need_gary);
				radioBtn.setTextColor(getResources().getColor(R.color.require_text_color));
			}
		}
		return text;
	}
	

	/**
	 * Shows the dialog first so it covers the whole asynchronous post; both callbacks dismiss it.
	 */
	private void submitData(){
		dialog.show();				

		try {
			// validate has already required the district text, so area normally holds the picker's
			// name and coordinate here.
			obj.put("Area", area);
			// Sizes and prices are sent as the typed strings, for example "80" and "120.5", not as
			// numbers.
			obj.put("MinSize", medtAreaMin.getText().toString());
			obj.put("MaxSize", medtAreaMax.getText().toString());
			obj.put("MinPrice", medtPriceMin.getText().toString());
			obj.put("MaxPrice", medtPriceMax.getText().toString());
			
			JSONObject customer = new JSONObject();
			// Customer fields are copied with optString, so any key missing from user is sent as
			// an empty string.
			customer.put("Id", user.optString("id"));
			customer.put("Name", user.optString("name"));
			customer.put("IsMan", user.optString("isMan"));
			customer.put("Picture", user.optString("picture"));
			obj.put("Customer", customer);
			
			NSLog("提交数据------>" + obj.toString());
		  
			// Posted with the user's access token. A 200 status opens DemandListActivity with a
			// "message" extra and closes this screen; any other status keeps the form open and
			// reports the error.
			httpClient.post("api/Demand", user.optString("accessToken"), obj, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					super.onSuccess(statusCode, response);
					if (statusCode == 200) {
						NSLog("返回数据------>" + statusCode + response.toString());
						dialog.dismiss();
						Toast.makeText(RequireActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(RequireActivity.this,DemandListActivity.class);
						intent.putExtra("message", "发布");
						startActivity(intent);
						finish();							
					}
					else {
						dialog.dismiss();							
						messageBox.Error("数据提交失败！");	
						Toast.makeText(RequireActivity.this,"提交数据失败",Toast.LENGTH_SHORT).show();
						NSLog("返回数据------>" + statusCode + response.toString());
					}				
				}				
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					dialog.dismiss();						
					messageBox.Error("网络异常,请检查！");
					NSLog("网络错误");
				}	
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes one string value into obj, logging and ignoring a JSONException.
	 */
	private void setJson(String str,String value){
		try {
			obj.put(str, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Checks the inputs in a fixed order and warns only about the first missing one. It returns
	 * true only when none of the checks fires. Each range requires both its minimum and maximum
	 * fields to be non-empty.
	 */
	private boolean validate(){
		if(TextUtils.isEmpty(mstrReauierType)){
			messageBox.Warning("请选择需求类型");
		}
		else if(TextUtils.isEmpty(mstrHouseType)){
			this.messageBox.Warning("请选择房屋类型");
		}
		else if(TextUtils.isEmpty(mtxvDistrict.getText())){
			this.messageBox.Warning("请选择区域");
		}
		else if(TextUtils.isEmpty(mstrRoomType)){
			this.messageBox.Warning("请选择居室");
		}
		else if(TextUtils.isEmpty(mstrDecorateType)){
			this.messageBox.Warning("请选择装修情况");
		}
		else if(TextUtils.isEmpty(medtAreaMin.getText()) || TextUtils.isEmpty(medtAreaMax.getText())){
			this.messageBox.Warning("请输入面积范围");
		}
		else if(TextUtils.isEmpty(medtPriceMin.getText()) || TextUtils.isEmpty(medtPriceMax.getText())){
			this.messageBox.Warning("请输入价格范围");
		}
		else
			return true;
		return false;
	}
	
	/**
	 * Docks the given HouseDialog at the bottom with the houseStyle animation. After show(), it
	 * clears the decor padding and stretches the window to full width with content height.
	 */
	public void setDialog(HouseDialog dialog){
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM); 
		window.setWindowAnimations(R.style.houseStyle);
		dialog.show();
		window.getDecorView().setPadding(0, 0, 0, 0);
		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}
	
    /**
     * Only the first press of a held back key, with repeat count 0, is handled. If no choice,
     * district, minimum area or minimum price is set, the screen closes at once; otherwise a
     * confirm box closes it only on acceptance. The method returns false in every case.
     */
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { 
        	if (TextUtils.isEmpty(mstrReauierType) && TextUtils.isEmpty(mstrHouseType) && TextUtils.isEmpty(mtxvDistrict.getText()) && TextUtils.isEmpty(mstrRoomType)
        			&& TextUtils.isEmpty(mstrDecorateType) && TextUtils.isEmpty(medtAreaMin.getText()) && TextUtils.isEmpty(medtPriceMin.getText())) {
				finish();
			}	
        	else{
        		messageBox.Confirm("信息尚未发布,确定离开吗?", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();						
					}
				});
        	}
        }
		return false;  
    }
    
    /**
     * A touch-down that reaches the activity hides the soft keyboard of the focused view, so
     * tapping empty space dismisses input.
     */
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        if(event.getAction() == MotionEvent.ACTION_DOWN){  
            if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null){  
                InputMethodManager manager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);  
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);                                  
            }  
        }  
        return super.onTouchEvent(event); 
    }
    
    /**
     * Any request code is accepted, and only RESULT_OK is acted on. The district label joins the
     * "root" and "child" extras with a space, for example "A" and "B" become "A B". That label and
     * the Lng/Lat extras, stored as Longitude and Dimension, go into area.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    Log.v("resultCode",requestCode+"");
	    switch (resultCode) {
		case RESULT_OK:
			mtxvDistrict.setText(data.getStringExtra("root")+" "+data.getStringExtra("child"));
			try {
				area.put("Name", mtxvDistrict.getText().toString());
				JSONObject coordinate = new JSONObject();
				coordinate.put("Longitude", data.getStringExtra("Lng"));
				coordinate.put("Dimension", data.getStringExtra("Lat"));
				area.put("Coordinate", coordinate);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
    
    /**
     * Re-checks login on every resume, so a user who logs in elsewhere and returns sees the form
     * instead of the login layout.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	if(user == null){
    		contentLayout.setVisibility(View.GONE);
			initWithLayout(ViewLayout.NoLogin,null);
    	}
    	else{
    		contentLayout.setVisibility(View.VISIBLE);
    		initWithLayout(ViewLayout.All_Close,null);
    	}
    }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	// Keeps at most two digits after the decimal point
	@Override
	public void afterTextChanged(Editable edt) {
		 	// The dot test covers every case. posDot <= 0 leaves text with no dot, or a leading
		 	// dot, untouched. For "12.345" the dot is at 2 and 6 - 2 - 1 = 3 digits follow it, so
		 	// the character at index 5 is deleted, leaving "12.34". The deletion changes the
		 	// Editable, which runs the watchers again on the shorter text.
		 	String temp = edt.toString();

	        int posDot = temp.indexOf(".");
	        if (posDot<= 0) return ;
	        if (temp.length() - posDot - 1 > 2)
	        {
	            edt.delete(posDot + 3, posDot + 4);
	        }
	}
}
