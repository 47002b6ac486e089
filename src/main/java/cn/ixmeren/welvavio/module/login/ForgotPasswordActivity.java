package cn.ixmeren.welvavio.module.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixmeren.common.RsaHelper;
import cn.ixmeren.common.util.CheckUtil;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.UserAccountDataService;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvavio.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码：手机号+短信验证码设置新密码
 */
@Route(path = "/welvavio/forgotPassword")
public class ForgotPasswordActivity extends ToolbarActivity {
    private UserAccountDataService dataService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_forgot_password);
        setToolbarTitle("忘记密码");
        dataService = new UserAccountDataService(this);
        uq.id(R.id.btnRegCode).clicked(v -> getCode());
        uq.id(R.id.btn_submit).clicked(v -> submit());
    }

    private void getCode() {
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
        dataService.getRegisterCode(phone, 3, new DataService.OnDataServiceListener<String>() {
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

    private void submit() {
        try {
            String phone = uq.id(R.id.user_phone).text().trim();
            String password = uq.id(R.id.edt_new_password).text().trim();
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
            if (TextUtils.isEmpty(password)) {
                messageBox.error("请输入新密码");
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
            if (!password.equals(uq.id(R.id.edt_new_password_check).text().trim())) {
                messageBox.error("确认密码与新密码不一致, 请重新输入");
                return;
            }
            JSONObject params = new JSONObject();
            params.put("Cellphone", phone);
            params.put("ValidCode", uq.id(R.id.edt_code).text().trim());
            params.put("NewPwd", RsaHelper.Base64Encoding(password));
            params.put("ConfirmPwd", RsaHelper.Base64Encoding(uq.id(R.id.edt_new_password_check).text().trim()));
            dataService.findPassword(params, new DataService.OnDataServiceListener<String>() {
                @Override
                public void onSuccess(String s) {
                    showToast(s);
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
}
