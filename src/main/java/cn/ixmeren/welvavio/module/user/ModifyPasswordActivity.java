/*
 * Collects the phone number, the old password and the new password typed twice, checks them in a
 * fixed order, and sends them to UserAccountDataService.modifyPassword. The phone field is filled
 * from the logged-in user when there is one. On success the session is cleared, the account-login
 * route is opened and RESULT_OK is returned before this screen closes. On failure the service's
 * message is shown and the form stays open for another try.
 */
package cn.ixmeren.welvavio.module.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixmeren.common.RsaHelper;
import cn.ixmeren.common.util.CheckUtil;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.UserAccountDataService;
import cn.ixmeren.welvavio.module.login.LoginHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/welvavio/modifyPassword", extras = 1)
public class ModifyPasswordActivity extends ToolbarActivity {

    /**
     * Created in initWithUI, so submit depends on onCreate having run first.
     */
    private UserAccountDataService dataService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_modify_password);
        setToolbarTitle("修改密码");
        initWithUI();
    }

    private void initWithUI() {
        dataService = new UserAccountDataService(this);
        if (user != null) uq.id(R.id.user_phone).text(user.getCellphone());
        uq.id(R.id.btn_submit).clicked(v -> submit());
    }

    private void submit() {
        // Checks stop at the first failure, which shows one error and sends nothing. Every field
        // is trimmed before it is checked, so "  abc123  " counts as six characters and passes the
        // length rule.
        try {
            String newPwd = uq.id(R.id.edt_new_password).text().trim();
            if (TextUtils.isEmpty(uq.id(R.id.user_phone).text().trim())) {
                messageBox.error("手机号码不能为空");
                return;
            }
            if (!CheckUtil.isMobileNO(uq.id(R.id.user_phone).text().trim())) {
                messageBox.error("手机号码不正确");
                return;
            }
            if (TextUtils.isEmpty(uq.id(R.id.edt_old_password).text().trim())) {
                messageBox.error("旧密码不能为空");
                return;
            }
            if (uq.id(R.id.edt_old_password).text().trim().length() < 6) {
                messageBox.error("旧密码长度最少为6个字符");
                return;
            }
            if (TextUtils.isEmpty(newPwd)) {
                messageBox.error("请输入新密码");
                return;
            }
            if (newPwd.length() < 6) {
                messageBox.error("密码长度最少为6个字符");
                return;
            }
            // The new password must differ from the old one after trimming, so "abc123 " and
            // "abc123" count as the same.
            if (newPwd.equals(uq.id(R.id.edt_old_password).text().trim())) {
                messageBox.error("新密码与旧密码一致, 请重新输入");
                return;
            }
            if (!newPwd.equals(uq.id(R.id.edt_new_password_check).text().trim())) {
                messageBox.error("确认密码与新密码不一致, 请重新输入");
                return;
            }
            // The values are read from the views again instead of reusing newPwd. Each password
            // goes through RsaHelper.Base64Encoding before it is put under the key the service
            // expects.
            JSONObject params = new JSONObject();
            params.put("Cellphone", uq.id(R.id.user_phone).text().trim());
            params.put("Pwd", RsaHelper.Base64Encoding( uq.id(R.id.edt_old_password).text().trim()));
            params.put("NewPwd", RsaHelper.Base64Encoding(uq.id(R.id.edt_new_password).text().trim()));
            params.put("ConfirmPwd", RsaHelper.Base64Encoding(uq.id(R.id.edt_new_password_check).text().trim()));

            dataService.modifyPassword(params, new DataService.OnDataServiceListener<String>() {
                @Override
                public void onSuccess(String s) {
                    showToast(s);
                    // The session is cleared before the login route is opened and this activity
                    // finishes.
                    LoginHelper.logout(getActivity());
                    ARouter.getInstance().build("/welvavio/loginByAccount").navigation();
                    // UserInfoActivity starts this screen with REQUEST_CODE_MODIFY and finishes
                    // itself when it gets RESULT_OK back.
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(String error) {
                    messageBox.error(error);
                }
            });
        } catch (JSONException e) {
            // This can only come from params.put. In that case nothing is sent and the user sees
            // no message.
            e.printStackTrace();
        }
    }
}
