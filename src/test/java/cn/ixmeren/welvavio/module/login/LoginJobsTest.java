/*
 * Drives the login, registration and password-reset activities under Robolectric against the
 * server returned by TestServer.start(). Each test fills fields through the activity's uq view
 * helper, clicks the submit button, then polls with Screens.until until the screen finishes or a
 * dialog shows. It then checks the user held by UCache and LoginHelper. SMS-code paths go through
 * requestCode first, since a code can only be typed in once the server has sent one and it has
 * been read back for the phone.
 */
package cn.ixmeren.welvavio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.module.collection.OldHouseCollectionActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Logging in by SMS code and by password, registering and resetting a forgotten password, each on
 * its screen against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Kept so requestCode can ask the server which SMS code it sent to a phone; each setUp
     * replaces it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Runs before every test, so every screen is opened only after the server is up and a city
        // is chosen.
        server = TestServer.start();
        Screens.chooseCity();
    }

    /**
     * Robolectric's setup() runs create, start and resume, so the returned activity has its views
     * and has begun its startup work before the test touches it.
     */
    private <A extends ToolbarActivity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps "get code" and returns the code the server sent to the phone. */
    private String requestCode(ToolbarActivity screen, String phone) {
        screen.uq.id(R.id.user_phone).text(phone);
        screen.findViewById(R.id.btnRegCode).performClick();
        // The countdown starts once the server has sent the code.
        Screens.until(() -> screen.uq.id(R.id.btnRegCode).text().startsWith("还剩"));
        // Only valid after the wait above: reading the code straight after the click could race
        // the send request.
        return server.smsCode(phone);
    }

    @Test
    public void smsCodeLoginLogsInAndReturnsToTheCaller() {
        // The requestLogin extra marks a caller waiting for a result, which the last assertion
        // reads as RESULT_OK.
        LoginActivity screen = open(LoginActivity.class, new Intent().putExtra("requestLogin", true));
        String code = requestCode(screen, "13800000000");
        screen.uq.id(R.id.edt_code).text(code);
        screen.findViewById(R.id.btn_login).performClick();
        // Waiting for either outcome lets a failed login surface as a dialog message in the next
        // assertion instead of as a timeout.
        Screens.until(() -> screen.isFinishing() || Screens.dialogMessage() != null);

        assertNull(Screens.dialogMessage());
        // The cache and LoginHelper must both hold the phone number that logged in.
        assertEquals("13800000000", UCache.get().user.getCellphone());
        assertEquals("13800000000", LoginHelper.getUser().getCellphone());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void theLoginGateOpensTheStoppedPageOnceLoggedIn() throws Exception {
        // Set up before navigating so the activity the router starts can be read back with
        // Screens.nextStarted.
        Screens.routeFromThisApp();
        // Navigating to the collection route while logged out is expected to start LoginActivity,
        // the gate, instead of the collection page.
        ARouter.getInstance().build(Uri.parse("router://m.aliyun.com/welvavio/collectionOld")).navigation();
        Intent gate = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());

        // The gate's own intent is reused, so the login screen receives whatever the router put in
        // it to resume the stopped route.
        LoginActivity screen = open(LoginActivity.class, gate);
        String code = requestCode(screen, "13800000000");
        screen.uq.id(R.id.edt_code).text(code);
        screen.findViewById(R.id.btn_login).performClick();

        // Once logged in, the next started activity must be the page first asked for.
        assertEquals(OldHouseCollectionActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void smsCodeLoginWithAWrongCodeShowsTheServersErrorAndStays() {
        LoginActivity screen = open(LoginActivity.class, new Intent());
        String code = requestCode(screen, "13800000000");
        // Picks a code that always differs from the sent one: a sent 000000 gives 111111, any
        // other code gives 000000.
        screen.uq.id(R.id.edt_code).text(code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.btn_login).performClick();
        // The dialog must carry the server's own error text, not a message made up on the screen.
        Screens.until(() -> "验证码错误".equals(Screens.dialogMessage()));

        assertFalse(screen.isFinishing());
        // A rejected code leaves no user cached.
        assertNull(UCache.get().user);
    }

    @Test
    public void passwordLoginLogsIn() {
        LoginByAccountActivity screen = open(LoginByAccountActivity.class, new Intent());
        screen.uq.id(R.id.user_phone).text("13800000000");
        screen.uq.id(R.id.edt_password).text("123456");
        screen.findViewById(R.id.btn_login).performClick();
        // The screen closes itself on success; waiting on that avoids a fixed delay.
        Screens.until(screen::isFinishing);

        assertEquals("13800000000", UCache.get().user.getCellphone());
    }

    @Test
    public void registerCreatesAnAccountThatCanLogIn() throws Exception {
        // Needed before the screen opens so the login screen it starts after registering can be
        // read with Screens.nextStarted.
        Screens.routeFromThisApp();
        RegisterActivity screen = open(RegisterActivity.class, new Intent());
        String code = requestCode(screen, "13700000000");
        screen.uq.id(R.id.edt_code).text(code);
        screen.uq.id(R.id.edt_password).text("abc123");
        screen.findViewById(R.id.btn_register).performClick();
        Screens.until(screen::isFinishing);

        // Logging in with the new password proves the account exists on the server.
        assertNotNull(Screens.loginAs(screen, "13700000000", "abc123"));
        Intent next = Screens.nextStarted();
        // Registration is expected to hand over to the password login screen.
        assertEquals(LoginByAccountActivity.class.getName(), next.getComponent().getClassName());
        // Screens.delivered gives the intent as the new screen receives it, so the phone field is
        // expected to be prefilled with the registered number.
        LoginByAccountActivity login = open(LoginByAccountActivity.class, Screens.delivered(next));
        assertEquals("13700000000", login.uq.id(R.id.user_phone).text());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        ForgotPasswordActivity screen = open(ForgotPasswordActivity.class, new Intent());
        String code = requestCode(screen, "13900000000");
        screen.uq.id(R.id.edt_code).text(code);
        screen.uq.id(R.id.edt_new_password).text("new123");
        screen.uq.id(R.id.edt_new_password_check).text("new123");
        screen.findViewById(R.id.btn_submit).performClick();
        Screens.until(screen::isFinishing);

        // The toast is checked after the screen finishes, so it must outlive the screen.
        assertEquals("密码已重置", Screens.toast());
        // Logging in with the new password proves the reset reached the server.
        assertEquals("13900000000", Screens.loginAs(screen, "13900000000", "new123").getCellphone());
    }

    @Test
    public void forgottenPasswordNeedsMatchingConfirmation() {
        ForgotPasswordActivity screen = open(ForgotPasswordActivity.class, new Intent());
        // No code is requested here, so the mismatch between new123 and new124 must be caught on
        // the screen before any reset request.
        screen.uq.id(R.id.user_phone).text("13900000000");
        screen.uq.id(R.id.edt_code).text("123456");
        screen.uq.id(R.id.edt_new_password).text("new123");
        screen.uq.id(R.id.edt_new_password_check).text("new124");
        screen.findViewById(R.id.btn_submit).performClick();

        // The confirmation mismatch shows as a dialog and keeps the screen open.
        assertEquals("确认密码与新密码不一致, 请重新输入", Screens.dialogMessage());
        assertFalse(screen.isFinishing());
    }
}
