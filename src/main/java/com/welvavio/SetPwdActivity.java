/*
 * Lets a user set a new password. The two fields are checked locally, then the new password is
 * passed through RsaHelper.Base64Encoding and posted as JSON with the stored access token. When
 * the reply is handled as a success, it is cached under "model", the navigation screen is started
 * and this one finishes. A 400 status or a network failure instead closes the progress dialog and
 * shows a warning or a toast. submitData opens the dialog, and the response callbacks are what
 * close it.
 */
package com.welvavio;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import cn.ixmeren.common.RsaHelper;
import com.welvavio.other.LoadDialog;

import org.apache.http.Header;
import org.json.JSONObject;

public class SetPwdActivity extends BaseActivity {
    /**
     * txt_set_suerPwd holds the repeated entry that validate compares with the new password.
     */
    private EditText txt_set_newPwd, txt_set_suerPwd;
    private Button btn_set_submit;
    private LoadDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        initWithCommonTitle("设置密码",
                ButtonType.Back, ButtonType.None);
        initWithView();
    }

    /**
     * 初始化View
     **/
    protected void initWithView() {
        // Created once and reused for every submit: submitData shows it and the response callbacks
        // dismiss it.
        dialog = new LoadDialog(SetPwdActivity.this, "正在提交数据");
        txt_set_newPwd = (EditText) findViewById(R.id.txt_set_newPwd);
        txt_set_suerPwd = (EditText) findViewById(R.id.txt_set_suerPwd);
        btn_set_submit = (Button) findViewById(R.id.btn_set_submit);
        btn_set_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is sent unless validate passes; validate shows its own warning when it
                // fails.
                if (validate())
                    submitData();
            }
        });
    }

    /**
     * 提交新密码
     **/
    private void submitData() {
        dialog.show();
        String newPwd = txt_set_newPwd.getText().toString();
        // Only the encoded form goes into the request body under "newPwd".
        newPwd = RsaHelper.Base64Encoding(newPwd);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("newPwd", newPwd);

            // Reading the token can throw JSONException, which lands in the catch at the end of
            // this method and skips the request.
            httpClient.post("api/", user.getString("accessToken"), jsonObject,
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            super.onSuccess(jsonObject);
                            // The whole reply object is kept in the shared cache under "model".
                            cache.setObject("model", jsonObject);
                            System.out.println("------->" + jsonObject.toString());
                            // The next screen is started before this one finishes, so going back
                            // from NavActivity does not return here.
                            Intent intent = new Intent(
                                    SetPwdActivity.this, NavActivity.class);
                            startActivity(intent);
                            Toast.makeText(SetPwdActivity.this,
                                    jsonObject.toString(), Toast.LENGTH_LONG)
                                    .show();
                            finish();
                            dialog.dismiss();
                        }

                        @Override
                        public void onSuccess(int statusCode,
                                              Header[] headers, JSONObject response) {
                            // A 400 delivered through the success path is treated as a refused
                            // change. Any other status is passed on to the onSuccess(int,
                            // JSONObject) overload.
                            if (statusCode == 400) {
                                dialog.dismiss();
                                messageBox.Warning("密码修改不成功");
                            } else {
                                onSuccess(statusCode, response);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable e, JSONObject errorResponse) {
                            // The same rule applies to failures: 400 means the change was refused,
                            // and other statuses go to the library's default failure handling.
                            if (statusCode == 400) {
                                dialog.dismiss();
                                messageBox.Warning("密码修改不成功");
                            } else {
                                super.onFailure(statusCode, headers, e, errorResponse);
                            }
                        }

                        @Override
                        public void onFailure(Throwable error,
                                              JSONObject errorResponse) {
                            // Failures that arrive without a status code are reported to the user
                            // as a network problem.
                            dialog.dismiss();
                            Toast.makeText(SetPwdActivity.this,
                                    "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Throwable e,
                                              String errorResponse) {
                            dialog.dismiss();
                            Toast.makeText(SetPwdActivity.this,
                                    "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 密码验证
     **/
    private boolean validate() {
        // The length check runs first, then the match check. Example: "12345" (5 characters) fails
        // here; "123456" goes on to be compared with the confirmation field.
        if (txt_set_newPwd.getText().toString().length() < 6) {
            messageBox.Warning("请输入正确的密码格式");
        } else if (!txt_set_suerPwd.getText().toString().equals(txt_set_newPwd.getText().toString())) {
            messageBox.Warning("输入的密码不相同，请重新输入");
        } else
            return true;
        // Reached only after one of the two warnings; the passing case has already returned true.
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (repeat count 0) finishes the screen; false is returned
        // either way.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }
}
