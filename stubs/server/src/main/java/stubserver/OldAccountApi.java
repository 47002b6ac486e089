// Stand-in for the older version's backend (api/... under its AsyncHttpManager.serverUrl), which
// cannot be had: accounts, on the same users as AccountApi's. The SMS codes are kept per phone and
// printed to the console; api/Account/ValidateCode also answers its code as {code}, which the register
// screen fills in. A logged-in user is answered as the older version caches it ("model"):
// {id, name, phone, picture, isMan, accessToken}; later requests carry accessToken in YJ-Token.
// Passwords (PassWordInput, NewPassword, OldPassword, newPwd) arrive Base64-encoded and are stored so.
// These screens judge the answer by its HTTP status: a refusal is HTTP 400 {Message}.
// api/FileUpload is Uploads' (multipart part userFace; answers {data: [path]}).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class OldAccountApi {

    private OldAccountApi() {
    }

    static void register(Routes routes) {
        routes.post("api/Account/ValidateCode", Reply.olderStatus(r -> smsCode(r, false)))
                .post("api/Account/ResetPasswordValidateCode", Reply.olderStatus(r -> smsCode(r, true)))
                .post("api/Register", Reply.olderStatus(OldAccountApi::signUp))
                .post("api/Account", Reply.olderStatus(OldAccountApi::login))
                .post("api/Account/RecoverPassword", Reply.olderStatus(OldAccountApi::recoverPassword))
                .post("api/Account/UpdatedPassword", Reply.olderStatus(OldAccountApi::updatePassword))
                .post("api/", Reply.olderStatus(OldAccountApi::setPassword))
                .post("api/ChangeName", Reply.olderStatus(OldAccountApi::changeName))
                .post("api/ChangePicture", Reply.olderStatus(OldAccountApi::changePicture));
    }

    /** The user as the older version keeps it; picture is a path under uploads/. */
    static JSONObject olderUser(JSONObject user, String token) {
        JSONObject u = new JSONObject(true);
        u.put("id", user.get("Id"));
        u.put("name", user.getString("Name"));
        u.put("phone", user.getString("Cellphone"));
        u.put("picture", user.getString("HeadImg"));
        u.put("isMan", user.getIntValue("Sex") == 1);
        u.put("accessToken", token);
        return u;
    }

    private static Reply loggedIn(Req r, JSONObject user) {
        return Reply.json(200, olderUser(user, r.store.issueToken(user)));
    }

    /** A form with the phone under the empty name; reset: only for a registered phone. */
    static Reply smsCode(Req r, boolean reset) {
        String phone = AccountApi.phone(r, "");
        if (reset) {
            AccountApi.known(r, phone);
        }
        String code = r.store.newSmsCode(phone);
        System.out.println("[SMS] " + phone + " code " + code + (reset ? " (reset password)" : " (register)"));
        return Reply.json(200, reset ? Map.of("Message", "验证码已发送") : Map.of("code", code));
    }

    /** {Phone, PassWordInput, ValidateCode, Name}: a new user, answered logged in. */
    static Reply signUp(Req r) {
        String phone = AccountApi.phone(r, "Phone");
        String pwd = Store.normalPassword(r.required("PassWordInput", "请输入密码"));
        String code = r.required("ValidateCode", "请输入验证码");
        String name = r.required("Name", "请填写您的真实姓名");
        if (r.store.userByPhone(phone) != null) {
            throw new Reply.Fail("该手机号已注册");
        }
        r.store.useSmsCode(phone, code);
        return loggedIn(r, AccountApi.addUser(r, phone, pwd, name));
    }

    /** {Account, PassWordInput} */
    static Reply login(Req r) {
        JSONObject user = AccountApi.known(r, AccountApi.phone(r, "Account"));
        if (!Store.normalPassword(r.required("PassWordInput", "请输入密码")).equals(user.getString("Pwd"))) {
            throw new Reply.Fail("密码错误");
        }
        return loggedIn(r, user);
    }

    /** {Phone, Code, NewPassword}: old sessions end; answered logged in. */
    static Reply recoverPassword(Req r) {
        String phone = AccountApi.phone(r, "Phone");
        String code = r.required("Code", "请输入验证码");
        String pwd = r.required("NewPassword", "请输入新密码");
        JSONObject user = AccountApi.known(r, phone);
        r.store.useSmsCode(phone, code);
        user.put("Pwd", Store.normalPassword(pwd));
        r.store.revokeTokens(user);
        return loggedIn(r, user);
    }

    /** {Phone, OldPassword, NewPassword} of the logged-in user; the screen then logs in again. */
    static Reply updatePassword(Req r) {
        JSONObject user = r.user();
        String phone = r.text("Phone");
        if (phone != null && !phone.equals(user.getString("Cellphone"))) {
            throw new Reply.Fail("手机号与当前账号不符");
        }
        String old = Store.normalPassword(r.required("OldPassword", "请输入旧密码"));
        String pwd = r.required("NewPassword", "请输入新密码");
        if (!old.equals(user.getString("Pwd"))) {
            throw new Reply.Fail("原密码错误");
        }
        user.put("Pwd", Store.normalPassword(pwd));
        r.store.revokeTokens(user);
        return Reply.json(200, Map.of("Message", "修改成功"));
    }

    /** {newPwd}: SetPwdActivity's post to "api/", the logged-in user's new password; answered logged in. */
    static Reply setPassword(Req r) {
        JSONObject user = r.user();
        user.put("Pwd", Store.normalPassword(r.required("newPwd", "请输入新密码")));
        r.store.revokeTokens(user);
        return loggedIn(r, user);
    }

    /** {Name} */
    static Reply changeName(Req r) {
        JSONObject user = r.user();
        user.put("Name", r.required("Name", "请输入新的昵称"));
        return Reply.json(200, olderUser(user, r.token()));
    }

    /** {Picture}: a path under uploads/, as api/FileUpload answered it. */
    static Reply changePicture(Req r) {
        JSONObject user = r.user();
        user.put("HeadImg", r.required("Picture", "请先上传头像"));
        return Reply.json(200, olderUser(user, r.token()));
    }
}
