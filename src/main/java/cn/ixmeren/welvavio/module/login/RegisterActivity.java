/*
 * Registers an account by phone, SMS verification code and password. The code button validates the
 * phone, asks UserAccountDataService for a code and then runs a 60-second MyCountDownTimer on the
 * button. The register button validates every field and sends the phone, encoded password and
 * code. On success it opens the account-login screen with the returned user and closes itself.
 */
package cn.ixmeren.welvavio.module.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixmeren.common.RsaHelper;
import cn.ixmeren.common.util.CheckUtil;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.UserAccountDataService;
import cn.ixmeren.welvavio.models.User;
import cn.ixmeren.welvavio.models.WebRequest;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/welvavio/register")
public class RegisterActivity extends ToolbarActivity{
    private UserAccountDataService dataService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_register);
        // No field here is marked @Autowired, so this injection leaves the screen's state
        // unchanged.
        ARouter.getInstance().inject(this);
        setToolbarTitle("注册账号");
        initWithUI();
    }


    private void initWithUI() {
        dataService = new UserAccountDataService(this);

        uq.id(R.id.btnRegCode).clicked(v -> getRegisterCode());
        uq.id(R.id.btn_register).clicked(v -> register());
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
     * An empty or invalid phone stops here with an error, before any request is made or the button
     * changes.
     */
    private void getRegisterCode() {
        String phone = uq.id(R.id.user_phone).text().trim();
        if (TextUtils.isEmpty(phone)) {
            messageBox.error("请输入手机号码");
            return;
        }
        if (!CheckUtil.isMobileNO(phone)) {
            messageBox.error("请输入正确的手机号码");
            return;
        }
        // The button is disabled before the request so repeated taps cannot send several requests.
        // On success the timer keeps it disabled for 60 seconds; on failure it is re-enabled at
        // once.
        uq.id(R.id.btnRegCode).getButton().setEnabled(false);
        dataService.getRegisterCode(phone, 1, new DataService.OnDataServiceListener<String>() {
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

    /**
     * Validation stops at the first failure, in this order: empty phone, invalid phone, empty
     * code, empty password, password under 6 characters, then Utils.checkPassword. The password is
     * trimmed once and reused, while the phone and code are re-read at each use.
     */
    private void register() {
        try {
            String password = uq.id(R.id.edt_password).text().trim();
            if (TextUtils.isEmpty(uq.id(R.id.user_phone).text().trim())) {
                messageBox.error("请输入手机号码");
                return;
            }

            if (!CheckUtil.isMobileNO(uq.id(R.id.user_phone).text().trim())) {
                messageBox.error("请输入正确的手机号码");
                return;
            }

            if (TextUtils.isEmpty(uq.id(R.id.edt_code).text().trim())) {
                messageBox.error("验证码不能为空");
                return;
            }

            if (TextUtils.isEmpty(password)) {
                messageBox.error("请输入密码");
                return;
            }
            if (password.length() < 6) {
                messageBox.error("密码长度最少为6个字符");
                return;
            }
            if (!Utils.checkPassword(password)) {
                messageBox.error("密码应由字母、数字及符号组成");
                return;
            }
            JSONObject registerReq = new JSONObject();
            registerReq.put("Cellphone", uq.id(R.id.user_phone).text().trim());
            // As on the login screen, the password passes through RsaHelper.Base64Encoding; the
            // code is sent trimmed as ValidCode.
            registerReq.put("Pwd", RsaHelper.Base64Encoding(password));
            registerReq.put("ValidCode", uq.id(R.id.edt_code).text().trim());

            dataService.register(registerReq, new DataService.OnDataServiceListener<User>() {
                @Override
                public void onSuccess(User obj) {
                    // The new user goes to the account-login screen under "user", and this screen
                    // finishes so Back does not return to the registration form.
                    ARouter.getInstance().build("/welvavio/loginByAccount").withSerializable("user",obj).navigation();
                    finish();
                }

                @Override
                public void onFailure(String error) {
                    messageBox.error(error);
                }
            });
        } catch (JSONException e) {
            // A JSONException is only logged, so no request is sent and the user sees no error.
            e.printStackTrace();
        }
    }

}
