package cn.ixmeren.welvavio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixmeren.common.RsaHelper;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.data_service.UserAccountDataService;
import cn.ixmeren.welvavio.models.City;
import cn.ixmeren.welvavio.models.User;
import cn.ixmeren.welvavio.module.login.LoginHelper;

import com.welvavio.R;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helper for the screens: waits on the main looper, answers the app's message box, and
 * sets up the city and a logged-in user the way the app does.
 */
public final class Screens {

    private Screens() {
    }



    /**
     * ARouter starts its screens from the context and main-thread handler of the first test's
     * Application (it initialises once per JVM); points them at this test's.
     */
    public static void routeFromThisApp() throws Exception {
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Field handler = router.getDeclaredField("mHandler");
        handler.setAccessible(true);
        handler.set(null, new Handler(Looper.getMainLooper()));
    }

    /** The next activity the app started, waited for (ARouter may start it from its pool). */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The intent as the started activity gets it: the system hands it on in a Parcel. */
    public static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Runs the main looper, its clock following, until done holds; gives up after about 10 s of
     * real time (the sandbox's own clock is the looper's, so it cannot measure the wait).
     */
    public static void until(BooleanSupplier done) {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 1000 && !reached; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            reached = done.getAsBoolean();
        }
        assertTrue("condition not reached", reached);
    }

    /** The latest message box shown (loading dialogs aside), or null. */
    private static Dialog messageBox() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(R.id.message_box_content) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The text of the latest message box, or null. */
    public static String dialogMessage() {
        Dialog dialog = messageBox();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.message_box_content)).getText().toString();
    }

    /** Taps the confirm button of the latest message box. */
    public static void confirmDialog() {
        messageBox().findViewById(R.id.message_box_btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text of the latest toast (the app's own toasts carry it in their view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString();
    }

    /** Whether a toast of this test showed the text (a screen of an earlier test may toast late). */
    public static boolean toastShown(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView message = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.toast_message);
            if (message != null && text.equals(message.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Whether a view of the tree shows this text. */
    public static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** The city the app's requests name (YJ-City). */
    public static void chooseCity() {
        City city = new City();
        city.setName("杭州");
        city.setTable("hz");
        UCache.get().setCity(city);
    }

    /** Registers a new account on the server (its SMS code read from the server). */
    public static void register(Context context, String phone, String password) throws Exception {
        UserAccountDataService service = new UserAccountDataService(context);
        TestServer.Result<String> code = new TestServer.Result<>();
        service.getRegisterCode(phone, 1, code);
        code.await();
        JSONObject req = new JSONObject();
        req.put("Cellphone", phone);
        req.put("Pwd", RsaHelper.Base64Encoding(password));
        req.put("ValidCode", TestServer.running().smsCode(phone));
        TestServer.Result<User> user = new TestServer.Result<>();
        service.register(req, user);
        assertTrue(user.await().error, user.data != null);
    }

    /** Logs in through the server and LoginHelper, as the login screens do. */
    public static User loginAs(Context context, String phone, String password) throws Exception {
        JSONObject req = new JSONObject();
        req.put("Cellphone", phone);
        req.put("Pwd", RsaHelper.Base64Encoding(password));
        TestServer.Result<User> result = new TestServer.Result<>();
        new UserAccountDataService(context).accountLogin(req, result);
        User user = result.await().data;
        LoginHelper.login(context, user);
        return user;
    }
}
