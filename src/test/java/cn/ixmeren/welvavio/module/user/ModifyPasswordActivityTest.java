/*
 * Registers and logs in a user, changes the password on the modify-password screen and checks that
 * the user is logged out and only then logs in with the new password. The server must be started
 * and a city chosen before registering, and the screen is built after login so it can show the
 * phone number.
 */
package cn.ixmeren.welvavio.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.module.login.LoginHelper;

import com.welvavio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    @Test
    public void changingThePasswordLogsOutAndTheNewOneLogsIn() throws Exception {
        TestServer.start();
        Screens.chooseCity();
        Screens.register(RuntimeEnvironment.getApplication(), "13600000000", "654321");
        Screens.loginAs(RuntimeEnvironment.getApplication(), "13600000000", "654321");
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();

        assertEquals("13600000000", screen.uq.id(R.id.user_phone).text());
        screen.uq.id(R.id.edt_old_password).text("654321");
        screen.uq.id(R.id.edt_new_password).text("abc789");
        screen.uq.id(R.id.edt_new_password_check).text("abc789");
        screen.findViewById(R.id.btn_submit).performClick();
        // Submission answers asynchronously, so the test waits for the screen to finish before
        // reading its result code.
        Screens.until(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Both the cache and the login helper must drop the user, since either still holding it
        // would leave the app logged in.
        assertNull(UCache.get().user);
        assertNull(LoginHelper.getUser());
        assertEquals("13600000000", Screens.loginAs(screen, "13600000000", "abc789").getCellphone());
    }
}
