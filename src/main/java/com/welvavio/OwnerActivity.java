/*
 * Form for entrusting a property: the user picks a community in CommunityActivity, then enters an
 * address and rent and sell price ranges. The picked community's name and address come back
 * through onActivityResult, and its coordinates come from the shared cache. Submit first validates
 * the community and address, then posts one JSON object with owner, estate and price data, and
 * opens MyOwnerActivity on status 200. A shared TextWatcher limits each price field to two
 * decimals. Back leaves at once when all six fields are empty and asks for confirmation otherwise,
 * and onResume swaps the form for a login prompt while no user is set.
 */
package com.welvavio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welvavio.common.TimeUtil;
import com.welvavio.models.Estate;
import com.welvavio.models.KeyValuePairs;
import com.welvavio.other.HouseDialog;
import com.welvavio.other.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 委托房源
 */
public class OwnerActivity extends BaseActivity implements TextWatcher{
	/**
	 * Hidden by onResume while no user is logged in.
	 */
	private LinearLayout contentLayout;
	// 租金及售金
	private EditText et_rent_moneyMin, et_rent_moneyMax, et_sell_moneyMax,
			et_sell_moneyMin,etAdress;
	private TextView tvCommunity;
	
	private LinearLayout layout_community;
	private LoadDialog dialog;

