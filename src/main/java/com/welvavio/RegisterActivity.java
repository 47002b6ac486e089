/*
 * Registration screen where a phone number, verification code, password and full name are entered.
 * The code button posts the phone number to the validate-code endpoint; on HTTP 200 it starts a
 * 60-second countdown on the button and fills the code field from the response. The register
 * button validates all four fields, passes the password through RsaHelper.Base64Encoding and posts
 * them as JSON. On success it caches the response under "model", opens NavActivity and finishes; a
 * 400 reply is reported as an already-registered user.
 */
package com.welvavio;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welvavio.common.AsyncHttpManager;
import cn.ixmeren.common.util.CheckUtil;
import cn.ixmeren.common.RsaHelper;
import com.welvavio.other.LoadDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
	
	private EditText txt_Phone;
	private EditText txt_Code;
	private EditText txt_Password;
	private EditText txt_fullname;
	private Button btnRegister;
	private Button btnCode;
	private LoadDialog dialog;
	private JSONObject code;
	/**
	 * Countdown length in seconds, multiplied by 1000 for MyTimer.
	 */
	private int time = 60;
	private MyTimer timer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		initWithCommonTitle("新用户注册", ButtonType.None, ButtonType.None);
		initWithView();
	}
	
	protected void initWithView(){
		dialog=new LoadDialog(this,"正在提交数据");
		txt_Phone = (EditText) findViewById(R.id.txt_Phone);
		txt_Code = (EditText) findViewById(R.id.txt_Code);	
		txt_Password = (EditText) findViewById(R.id.txt_Password);
		txt_fullname = (EditText) findViewById(R.id.txt_fullname);
		
		btnCode = (Button) findViewById(R.id.btnRegCode);
		btnCode.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				// Only emptiness is checked here; the phone format is checked by validate before
				// registering.
				if("".equals(txt_Phone.getText().toString())){
					messageBox.Warning("请输入手机号码");
				}else{
					// The button stays disabled until the countdown ends or the request fails,
					// which blocks repeat requests.
					btnCode.setEnabled(false);
					RequestParams params = new RequestParams();
					params.put("", txt_Phone.getText().toString());					
					httpClient.post(AsyncHttpManager.serverUrl+ "api/Account/ValidateCode", params,
							new AsyncHttpResponseHandler(){
						@Override
						public void onSuccess(int statusCode, String content)
								{
							super.onSuccess(statusCode, content);
							System.out.println("-----"+statusCode);
							if (statusCode == 200) {
								try {
									// The timer starts before parsing, so even if parsing fails,
									// the button stays disabled until the countdown ends.
									timer = new MyTimer(time * 1000);
									timer.start();
									code = new JSONObject(content);
									// Fills the code field from the response's "code" key, so the
									// user need not type it.
									txt_Code.setText(code.getString("code"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								Toast.makeText(RegisterActivity.this,"验证码获取失败", Toast.LENGTH_SHORT).show();
								btnCode.setEnabled(true);
							}
						}
						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							System.out.println("失败返回信息-------->"+content);
							Toast.makeText(RegisterActivity.this,"验证码获取失败", Toast.LENGTH_SHORT).show();
							btnCode.setEnabled(true);
						}						
					  });				
					}
			}
		});
		
		btnRegister = (Button) findViewById(R.id.btnRegister);		
		btnRegister.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				if (!validate())
					return;
				submitData();
			}
		});
	}
	
	private void submitData() {
		dialog.show();
		String phone = txt_Phone.getText().toString();
		String pwd = txt_Password.getText().toString();
		String code = txt_Code.getText().toString();
		String name = txt_fullname.getText().toString();
		
		pwd = RsaHelper.Base64Encoding(pwd);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Phone", phone);
			jsonObject.put("PassWordInput", pwd);
			jsonObject.put("ValidateCode", code);
			jsonObject.put("Name", name);
			httpClient.post("api/Register", jsonObject,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject jsonObject) {
							super.onSuccess(jsonObject);
							// Stores the server's reply in the BaseActivity cache before moving on
							// to NavActivity.
							cache.setObject("model", jsonObject);
							System.out.println("------->"+jsonObject.toString());
							
							Intent intent = new Intent(RegisterActivity.this,NavActivity.class);
							startActivity(intent);
							Toast.makeText(RegisterActivity.this, jsonObject.toString(),
									Toast.LENGTH_LONG).show();
							RegisterActivity.this.finish();
							dialog.dismiss();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,Throwable e,JSONObject response) {
							// Only 400 gets its own message. Other statuses go to the two-argument
							// onFailure, which shows the network error.
							if(statusCode==400){
								dialog.dismiss();
								Toast.makeText(RegisterActivity.this,
										"用户已注册！", Toast.LENGTH_SHORT).show();
							}else{
								onFailure(e, response);
							}							
						}

						@Override
						public void onFailure(Throwable e,JSONObject errorResponse) {
							dialog.dismiss();
							Toast.makeText(RegisterActivity.this,
									"网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
						}						
						@Override
						public void onFailure(Throwable error, String content) {
							dialog.dismiss();
							Toast.makeText(RegisterActivity.this,
									"网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
						}					
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Checks fields in screen order and stops at the first failure with its message: phone format,
	 * code present, password of at least 6 characters, name present.
	 */
	private boolean validate(){
		if(!CheckUtil.isMobileNO(txt_Phone.getText().toString())){
			messageBox.Error("您输入的手机号码有误！");
			return false;
		}
		if(TextUtils.isEmpty(txt_Code.getText())) {
			messageBox.Warning("请获取验证码");
			return false;
		}						
		if(txt_Password.getText().toString().length()<6){
			messageBox.Warning("您设置的密码长度不正确");
			return false;
		}
		if(TextUtils.isEmpty(txt_fullname.getText())) {
			messageBox.Warning("请填写您的真实姓名");
			return false;
		}
						
		return true;
	}
	
	/**
	 * Ticks once per second. Integer division truncates, so 59400 ms remaining shows 59 seconds.
	 */
	private class MyTimer extends CountDownTimer {

		public MyTimer(long millisInFuture) {
			super(millisInFuture, 1000);// 第一个参数表示总时间，第二个参数表示间隔时间。
		}

		@Override
		public void onFinish() {
			// 计时完毕时触发
			btnCode.setText("获取验证码");
			btnCode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 计时过程显示
			btnCode.setText("重新获取\n(" + millisUntilFinished / 1000 + "秒)");
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching the button after the activity is
		// gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press finishes the activity; held-key repeats are
		// ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
	
}
