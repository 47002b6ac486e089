/*
 * Exercises accounts reached from the mine tab: the settings screen's login gate, log-in with a
 * wrong and then a right password, and registering with the SMS code TestServer records. It also
 * covers resetting a forgotten password and then setting another through SetPwdActivity. The
 * logged-in user is read back from Cache under "model" as a JSONObject, and it is null while
 * nobody is logged in, which is how each step tells a refused attempt from a successful one.
 * Cache.removeAll is called between attempts, so a later check never sees an earlier user.
 */
package com.welvavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;

import com.welvavio.common.Cache;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The older version's accounts from its mine tab: its login gate and log-in, registering with
 * the SMS code, and a forgotten password set anew, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OldAccountsTest {

    /**
     * Created anew in setUp for each test, after TestServer has started, so its first loads reach
     * the server.
     */
    private NavActivity nav;

    @Before
    public void setUp() {
        TestServer.start();
        nav = OldScreens.start();
    }

    /** The log-in screen a visitor's tap on the mine tab's avatar opens. */
    private Activity loginFromMineTab() {
        Activity users = OldScreens.tab(nav, 2);
        users.findViewById(R.id.img_avt).performClick();
        return OldScreens.next(users);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static JSONObject user() {
        return (JSONObject) Cache.create().getObject("model");
    }

    @Test
    public void aScreenThatNeedsAUserSendsAVisitorToLogInWhichRefusesAWrongPassword() throws Exception {
        Activity users = OldScreens.tab(nav, 2);
        users.findViewById(R.id.rlayout_config).performClick();
        Activity settings = OldScreens.next(users);
        // view_notLogin is shown because settings found no user yet, which is the gate this test
        // goes through.
        assertTrue(settings.findViewById(R.id.view_notLogin).isShown());
        settings.findViewById(R.id.tmpLogin).performClick();
        Activity login = OldScreens.next(settings);
        assertTrue(login instanceof LoginActivity);

        type(login, R.id.phone_number, "13800000000");
        type(login, R.id.password, "654321");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong password must bring up this message box and leave no user stored.
        OldScreens.messageBox("手机号或密码错误！");
        assertNull(user());

        type(login, R.id.password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // The user is stored asynchronously after a correct log-in, so the test waits for it
        // before checking that the login screen finished and what was stored.
        Screens.until(() -> user() != null);
        assertTrue(login.isFinishing());
        assertEquals("测试用户", user().getString("name"));
        assertEquals("13800000000", user().getString("phone"));
    }

    @Test
    public void registeringTakesTheSmsCodeAndAnExistingPhoneIsTold() throws Exception {
        // A new phone registers, and success both stores the user and starts NavActivity from the
        // register screen.
        Activity register = register(loginFromMineTab(), "13700000000");
        Screens.until(() -> user() != null);
        assertEquals(NavActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("新用户", user().getString("name"));
        assertEquals("13700000000", user().getString("phone"));

        // Clears the stored user so loginFromMineTab reaches the login screen as a visitor, and so
        // the null check after a refused register is meaningful.
        Cache.create().removeAll();
        // This phone already has an account on TestServer, since the other tests log in with it,
        // so registering is refused with a toast and no user is stored.
        register(loginFromMineTab(), "13900000000");
        Screens.until(() -> ShadowToast.showedToast("用户已注册！"));
        assertNull(user());
    }

    /** Fills the register screen opened from login with the code the server sends, and submits. */
    private static Activity register(Activity login, String phone) {
        login.findViewById(R.id.btnRegister).performClick();
        Activity register = OldScreens.next(login);
        type(register, R.id.txt_Phone, phone);
        register.findViewById(R.id.btnRegCode).performClick();
        EditText code = register.findViewById(R.id.txt_Code);
        // The code field fills once the code request returns, and it must equal the code
        // TestServer recorded for this phone.
        Screens.until(() -> code.length() > 0);
        assertEquals(TestServer.running().smsCode(phone), code.getText().toString());
        type(register, R.id.txt_Password, "abc123");
        type(register, R.id.txt_fullname, "新用户");
        register.findViewById(R.id.btnRegister).performClick();
        return register;
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndSetPwdSetsAnother() throws Exception {
        Activity login = loginFromMineTab();
        login.findViewById(R.id.btnForget).performClick();
        Activity forget = OldScreens.next(login);
        type(forget, R.id.txt_forget_Phone, "13900000000");
        forget.findViewById(R.id.btn_forget_Code).performClick();
        // Waits until TestServer has issued a code for this phone, then types that code into the
        // form.
        Screens.until(() -> TestServer.running().smsCode("13900000000") != null);
        type(forget, R.id.txt_forget_Code, TestServer.running().smsCode("13900000000"));
        type(forget, R.id.txt_set_newPwd, "reset1");
        type(forget, R.id.txt_sure_new_pwd, "reset1");
        forget.findViewById(R.id.btn_forget_submit).performClick();
        // A successful reset also stores the user and finishes the forget screen.
        Screens.until(() -> user() != null);
        assertTrue(forget.isFinishing());
        assertTrue(ShadowToast.showedToast("密码修改成功"));

        // nothing in the program opens SetPwdActivity: it is started as the manifest declares it
        Activity setPwd = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        type(setPwd, R.id.txt_set_newPwd, "again2");
        type(setPwd, R.id.txt_set_suerPwd, "again2");
        setPwd.findViewById(R.id.btn_set_submit).performClick();
        // On success SetPwdActivity finishes and starts NavActivity.
        Screens.until(setPwd::isFinishing);
        assertEquals(NavActivity.class.getName(), shadowOf(setPwd).getNextStartedActivity().getComponent().getClassName());

        // Clearing the cache and logging in again with the newest password shows that
        // SetPwdActivity changed it on the server.
        Cache.create().removeAll();
        OldScreens.logIn("13900000000", "again2");
        assertEquals("王先生", user().getString("name"));
    }
}
