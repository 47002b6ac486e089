/*
 * Lets the user change either their password or their nickname, depending on the "which" extra
 * given when the screen is opened. onCreate shows the matching layout and title, and initWithUI
 * connects the submit button so that it shows the loading dialog and calls doSubmit or
 * doSubmitName. Both submit paths check the input locally and then post JSON to the server with
 * the user's access token. A password change then opens LoginActivity. A nickname change writes
 * the new name into the cached "model" object before the screen closes.
 */
package com.welvavio;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.loopj.android.http.JsonHttpResponseHandler;
import cn.ixmeren.common.RsaHelper;
import com.welvavio.other.LoadDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码管理
 */

public class SettingEditPasswordActivity extends BaseActivity {
	Button btn_submit;
	EditText txt_old, txt_new;
	private LoadDialog loadDialog;
	/**
	 * Holds the "which" extra, either "password" or "name". With any other value neither layout is
	 * made visible and the submit click reaches neither submit method.
	 */
	private String mstrWhich = null;
	LinearLayout layoutPwd, layoutName;
	EditText edtName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_password);
		layoutPwd = (LinearLayout) findViewById(R.id.llayout_pwd);
		layoutName = (LinearLayout) findViewById(R.id.llayout_name);

		mstrWhich = getIntent().getStringExtra("which");

		String strTitle = null;
		if (mstrWhich.equals("password")) {
			strTitle = "修改密码";
			layoutPwd.setVisibility(View.VISIBLE);
		} else if (mstrWhich.equals("name")) {//昵称
			strTitle = "修改昵称";
			layoutName.setVisibility(View.VISIBLE);
			edtName = (EditText) findViewById(R.id.txt_new_name);

			// The stored name is trimmed and put in the field with the cursor at its end, so a
			// stored "Tom " shows as "Tom" with the cursor after position 3.
			try {
				String strName = user.getString("name").toString().trim();
				edtName.setText(strName);
				edtName.setSelection(strName.length());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The title depends on the mode, and both side buttons of the common title bar are set to
		// none.
		this.initWithCommonTitle(strTitle, ButtonType.None,
				ButtonType.None);

		this.initWithUI();
	}

	protected void initWithUI() {
		txt_old = (EditText) this.findViewById(R.id.txt_OldPassword);
		txt_new = (EditText) this.findViewById(R.id.txt_NewPassword);

		btn_submit = (Button) this.findViewById(R.id.btn_submit);

		btn_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The dialog is shown before branching, so each local validation failure in the
				// submit methods has to dismiss it again.
				loadDialog.show();
				if (mstrWhich.equals("password")) {
					doSubmit();
				} else if (mstrWhich.equals("name")) {
					doSubmitName();
				}
			}
		});

		// The dialog is created after the listener is attached. This is enough because the
		// listener only reads loadDialog when tapped, which is after initWithUI has returned.
		loadDialog = new LoadDialog(this, "正在提交");
	}

	private void doSubmit() {
		try {
			// Only space characters are removed, so "12 3456" becomes "123456", which has length 6
			// and passes the minimum-length check.
			String oldPwd = txt_old.getText().toString().replaceAll(" ", "");
			String newPwd = txt_new.getText().toString().replaceAll(" ", "");

			// The checks run in order and the first failure shows its message. For example, old
			// "abc123" and new "abc 123" both become "abc123" and fail the same-password check.
			if (oldPwd.isEmpty()) {
				messageBox.Error("请输入旧密码");
				loadDialog.dismiss();
			} else if (newPwd.isEmpty()) {
				messageBox.Error("请输入新密码");
				loadDialog.dismiss();
			} else if (newPwd.length() < 6) {
				messageBox.Error("新密码最少为6位数字或字母");
				loadDialog.dismiss();
			} else if (oldPwd.equals(newPwd)) {
				messageBox.Error("请输入与旧密码不同的密码");
				loadDialog.dismiss();
			} else {

				JSONObject param = new JSONObject();
				param.put("Phone", this.user.getString("phone"));
				// Both passwords are passed through RsaHelper.Base64Encoding before sending, and
				// the phone number is read from the user JSON.
				param.put("OldPassword", RsaHelper.Base64Encoding(oldPwd));
				param.put("NewPassword", RsaHelper.Base64Encoding(newPwd));

				httpClient.post("api/Account/UpdatedPassword",
						this.user.getString("accessToken"), param,
						new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, JSONObject response) {
								super.onSuccess(statusCode, response);
								System.out.println("success------>" + response);
								// Only status 200 dismisses the dialog and shows success. Tapping
								// the success message finishes this screen and opens
								// LoginActivity.
								if (statusCode == 200) {
									System.out.println("返回成功数据----->" + response.toString());
									loadDialog.dismiss();

									messageBox
											.Success("修改密码成功！",
													new View.OnClickListener() {
														@Override
														public void onClick(View paramView) {
															Intent intent = new Intent(
																	SettingEditPasswordActivity.this,
																	LoginActivity.class);
															finish();
															startActivity(intent);
														}
													});
								}
							}

							@Override
							public void onFailure(Throwable e,
													  JSONObject errorResponse) {
								super.onFailure(e, errorResponse);
								loadDialog.dismiss();
								try {
									// The dialog is dismissed on every failure, and the server's
									// "Message" field is shown only when an error body was
									// returned.
									if (errorResponse != null) {
										messageBox.Error(errorResponse
												.getString("Message"));
									}
								} catch (JSONException e1) {

									e1.printStackTrace();
								}
							}
						});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//昵称提交
	private void doSubmitName() {
		try {
			final String strName = edtName.getText().toString().trim();
			// Both sides are trimmed before comparing, so " Tom " typed against a stored "Tom"
			// counts as unchanged and is rejected.
			if (strName.equals(user.getString("name").toString().trim())) {
				messageBox.Error("请输入新的昵称");
				loadDialog.dismiss();
			} else {
				JSONObject param = new JSONObject();
				param.put("Name", strName);

				httpClient.post("api/ChangeName", this.user.getString("accessToken"), param,
						new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, JSONObject response) {
								super.onSuccess(statusCode, response);
								System.out.println("success------>" + response);
								if (statusCode == 200) {
									NSLog("返回成功数据----->" + response.toString());
									loadDialog.dismiss();

									messageBox.Success("修改昵称成功！", new View.OnClickListener() {
										@Override
										public void onClick(View paramView) {
											try {
												// This runs only when the success message is tapped:
												// the cached "model" object gets the new name, is
												// stored back, and setUser is called before the
												// screen finishes.
												JSONObject jsonObject = (JSONObject) cache.getObject("model");
												jsonObject.put("name", strName);
												cache.setObject("model", jsonObject);
												setUser();
											} catch (JSONException e) {
												e.printStackTrace();
											}

											finish();
										}
									});
								}
							}

							@Override
							public void onFailure(Throwable e, JSONObject errorResponse) {
								super.onFailure(e, errorResponse);
								loadDialog.dismiss();
								try {
									if (errorResponse != null) {
										messageBox.Error(errorResponse.getString("Message"));
									}
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
							}
						});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press with no repeat closes the screen. Returning false for every key leaves the
		// event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
}
