/*
 * Signs a user in with a phone number and password and keeps the server's reply in the app cache.
 * initView restores the last saved phone and password from the "login" preferences, adds clear
 * icons to both fields and routes the three buttons to onClick. The login branch checks for empty
 * input and a valid mobile number, encodes the password and posts Account and PassWordInput to
 * api/Account. On success it saves the typed values, adds the phone to the reply, deletes any
 * image named after the phone on external storage, stores the reply under "model" and closes.
 */
package com.welvavio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.loopj.android.http.JsonHttpResponseHandler;
import cn.ixmeren.common.util.CheckUtil;
import cn.ixmeren.common.RsaHelper;
import com.welvavio.other.LoadDialog;
import com.zxing.view.XEditText;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements  View.OnClickListener {

	private XEditText password;
	private XEditText phone_number;
	private Button btnRegister;
	private Button btn_login;
	private Button btnForget;
	private LoadDialog dialog;
	private SharedPreferences mShared;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
	}

	
	private void initView() {
		dialog=new LoadDialog(this,"正在登陆");
		password = (XEditText) findViewById(R.id.password);
		phone_number = (XEditText) findViewById(R.id.phone_number);
		btn_login = (Button) findViewById(R.id.btn_login);
		btnForget = (Button) findViewById(R.id.btnForget);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		// Private "login" preferences hold the phone and password written after the last
		// successful login; both read back as empty on first run.
		mShared = getSharedPreferences("login", Context.MODE_PRIVATE);
		String strPhone = mShared.getString("phoneNum","");
		String strUserPassWord = mShared.getString("passWord","");
		phone_number.setText(strPhone.trim());
		// Puts the cursor at the end of the restored number.
		phone_number.setSelection(strPhone.length());
		password.setText(strUserPassWord.trim());
		
		phone_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence paramCharSequence,
					int paramInt1, int paramInt2, int paramInt3) {
				// The right cancel icon shows only while the field has text; XEditText reports
				// taps on it through the right-drawable listener below, which empties the field.
				if (paramCharSequence.length() > 0) {
					// 有内容时显示右侧清除图标
					phone_number.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.icon_phone, 0, R.drawable.icon_cancel, 0);
				} else if (paramCharSequence.length() < 1) {
					phone_number.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.icon_phone, 0, 0, 0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence paramCharSequence,
					int paramInt1, int paramInt2, int paramInt3) {
			}

			@Override
			public void afterTextChanged(Editable paramEditable) {
			}
		});
		phone_number
				.setDrawableRightListener(new XEditText.DrawableRightListener() {

					@Override
					public void onDrawableRightClick(View view) {
						phone_number.setText("");
					}
				});

		password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence paramCharSequence,
					int paramInt1, int paramInt2, int paramInt3) {
				// Same clear-icon handling as the phone field, keeping the lock icon on the left.
				if (paramCharSequence.length() > 0) {
					// 有内容时显示右侧清除图标
					password.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.icon_lock, 0, R.drawable.icon_cancel, 0);
				} else if (paramCharSequence.length() < 1) {
					password.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.icon_lock, 0, 0, 0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence paramCharSequence,
					int paramInt1, int paramInt2, int paramInt3) {
			}

			@Override
			public void afterTextChanged(Editable paramEditable) {
			}
		});
		password.setDrawableRightListener(new XEditText.DrawableRightListener() {

			@Override
			public void onDrawableRightClick(View view) {
				password.setText("");
			}
		});
		btn_login.setOnClickListener(this);
		btnForget.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// The dialog is shown before any checks, so every early exit below has to dismiss it
			// itself.
			dialog.show();
			String pwd = password.getText().toString();
			String name = phone_number.getText().toString();
			// Emptiness is checked before number format, so a blank entry gets the combined
			// warning rather than the format one.
			if (CheckUtil.isNull(name) || CheckUtil.isNull(pwd)) {
				dialog.dismiss();
				messageBox.Warning("手机号码或密码不能为空！");
			} else {
				if (!CheckUtil.isMobileNO(name)) {
					dialog.dismiss();
					messageBox.Warning("手机号码输入有误！");
					return;
				}
				// Only the encoded form goes into the request; the raw text is read again from the
				// field in onSuccess for saving.
				pwd = RsaHelper.Base64Encoding(pwd); // Base64编码
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("Account", name);
					jsonObject.put("PassWordInput", pwd);
					httpClient.post("api/Account", jsonObject,
							new JsonHttpResponseHandler() {

								@Override
								public void onSuccess(JSONObject jsonObject) {
									super.onSuccess(jsonObject);
									try {
										String phone = phone_number.getText().toString();
										String pwd= password.getText().toString();
										
										// Values are re-read from the fields when the reply
										// arrives, so edits made while the request ran are what
										// get saved.
										mShared.edit().putString("phoneNum", phone).commit();
										mShared.edit().putString("passWord", pwd).commit();
										// The reply is extended before caching: the phone is
										// added, and picture is rewritten with its own value, or
										// an empty string when absent, since optString defaults to
										// "".
										jsonObject.put("phone",
												phone_number.getText());
										jsonObject.put("picture",
												jsonObject.optString("picture"));

										// 删除以手机号命名的本地图片
										String fileName = Environment
												.getExternalStorageDirectory()
												+ "/"
												+ phone
												+ ".jpg";
										// Any image at the external storage root named after the
										// phone with a .jpg suffix is removed after each
										// successful login.
										File file = new File(fileName);
										if (file.exists())
											file.delete();

									} catch (JSONException e) {
										e.printStackTrace();
									}
									// Runs even when the JSON edits above threw, so the cached
									// "model" may lack the added phone; the dialog is dismissed
									// after finish is requested.
									cache.setObject("model", jsonObject);
									finish();
									dialog.dismiss();
								}

								@Override
								public void onFailure(Throwable e,
										JSONObject errorResponse) {
									dialog.dismiss();
									messageBox.Error("手机号或密码错误！");
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// The forgot-password and register buttons only open their screens and leave this one
		// open.
		case R.id.btnForget:
			Intent intent = new Intent(this, ForgetPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.btnRegister:
			Intent intent1 = new Intent(this, RegisterActivity.class);
			startActivity(intent1);
			break;

		default:
			break;
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen directly with no confirmation; repeat events are ignored and the
        // key is reported as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
           finish();
        }
        return false;
    }
}
