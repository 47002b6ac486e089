/*
 * Lets a user sign in with cellphone number and password. onCreate inflates the layout, fills
 * requestLogin and user from the launch intent through ARouter, then wires the views. The login
 * button validates the input and sends the credentials through UserAccountDataService. On success
 * LoginHelper stores the session and the screen closes, reporting RESULT_OK when the caller asked
 * for a login. Links lead to password recovery, SMS login, registration and the bundled legal
 * statement.
 */
package cn.ixmeren.welvavio.module.login;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import cn.ixmeren.common.RsaHelper;
import cn.ixmeren.common.util.CheckUtil;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.UserAccountDataService;
import cn.ixmeren.welvavio.models.User;
import cn.ixmeren.welvavio.models.WebRequest;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/welvavio/loginByAccount")
public class LoginByAccountActivity extends ToolbarActivity {
    private UserAccountDataService dataService;
    @Autowired
    boolean requestLogin;
    @Autowired
    User user;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_login_by_account);
        // Injection must come before initWithUI, which reads user to prefill the phone field; run
        // later, that check would always see null.
        ARouter.getInstance().inject(this);
        setToolbarTitle("");
        initWithUI();
    }

    private void initWithUI() {
        dataService = new UserAccountDataService(this);
        // A User handed in at launch prefills its cellphone and blanks the password field; without
        // one, both fields keep their layout defaults.
        if(user!=null){
            uq.id(R.id.user_phone).text(user.getCellphone());
            uq.id(R.id.edt_password).text("");
        }
        uq.id(R.id.txv_forgot_password).clicked(v -> ARouter.getInstance().build("/welvavio/forgotPassword").navigation());
        // Switching to SMS login finishes this screen, so the two login screens are not left
        // stacked.
        uq.id(R.id.txv_login_by_phone).clicked(v -> {
            ARouter.getInstance().build("/welvavio/login").navigation();
            finish();
        });
        uq.id(R.id.btn_login).clicked(v -> login());
        uq.id(R.id.txv_treaty).getTextView().setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        uq.id(R.id.txv_treaty).getTextView().getPaint().setAntiAlias(true);
        uq.id(R.id.txv_treaty).clicked(v -> {
            WebRequest req = new WebRequest();
            req.setUrl("file:///android_asset/LegalStatement.html");
            req.setTitle("法律声明");
            ARouter.getInstance().build("/welvavio/webview").withParcelable("req",req).navigation();
        });
    }

    /**
     * Checks run in order and stop at the first failure with an error message: empty phone, phone
     * rejected by CheckUtil.isMobileNO, empty password, then a trimmed password under 6 characters
     * ("abc12" fails, "abc123" passes). Each field is read and trimmed again at every use.
     */
    private void login() {
        try {
            if (TextUtils.isEmpty(uq.id(R.id.user_phone).text().trim())) {
                messageBox.error("请输入手机号码");
                return;
            }

            if (!CheckUtil.isMobileNO(uq.id(R.id.user_phone).text().trim())) {
                messageBox.error("请输入正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(uq.id(R.id.edt_password).text().trim())) {
                messageBox.error("请输入密码");
                return;
            }
            if (uq.id(R.id.edt_password).text().trim().length() < 6) {
                messageBox.error("密码长度最少为6个字符");
                return;
            }

            JSONObject loginReq = new JSONObject();
            loginReq.put("Cellphone", uq.id(R.id.user_phone).text().trim());
            // The trimmed password goes through RsaHelper.Base64Encoding before it is stored as
            // Pwd; the trimmed phone goes in as Cellphone.
            loginReq.put("Pwd", RsaHelper.Base64Encoding(uq.id(R.id.edt_password).text().trim()));
            dataService.accountLogin(loginReq, new DataService.OnDataServiceListener<User>() {
                @Override
                public void onSuccess(User obj) {
                    LoginHelper.login(getActivity(), obj);
                    // Only a caller that set requestLogin gets RESULT_OK; the screen closes after
                    // any successful login.
                    if (requestLogin) {
                        setResult(Activity.RESULT_OK);
                    }
                    finish();
                }

                @Override
                public void onFailure(String error) {
                    messageBox.error(error);
                }
            });


        } catch (JSONException e) {
            // A JSONException from building the request is only logged, so the user sees no
            // message and no request is sent.
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_register, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other menu items pass to the superclass unchanged.
        if (R.id.menu_register == item.getItemId()) {
            ARouter.getInstance().build("/welvavio/register").navigation();
        }
        return super.onOptionsItemSelected(item);
    }
}