	private List<KeyValuePairs> busList;
	private KeyValuePairs keyPairs;
	private Button btnSubmit;
	public static final int RESULT_COMMUNI = 100;
	/**
	 * Set only in onActivityResult, together with tvCommunity's text, so a non-empty community
	 * name in doValidate means this field has been filled before doSubmitData reads its
	 * coordinates.
	 */
	private Estate estate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_owner);
		super.initWithCommonTitle(
				getResources().getString(R.string.intrust_house),
				ButtonType.None,ButtonType.None);
		initWithUI();
		// All four price fields share this activity's afterTextChanged, which trims input past two
		// decimals.
		et_rent_moneyMin.addTextChangedListener(this);
		et_rent_moneyMax.addTextChangedListener(this);
		et_sell_moneyMin.addTextChangedListener(this);
		et_sell_moneyMax.addTextChangedListener(this);
	}

	private void initWithUI() {
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		dialog = new LoadDialog(this, getResources().getString(
				R.string.submit_data));
		// 提交按钮
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		tvCommunity = (TextView) findViewById(R.id.tvCommunity);
		etAdress = (EditText) findViewById(R.id.etAdress);
		// 委托信息
		et_rent_moneyMin = (EditText) findViewById(R.id.txt_owner_rentprice1);
		et_rent_moneyMax = (EditText) findViewById(R.id.txt_owner_rentprice2);
		et_sell_moneyMin = (EditText) findViewById(R.id.txt_owner_sellprice1);
		et_sell_moneyMax = (EditText) findViewById(R.id.txt_owner_sellprice2);
		busList = new ArrayList<KeyValuePairs>();
		keyPairs = new KeyValuePairs();
		keyPairs.setKey("sell");
		keyPairs.setValue("出售");
		keyPairs.setCheck(false);
		busList.add(keyPairs);
		
		keyPairs = new KeyValuePairs();
		keyPairs.setKey("hire");
		keyPairs.setValue("出租");
		keyPairs.setCheck(false);
		busList.add(keyPairs);
		layout_community = (LinearLayout) findViewById(R.id.layout_community);
		layout_community.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OwnerActivity.this,
						CommunityActivity.class);
				// Request code 0 is not checked later; onActivityResult switches only on the
				// result code.
				startActivityForResult(intent, 0);
			}
		});
		
		btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doValidate()) {
                    doSubmitData();
                }
            }
        });
	}

	/**
	 * 提交数据到后台
	 */
	@SuppressWarnings("deprecation")
	private void doSubmitData() {
		// The dialog is dismissed in the success, non-200 and network-failure callbacks.
		dialog.show();
		JSONObject obj = new JSONObject();
		JSONObject owner=new JSONObject();
		// This local estate shadows the field, so the selected community's coordinates are read
		// through this.estate below.
		JSONObject estate=new JSONObject();
		JSONObject coordinate=new JSONObject();
		try {
			owner.put("Id", user.getString("id"));
			owner.put("Name", user.getString("name"));
			owner.put("Picture", user.getString("picture"));
			obj.put("Owner", owner);
			estate.put("Name", tvCommunity.getText().toString());
			coordinate.put("Longitude", this.estate.getLng());
			// Latitude is sent under the key "Dimension".
			coordinate.put("Dimension", this.estate.getLat());
			estate.put("Coordinate", coordinate);
			obj.put("Estate", estate);
			obj.put("Address", etAdress.getText().toString());
			obj.put("TrustTime", TimeUtil.getTime());
			// Prices go out as the raw field strings, empty when left blank, because doValidate
			// checks only the community and the address.
			obj.put("MinRentPrice", et_rent_moneyMin.getText().toString());
			obj.put("MaxRentPrice",et_rent_moneyMax.getText().toString());
			obj.put("MinSellPrice", et_sell_moneyMin.getText().toString());
			obj.put("MaxSellPrice", et_sell_moneyMax.getText().toString());
		
			NSLog("提交前JSON------>" + obj.toString());
			httpClient.post("api/OwnerTrust", user.getString("accessToken"), obj, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					super.onSuccess(statusCode, response);
					// Only status 200 counts as success and opens the owner list; any other status
					// keeps the form open with a warning.
					if(statusCode==200){
						NSLog("返回数据------->" + response.toString());
						dialog.dismiss();
						Toast.makeText(OwnerActivity.this, "委托成功", Toast.LENGTH_SHORT).show();
						//委托成功后跳转至MyOwnerActivity
						Intent intent=new Intent(OwnerActivity.this,MyOwnerActivity.class);
						startActivity(intent);
						finish();
					}else{
						dialog.dismiss();
						messageBox.Warning("委托失败");
						NSLog("返回状态码------->" + statusCode);
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					dialog.dismiss();
					NSLog("网络异常------->" + content);
					messageBox.Error("网络异常,请检查！");
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Pins the dialog to the bottom with the houseStyle animation, then clears the decor padding
	 * and sets width to FILL_PARENT after show(), so the dialog spans the full screen width and
	 * its height wraps the content.
	 */
	@SuppressWarnings("deprecation")
	public void setDialog(HouseDialog dialog) {

		Window window = dialog.getWindow(); // 得到对话框窗口
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.houseStyle); // 添加动画

		dialog.show();
		// 设置窗口宽度为充满全屏
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
		lp.width = WindowManager.LayoutParams.FILL_PARENT; // 新宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 新高度
		window.setAttributes(lp);
	}

	/**
	 * The community is checked before the address, so at most one warning is shown per tap; the
	 * result is true only when both are non-empty.
	 */
	private Boolean doValidate() {
		Boolean b = true;
		// 小区信息是否为空
		if (TextUtils.isEmpty(tvCommunity.getText())) {
			messageBox.Warning("请选择小区");
			b = false;
			return b;
		} else{
			if(TextUtils.isEmpty(etAdress.getText())){
				messageBox.Warning("请输入小区详细地址");
				b=false;
				return b;
			}
		}
		return b;
	}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// On RESULT_OK the returned data must hold "CommunitySelected" and "address" extras, and the
	// estate is read from the cache under the same "CommunitySelected" key.
	switch (resultCode) {
	case RESULT_OK:
		estate=(Estate) cache.getObject("CommunitySelected");
		tvCommunity.setText(data.getExtras().getString("CommunitySelected"));
		etAdress.setText(data.getExtras().getString("address"));
		// Places the cursor after the filled-in address.
		etAdress.setSelection(data.getExtras().getString("address").length());
		break;
	default:
		break;
	}
}

	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first back press it finishes when all six fields are empty; otherwise it finishes
        // only after the user confirms. Either way it returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0) {
        	if(TextUtils.isEmpty(tvCommunity.getText())&&TextUtils.isEmpty(etAdress.getText())&&
        			TextUtils.isEmpty(et_sell_moneyMin.getText())&&TextUtils.isEmpty(et_sell_moneyMax.getText())&&
        			TextUtils.isEmpty(et_rent_moneyMin.getText())&&TextUtils.isEmpty(et_rent_moneyMax.getText())){
        		finish();
        	}else{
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
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                // 强制隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        return super.onTouchEvent(event);
    }
    
    @Override
	protected void onResume() {
    	super.onResume();
		// This runs on every resume, so returning to the page after logging in shows the form
		// again.
		if (user == null) {
			contentLayout.setVisibility(View.GONE);
			initWithLayout(ViewLayout.NoLogin, null);
		} else {
			contentLayout.setVisibility(View.VISIBLE);
			initWithLayout(ViewLayout.All_Close, null);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable edt) {
		String temp = edt.toString();
		int posDot = temp.indexOf(".");
		// Leaves the text unchanged when there is no dot or the dot comes first.
		if (posDot <= 0)
			return;
		// Example: "12.345" has its dot at index 2 and three digits after it, so the character at
		// index 5 is deleted, giving "12.34". The deletion triggers this watcher again, so a
		// longer pasted fraction is trimmed one character at a time.
		if (temp.length() - posDot - 1 > 2) {
			edt.delete(posDot + 3, posDot + 4);
		}
	}
}
