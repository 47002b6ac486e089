/*
 * Checks that NavActivity starts against TestServer, that tab indexes 2, 1 and 0 give the mine,
 * schedule and home activities, and that each home-menu entry opens its screen. A second test
 * checks that HomeActivity unregisters its broadcast receiver once it is destroyed.
 */
package com.welvavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;

import cn.ixmeren.welvavio.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The older version builds and starts: its main screen shows the home, appointments and mine
 * tabs against the server stand-in, and the old home menu opens its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class NavActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void showsItsTabsAndTheHomeMenuOpensItsScreens() {
        NavActivity nav = OldScreens.start();
        assertTrue(OldScreens.tab(nav, 2) instanceof UsersActivity);
        assertTrue(OldScreens.tab(nav, 1) instanceof ScheduleActivity);
        // Index 0 is fetched last because its activity is the one the menu loop clicks on.
        Activity home = OldScreens.tab(nav, 0);
        assertTrue(home instanceof HomeActivity);

        // The arrays menu and opens run in parallel: entry i of menu must open the class at entry
        // i of opens, so both must keep the same length and order. Three entries open
        // HouseActivity.
        int[] menu = {R.id.txv_rental, R.id.txv_second_house, R.id.txv_new_house, R.id.txv_require,
                R.id.txv_intrust_house, R.id.txv_pay, R.id.txv_loan, R.id.switchCity};
        Class<?>[] opens = {HouseActivity.class, HouseActivity.class, HouseActivity.class, RequireActivity.class,
                OwnerActivity.class, PayActivity.class, MyLoanActivity.class, SwitchCityActivity.class};
        for (int i = 0; i < menu.length; i++) {
            home.findViewById(menu[i]).performClick();
            assertEquals(opens[i], OldScreens.next(home).getClass());
        }
    }

    @Test
    public void theHomeTabLetsGoOfItsReceiverWhenClosed() {
        OldScreens.start();
        // A separate HomeActivity is built through setup and then destroyed, so its whole
        // lifecycle runs outside NavActivity.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.destroy();
        // Any receiver for ACTION_SCREEN_ON whose class is nested in HomeActivity means destroy
        // left it registered. When no receivers remain, the loop passes trivially.
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON))) {
            assertNotEquals(HomeActivity.class, receiver.getClass().getEnclosingClass());
        }
    }
}
