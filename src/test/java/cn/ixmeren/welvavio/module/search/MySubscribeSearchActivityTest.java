/*
 * Logs a user in through the account service, then checks the saved-searches screen in three
 * steps: its two rows, a tap that reopens the saved rental list, and a long press that deletes
 * one. The delete is confirmed by asking the server for the list again. The local until pumps the
 * main looper so server callbacks and adapter updates get to run between checks.
 */
package cn.ixmeren.welvavio.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixmeren.common.RsaHelper;
import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.TestServer.Result;
import cn.ixmeren.welvavio.data_service.SubscribeSearchDataService;
import cn.ixmeren.welvavio.data_service.UserAccountDataService;
import cn.ixmeren.welvavio.models.SubscribeSearchData;
import cn.ixmeren.welvavio.models.User;
import cn.ixmeren.welvavio.module.home.HomeActivityTest;
import cn.ixmeren.welvavio.module.house.HouseScreens;
import cn.ixmeren.welvavio.module.login.LoginHelper;
import cn.ixmeren.welvavio.module.rent_house.RentHouseListActivity;

import com.welvavio.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Saved searches (J6): the logged-in user's list, and a long press that deletes one on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeSearchActivityTest {

    /**
     * Runs queued main-looper tasks until done holds or ten seconds pass. It then asserts done, so
     * a timeout fails with "condition not reached" instead of continuing on stale state.
     */
    private static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /**
     * Descends through child 0 at each level until it reaches a TextView. A ViewGroup with no
     * children, or a leaf that is not a TextView, ends in an exception.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        return text(((ViewGroup) view).getChildAt(0));
    }

    @Test
    public void theUsersSavedSearchesAreListedAndALongPressDeletesOne() throws Exception {
        // The list rows are data-binding layouts, which inflate once the binding mapper
        // (android.databinding.DataBinderMapperImpl) is in the build.
        Application app = RuntimeEnvironment.getApplication();
        TestServer.start();
        Screens.chooseCity();
        JSONObject req = new JSONObject();
        req.put("Cellphone", "13800000000");
        // The password is passed through RsaHelper.Base64Encoding before it goes into the login
        // request.
        req.put("Pwd", RsaHelper.Base64Encoding("123456"));
        Result<User> user = new Result<>();
        new UserAccountDataService(app).accountLogin(req, user);
        // The awaited user is stored through LoginHelper before the screen is built, so the screen
        // loads this user's saved searches.
        LoginHelper.login(app, user.await().data);

        MySubscribeSearchActivity activity = Robolectric.buildActivity(MySubscribeSearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        until(() -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView attach its rows; without
        // layout getChildAt has nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("江南春城 租房", text(list.getChildAt(0)));
        // a saved search reopens its list narrowed as it was saved: 江南春城's five rentals
        Screens.routeFromThisApp();
        // Called after Screens.routeFromThisApp and before HouseScreens.opened looks up the rental
        // list this click starts.
        list.getChildAt(0).performClick();
        RentHouseListActivity rentals = HouseScreens.opened(RentHouseListActivity.class);
        until(() -> HouseScreens.rows(rentals, R.id.recyclerView) == 5);

        list.getChildAt(0).performLongClick();
        // The long press shows a confirmation dialog. Its confirm button sends the delete, and the
        // adapter dropping from two rows to one shows the reply was applied.
        ShadowDialog.getLatestDialog().findViewById(R.id.message_box_btn_confirm).performClick();
        until(() -> list.getAdapter().getItemCount() == 1);

        // Page 1 with size 20 covers both saved searches, so the count read back from the server
        // is the whole remaining list.
        Map<String, Object> page = new HashMap<>();
        page.put("Index", 1);
        page.put("Size", 20);
        Result<List<SubscribeSearchData>> left = new Result<>();
        new SubscribeSearchDataService(app).getSubscribeList(page, left);
        assertEquals(1, left.await().data.size());
        assertEquals("金都花园 二手房", left.data.get(0).getTitle());
    }
}
