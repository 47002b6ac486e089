// Stand-in for the app's backend, which cannot be had: accounts. SMS codes are kept per phone and
// printed to the console, which stands in for the SMS gateway. Log-in answers the User with a new
// Token, which later requests carry in YJ-Token; Api/Member/* need it.
// Passwords (Pwd, NewPwd, ConfirmPwd) arrive Base64-encoded by the app and are stored that way.
package stubserver;

import com.alibaba.fastjson.JSONObject;

final class AccountApi {

    /** GetSmsCode CodeType for registering; any other type is for a phone already registered. */
    static final int CODE_REGISTER = 1;

    private AccountApi() {
    }

    static void register(Routes routes) {
        routes.post("Api/Settings/GetSmsCode", AccountApi::smsCode)
                .post("Api/User/Register", AccountApi::signUp)
                .post("Api/User/Login", AccountApi::login)
                .post("Api/User/QuickLogin", AccountApi::quickLogin)
                .post("Api/User/FindPassword", AccountApi::findPassword)
                .post("Api/User/ModifyPassword", AccountApi::modifyPassword)
                .get("Api/Member/Index", AccountApi::memberIndex)
                .put("Api/Member/UpdatePicture", AccountApi::updatePicture);
    }

    static String phone(Req r, String name) {
        String phone = r.required(name, "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Reply.Fail("手机号格式不正确");
        }
        return phone;
    }

    /** {Phone, CodeType} */
    static Reply smsCode(Req r) {
        String phone = phone(r, "Phone");
        int type = r.integer("CodeType", CODE_REGISTER);
        boolean known = r.store.userByPhone(phone) != null;
        if (type == CODE_REGISTER && known) {
            throw new Reply.Fail("该手机号已注册");
        }
        if (type != CODE_REGISTER && !known) {
            throw new Reply.Fail("该手机号未注册");
        }
        String code = r.store.newSmsCode(phone);
        System.out.println("[SMS] " + phone + " code " + code + " (CodeType " + type + ")");
        return Reply.ok(null, "验证码已发送");
    }

    /** {Cellphone, Pwd, ValidCode}: a new user, answered logged in. */
    static Reply signUp(Req r) {
        String phone = phone(r, "Cellphone");
        String pwd = Store.normalPassword(r.required("Pwd", "请输入密码"));
        String code = r.required("ValidCode", "请输入验证码");
        if (r.store.userByPhone(phone) != null) {
            throw new Reply.Fail("该手机号已注册");
        }
        r.store.useSmsCode(phone, code);
        JSONObject user = addUser(r, phone, pwd, "用户" + phone.substring(7));
        return Reply.ok(Store.publicUser(user, r.store.issueToken(user)), "注册成功");
    }

    /** A new user (the older version's register too); pwd as the app encodes it. */
    static JSONObject addUser(Req r, String phone, String pwd, String name) {
        JSONObject user = new JSONObject(true);
        user.put("Cellphone", phone);
        user.put("Pwd", pwd);
        user.put("Name", name);
        user.put("Sex", 0);
        user.put("HeadImg", "");
        return r.store.insert("users", "Id", user);
    }

    /** {Cellphone, Pwd} */
    static Reply login(Req r) {
        JSONObject user = known(r, phone(r, "Cellphone"));
        String pwd = Store.normalPassword(r.required("Pwd", "请输入密码"));
        if (!pwd.equals(user.getString("Pwd"))) {
            throw new Reply.Fail("密码错误");
        }
        return Reply.ok(Store.publicUser(user, r.store.issueToken(user)), "登录成功");
    }

    /** {Cellphone, ValidCode}: log in with a code sent by SMS instead of the password. */
    static Reply quickLogin(Req r) {
        String phone = phone(r, "Cellphone");
        String code = r.required("ValidCode", "请输入验证码");
        JSONObject user = known(r, phone);
        r.store.useSmsCode(phone, code);
        return Reply.ok(Store.publicUser(user, r.store.issueToken(user)), "登录成功");
    }

    /** {Cellphone, ValidCode, NewPwd (or Pwd), ConfirmPwd}: sets a new password; old sessions end. */
    static Reply findPassword(Req r) {
        String phone = phone(r, "Cellphone");
        String code = r.required("ValidCode", "请输入验证码");
        String pwd = r.text("NewPwd") != null ? r.text("NewPwd") : r.required("Pwd", "请输入新密码");
        JSONObject user = known(r, phone);
        confirm(pwd, r.text("ConfirmPwd"));
        r.store.useSmsCode(phone, code);
        user.put("Pwd", Store.normalPassword(pwd));
        r.store.revokeTokens(user);
        return Reply.ok(null, "密码已重置");
    }

    /** {Cellphone, Pwd, NewPwd, ConfirmPwd}: old password checked; the app then logs out. */
    static Reply modifyPassword(Req r) {
        JSONObject user = known(r, phone(r, "Cellphone"));
        String old = Store.normalPassword(r.required("Pwd", "请输入原密码"));
        String pwd = r.required("NewPwd", "请输入新密码");
        if (!old.equals(user.getString("Pwd"))) {
            throw new Reply.Fail("原密码错误");
        }
        confirm(pwd, r.text("ConfirmPwd"));
        user.put("Pwd", Store.normalPassword(pwd));
        r.store.revokeTokens(user);
        return Reply.ok(null, "修改成功");
    }

    private static void confirm(String pwd, String confirm) {
        if (confirm != null && !Store.normalPassword(confirm).equals(Store.normalPassword(pwd))) {
            throw new Reply.Fail("两次输入的密码不一致");
        }
    }

    static JSONObject known(Req r, String phone) {
        JSONObject user = r.store.userByPhone(phone);
        if (user == null) {
            throw new Reply.Fail("该手机号未注册");
        }
        return user;
    }

    /** Counts of the user's deals (contracts), entrusts, bids and appointments still to come. */
    static Reply memberIndex(Req r) {
        Object id = r.user().get("Id");
        JSONObject data = new JSONObject(true);
        data.put("TradeNum", String.valueOf(count(r, "contracts", id)));
        data.put("TrustNum", String.valueOf(count(r, "entrusts", id)));
        data.put("BidNum", String.valueOf(count(r, "bids", id)));
        long booked = r.store.rows("appointments").stream()
                .filter(a -> id.equals(a.get("UserId")) && !a.getBooleanValue("Expired")).count();
        data.put("BookingNum", String.valueOf(booked));
        return Reply.ok(data);
    }

    private static long count(Req r, String collection, Object userId) {
        return r.store.rows(collection).stream().filter(x -> userId.equals(x.get("UserId"))).count();
    }

    /** {HeadImg}: a path relative to uploads/, as the upload answered it. */
    static Reply updatePicture(Req r) {
        JSONObject user = r.user();
        user.put("HeadImg", r.required("HeadImg", "请先上传头像"));
        return Reply.ok(Store.publicUser(user, r.token()), "修改成功");
    }
}
