/*
 * Drives the home screen against the test server with 杭州, table "hz", as the cached city. The
 * local until idles the main looper until a condition holds or ten seconds pass. logIn signs in
 * through the account data service and hands the user to LoginHelper. laidOut forces a 1080×5000
 * layout so a RecyclerView creates child views that getChildAt can reach, and firstText reads a
 * row's first text. Tests log in before or after start() depending on whether the screen should
 * load as a guest or as the user.
 */
package cn.ixmeren.welvavio.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixmeren.common.RsaHelper;
import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.TestServer.Result;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.data_service.UserAccountDataService;
import cn.ixmeren.welvavio.models.City;
import cn.ixmeren.welvavio.models.User;
import cn.ixmeren.welvavio.module.login.LoginHelper;

import com.welvavio.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * The four tabs of /welvavio/home against the server: dashboard (J3), estates (J7), viewing
 * appointments (J8) and the account summary (J9).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private Application app;

    @Before
    public void setUp() {
        // The list rows are data-binding layouts, which inflate once the binding mapper
        // (android.databinding.DataBinderMapperImpl) is in the build.
        app = RuntimeEnvironment.getApplication();
        TestServer.start();
        City city = new City();
        city.setName("杭州");
        // The name is what the dashboard's city label must show.
        city.setTable("hz");
        UCache.get().setCity(city);
    }

    /**
     * Idles the main looper in a loop until done holds or the ten-second deadline passes, then
     * asserts done once more. A condition that becomes true just as time runs out still passes,
     * and one never reached fails with "condition not reached".
     */
    private static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue("condition not reached", done.getAsBoolean());
    }

    private void logIn() throws Exception {
        JSONObject req = new JSONObject();
        req.put("Cellphone", "13800000000");
        // The password goes through RsaHelper.Base64Encoding before it is put in the request with
        // the phone number.
        req.put("Pwd", RsaHelper.Base64Encoding("123456"));
        Result<User> result = new Result<>();
        new UserAccountDataService(app).accountLogin(req, result);
        // await blocks for the server's answer, and its user is passed to LoginHelper.login so the
        // app holds the session as after a login on screen.
        LoginHelper.login(app, result.await().data);
    }

    /**
     * Without a measure and layout pass the RecyclerView creates no child views. Exactly 1080 wide
     * by 5000 high gives it room to bind the rows the tests reach by index.
     */
    private static RecyclerView laidOut(View tab, int listId) {
        RecyclerView list = tab.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /**
     * Depth-first, children in order, returning the first TextView's text or null when the tree
     * has none. For a row of [ImageView, group[TextView "a"], TextView "b"], it returns "a".
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((android.view.ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void theDashboardShowsTheCitysNewestHousesAndItsCounts() {
        HomeActivity activity = start();
        ListView sell = activity.findViewById(R.id.sell_list_view);
        // Only the sell list is waited on, so the other lists and counts read below must have
        // filled in by the same time.
        until(() -> sell.getAdapter().getCount() > 0);

        assertEquals("杭州", ((TextView) activity.findViewById(R.id.textView_city)).getText().toString());
        assertEquals(5, sell.getAdapter().getCount());
        assertEquals(5, ((ListView) activity.findViewById(R.id.new_list_view)).getAdapter().getCount());
        assertEquals(5, ((android.widget.GridView) activity.findViewById(R.id.rent_grid_view)).getAdapter().getCount());
        assertEquals("27", ((TextView) activity.findViewById(R.id.sell_house_count)).getText().toString());
        assertEquals("26", ((TextView) activity.findViewById(R.id.rent_house_count)).getText().toString());
    }

    @Test
    public void theEstateTabListsTheCitysEstatesAndNarrowsToThePickedOne() {
        HomeActivity activity = start();
        View tab = activity.findViewById(R.id.community_fragment);
        until(() -> ((RecyclerView) tab.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        // The first load lists 20 estates, and the search below must narrow them to one.
        assertEquals(20, ((RecyclerView) tab.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        activity.findViewById(R.id.tv_search).performClick();
        // The search button starts a picker for a result. Instead of running it, the test answers
        // its intent with RESULT_OK and the chosen name under "name".
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent picked = new Intent().putExtra("name", "金都花园");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        until(() -> ((RecyclerView) tab.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);

        RecyclerView list = laidOut(tab, R.id.recycler_view);
        // The count alone doesn't show which estate is left, so the list is laid out and its first
        // row's first text is compared.
        assertEquals("金都花园", firstText(list.getChildAt(0)));
    }

    @Test
    public void appointmentsAskForALoginThenListAndCancelTheUsersOwn() throws Exception {
        HomeActivity activity = start();
        // As a guest, the appointment tab shows a load view whose button asks for a login. The
        // view is looked up again on each pass because it may not exist yet.
        until(() -> activity.findViewById(R.id.load_view_button) != null
                && activity.findViewById(R.id.load_view_button).getVisibility() == View.VISIBLE);
        assertEquals("去登录", ((TextView) activity.findViewById(R.id.load_view_button)).getText().toString());

        logIn();
        // Found through the status text's parent, so this is the appointment tab's list and not
        // the estate tab's, which has the same id.
        RecyclerView list = (RecyclerView) ((View) activity.findViewById(R.id.txv_status).getParent()).findViewById(R.id.recycler_view);
        // Logging in after the screen started must still bring in the user's two appointments.
        until(() -> list.getAdapter().getItemCount() == 2);

        laidOut((View) list.getParent(), R.id.recycler_view);
        // A cancel needs confirming in a dialog, and the latest dialog is the one this button just
        // opened.
        list.getChildAt(0).findViewById(R.id.btn_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.message_box_btn_confirm).performClick();
        until(() -> list.getAdapter().getItemCount() == 1);

        // Tapping the status text switches the list; it must show two rows again and the label
        // must read "查看全部预约".
        activity.findViewById(R.id.txv_status).performClick();
        until(() -> list.getAdapter().getItemCount() == 2 && "查看全部预约".equals(((TextView) activity.findViewById(R.id.txv_status)).getText().toString()));
    }

    @Test
    public void theAccountTabShowsTheLoggedInUsersCounts() throws Exception {
        // Logged in before the screen starts, so the account tab loads as this user from the
        // first.
        logIn();
        HomeActivity activity = start();
        TextView booking = activity.findViewById(R.id.txv_booking);
        // The booking count arriving marks the summary as loaded, so the other counts are read
        // without waiting.
        until(() -> "2".equals(booking.getText().toString()));

        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.txv_account)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.txv_trust)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.txv_bid)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.txv_trade)).getText().toString());
    }

    @Test
    public void twoAppointmentsCancelledOneAfterTheOtherBothLeaveTheList() throws Exception {
        logIn();
        HomeActivity activity = start();
        RecyclerView list = (RecyclerView) ((View) activity.findViewById(R.id.txv_status).getParent()).findViewById(R.id.recycler_view);
        until(() -> list.getAdapter().getItemCount() == 2);

        laidOut((View) list.getParent(), R.id.recycler_view);
        // the second row is cancelled before the server has answered for the first
        list.getChildAt(0).findViewById(R.id.btn_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.message_box_btn_confirm).performClick();
        list.getChildAt(1).findViewById(R.id.btn_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.message_box_btn_confirm).performClick();
        // Both cancels must take effect: from 2 rows to 0, so neither answer may undo the other's
        // removal.
        until(() -> list.getAdapter().getItemCount() == 0);
    }
}
