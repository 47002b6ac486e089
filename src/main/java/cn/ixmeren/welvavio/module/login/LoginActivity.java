package cn.ixmeren.welvavio.module.login;

import android.app.Activity;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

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

/**
 * 手机号+短信验证码快捷登录；登录拦截器带来的uri在登录后继续打开
 */
@Route(path = "/welvavio/login")
public class LoginActivity extends ToolbarActivity {
    private UserAccountDataService dataService;
    @Autowired
    boolean requestLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_login);
        ARouter.getInstance().inject(this);
        setToolbarTitle("");
        initWithUI();
    }

    private void initWithUI() {
        dataService = new UserAccountDataService(this);
        uq.id(R.id.btnRegCode).clicked(v -> getLoginCode());
        uq.id(R.id.btn_login).clicked(v -> login());
        uq.id(R.id.txv_login_by_account).clicked(v -> {
            ARouter.getInstance().build("/welvavio/loginByAccount").withBoolean(LoginHelper.LOGIN_KEY_REQUEST, requestLogin).navigation();
            finish();
        });
        uq.id(R.id.txv_treaty).getTextView().setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        uq.id(R.id.txv_treaty).getTextView().getPaint().setAntiAlias(true);
        uq.id(R.id.txv_treaty).clicked(v -> {
            WebRequest req = new WebRequest();
            req.setUrl("file:///android_asset/LegalStatement.html");
            req.setTitle("法律声明");
            ARouter.getInstance().build("/welvavio/webview").withParcelable("req", req).navigation();
        });
    }

    private void getLoginCode() {
        String phone = uq.id(R.id.user_phone).text().trim();
        if (TextUtils.isEmpty(phone)) {
            messageBox.error("请输入手机号码");
            return;
        }
        if (!CheckUtil.isMobileNO(phone)) {
            messageBox.error("请输入正确的手机号码");
            return;
        }
        uq.id(R.id.btnRegCode).getButton().setEnabled(false);
        dataService.getRegisterCode(phone, 2, new DataService.OnDataServiceListener<String>() {
            @Override
            public void onSuccess(String obj) {
                new MyCountDownTimer(60000, uq.id(R.id.btnRegCode).getButton()).start();
            }

            @Override
            public void onFailure(String error) {
                uq.id(R.id.btnRegCode).getButton().setEnabled(true);
                messageBox.error(error);
            }
        });
    }

    private void login() {
        try {
            String phone = uq.id(R.id.user_phone).text().trim();
            if (TextUtils.isEmpty(phone)) {
                messageBox.error("请输入手机号码");
                return;
            }
            if (!CheckUtil.isMobileNO(phone)) {
                messageBox.error("请输入正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(uq.id(R.id.edt_code).text().trim())) {
                messageBox.error("验证码不能为空");
                return;
            }

            JSONObject loginReq = new JSONObject();
            loginReq.put("Cellphone", phone);
            loginReq.put("ValidCode", uq.id(R.id.edt_code).text().trim());
            dataService.fastLogin(loginReq, new DataService.OnDataServiceListener<User>() {
                @Override
                public void onSuccess(User obj) {
                    LoginHelper.login(getActivity(), obj);
                    if (requestLogin) {
                        setResult(Activity.RESULT_OK);
                    }
                    // The login interceptor passes the page it stopped; open it now.
                    String uri = getIntent().getStringExtra("uri");
                    if (!TextUtils.isEmpty(uri)) {
                        ARouter.getInstance().build(Uri.parse(uri)).navigation();
                    }
                    finish();
                }

                @Override
                public void onFailure(String error) {
                    messageBox.error(error);
                }
            });
        } catch (JSONException e) {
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
        if (R.id.menu_register == item.getItemId()) {
            ARouter.getInstance().build("/welvavio/register").navigation();
        }
        return super.onOptionsItemSelected(item);
    }
}
