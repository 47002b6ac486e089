/*
 * Resets a forgotten password in two steps against the server. The code button posts the phone
 * number to request a verification code and disables itself; on a 200 reply it starts MyTimer,
 * which counts down on the button and re-enables it when done, while any failure re-enables it at
 * once. The submit button checks phone, code and both password fields in order, shows the first
 * error found, and only then calls submitData, which posts the phone, code and Base64-encoded new
 * password as JSON. The timer is the state shared by the request callback, the countdown and
 * onDestroy, which cancels it.
 */
package com.welvavio;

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
import com.welvavio.common.Const;
import cn.ixmeren.common.RsaHelper;
import com.welvavio.other.LoadDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {

	private EditText txt_forget_Phone;
	private EditText txt_forget_Code;
	private EditText txt_set_newPwd;
	private Button btn_forget_Code;
	private Button btn_forget_submit;
	private LoadDialog dialog;
	private EditText edtSureNewPwd;
	/**
	 * Set only after a successful code request; null before that and again after onDestroy cancels
	 * it.
	 */
	private MyTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		initWithCommonTitle("忘记密码", ButtonType.None, ButtonType.None);
		InitView();

	}

	private void InitView() {
		dialog = new LoadDialog(this,"正在提交数据");
		txt_forget_Phone = (EditText) findViewById(R.id.txt_forget_Phone);
		txt_forget_Code = (EditText) findViewById(R.id.txt_forget_Code);
		txt_set_newPwd = (EditText) findViewById(R.id.txt_set_newPwd);
		btn_forget_Code = (Button) findViewById(R.id.btn_forget_Code);
		btn_forget_submit = (Button) findViewById(R.id.btn_forget_submit);
		edtSureNewPwd = (EditText)findViewById(R.id.txt_sure_new_pwd);
		
		btn_forget_Code.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (CheckUtil.isNull(txt_forget_Phone.getText().toString())) {
					messageBox.Warning("手机号码不能为空");
				}else {
					// Disabled before the request is sent; both failure paths below turn it back
					// on, while success leaves it off until MyTimer.onFinish.
					btn_forget_Code.setEnabled(false);
					RequestParams params = new RequestParams();
					params.put("", txt_forget_Phone.getText().toString());
					httpClient.post(AsyncHttpManager.serverUrl + "api/Account/ResetPasswordValidateCode",params,new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							System.out.println("-----"+content);
							if (statusCode == 200) {
								try {
									// Const.time is in seconds and the timer takes milliseconds,
									// so a value of 60 gives a 60000 ms countdown.
									timer = new MyTimer(Const.time*1000);
									timer.start();// 此处要使用Const.time
									// The timer is started before this parse, so a reply that is
									// not JSON still leaves the countdown running and only logs
									// the JSONException.
									new JSONObject(content);
									System.out.println("返回数据-------->"+content);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								Toast.makeText(ForgetPwdActivity.this, "验证码获取失败", Toast.LENGTH_SHORT).show();
								btn_forget_Code.setEnabled(true);
							}
						}
						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							Toast.makeText(ForgetPwdActivity.this, "验证码获取失败", Toast.LENGTH_SHORT).show();
							btn_forget_Code.setEnabled(true);
						}
					});
				}
				
			}
		});

		btn_forget_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks stop at the first failure: phone format, non-empty code, new password of
				// at least 6 characters, trimmed confirmation present and at least 6, then trimmed
				// equality of the two passwords.
				if (!CheckUtil.isMobileNO(txt_forget_Phone.getText().toString())) {
					messageBox.Error("您输入的手机号码格式不正确！");
				} else if ("".equals(txt_forget_Code.getText().toString())) {
					messageBox.Error("您输入的验证码不正确！");
				} else if (txt_set_newPwd.getText().toString().length() < 6) {
					messageBox.Warning("请输入正确的密码格式");
				} else if (TextUtils.isEmpty(edtSureNewPwd.getText().toString().trim()) 
						|| edtSureNewPwd.getText().toString().trim().length() < 6) {
					messageBox.Error("确认新密码输入有误");
				} else if (!txt_set_newPwd.getText().toString().trim().equals(edtSureNewPwd.getText().toString().trim())) {
					messageBox.Error("新密码与确认密码不一致");
				}
				else {				
					submitData();
				}
			}
		});
	}

	/**
	 * 功能：点击提交之后传值给服务器(忘记密码)
	 * 
	 */	
	private void submitData() {
		// 在提交数据的时候显示Loading动画，提交成功或者失败之后隐藏动画
		dialog.show();
		// 采取异步的方式进行向服务器取数据
		String forgetPhone = txt_forget_Phone.getText().toString();
		String forgetCode = txt_forget_Code.getText().toString();
		String newPwd = txt_set_newPwd.getText().toString();
		// Only the password is Base64-encoded via RsaHelper; phone and code are sent as typed,
		// without trimming.
		newPwd = RsaHelper.Base64Encoding(newPwd);
		/**
		 * Phone : string 手机号码 Code : string 验证码 NewPassword : string 新密码
		 */
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Phone", forgetPhone);// 手机号码
			jsonObject.put("Code", forgetCode);// 验证码
			jsonObject.put("NewPassword", newPwd);// 新密码
			// The loading dialog shown at the start is dismissed in every callback, success or
			// failure.
			httpClient.post("api/Account/RecoverPassword",jsonObject,new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject jsonObject) {
						super.onSuccess(statusCode, jsonObject);
						dialog.dismiss();
						if (statusCode == 200) {
							// On 200 the reply is cached under "model", a long toast (duration 1)
							// confirms, and the screen finishes; any other status keeps the screen
							// open with a short toast (duration 0).
							cache.setObject("model", jsonObject);
							NSLog("返回数据------->" + jsonObject.toString());
							Toast.makeText(ForgetPwdActivity.this, "密码修改成功", 1).show();
							finish();
							onSuccess(jsonObject);
						} else{
							Toast.makeText(ForgetPwdActivity.this, "修改密码不成功", 0).show();
							NSLog("返回状态码----->" + statusCode);
						}
					}
					@Override
					public void onFailure(Throwable e,JSONObject errorResponse) {
						// The two failure overloads cover replies with a JSON error body and with
						// plain text; both dismiss the dialog and show the same message.
						e.printStackTrace();
						dialog.dismiss();
						Toast.makeText(ForgetPwdActivity.this, "网络异常", 0).show();
						NSLog("error------>" + e.getMessage());
					}
					@Override
					public void onFailure(Throwable error, String content) {
						dialog.dismiss();
						Toast.makeText(ForgetPwdActivity.this, "网络异常", 0).show();
						NSLog("------>" + content);
					}
				});
		} catch (Exception e) {
			// Reached if building the JSON body throws, in which case no request is sent.
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching the button after the activity is
		// destroyed.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	/**
	 * 点击返回按钮退出当前页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) 
			finish();
		return false;
	}
	
	/**
	 * 获取验证码的倒计时
	 */
	private class MyTimer extends CountDownTimer {

		public MyTimer(long millisInFuture) {
			// Ticks once per second.
			super(millisInFuture, 1000);
		}

		@Override
		public void onFinish() {
			btn_forget_Code.setText("获取验证码");
			btn_forget_Code.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) { // 倒计时进度
			// Integer division truncates, so 59500 ms remaining shows as 59 seconds.
			btn_forget_Code.setText("重新获取" + "\n" + "(" + millisUntilFinished / 1000
					+ "秒)");
		}

	}
}
