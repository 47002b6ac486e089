/*
 * Checks NavActivity's startup and the city switch under Robolectric. setUp resets the static
 * Const.currentCity, which location and the city switch overwrite and later assertions read. The
 * tests feed a location through the geocoder and location manager shadows, answer the update
 * prompt and compare the downloaded package with the served one, hold the version reply in the
 * main queue before the screen becomes visible, check that an equal version raises no dialog, and
 * follow a picked city into the home label and the district picker.
 */
package com.welvavio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;

import com.amap.api.location.LocationManagerProxy;
import com.welvavio.common.Const;
import com.welvavio.common.DbHelper;
import com.welvavio.common.UpdateMessageBox;
import com.welvavio.models.City;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The older version's start (its local city data, the located city, the update it offers) and
 * the switch of city that its lists follow, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OldStartTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.start();
        // Const.currentCity is static, so a city left by an earlier test would satisfy the waits
        // on its name; a blank City makes each test locate or pick its own.
        Const.currentCity = new City();
    }

    /** The local tables once DataDownService has filled them: each city's estates, the sections. */
    private DbHelper localData() {
        DbHelper db = new DbHelper(app);
        // Waits for the section rows and for the hz, nn and wh estate tables; with && each estate
        // table is queried only once tableIsExist has found it.
        Screens.until(() -> !db.sectionSelect("section", null, null).isEmpty() && Stream.of("hz", "nn", "wh")
                .allMatch(city -> db.tableIsExist(city) && !db.estateSelect(city, null, null).isEmpty()));
        // The caller owns the returned helper and closes it.
        return db;
    }

    @Test
    public void startFillsTheLocalDataLocatesTheCityAndDownloadsTheNewerVersion() throws Exception {
        NavActivity nav = OldScreens.start();

        DbHelper db = localData();
        // Three cities in the city table, and two regions recorded for 南宁.
        assertEquals(3, db.selectCity(null, null).size());
        assertEquals(2, db.regionSelect("region", "city='南宁'", null).size());
        db.close();

        // the location stand-in finds the phone in 南宁市
        Address address = new Address(Locale.CHINA);
        address.setLocality("南宁市");
        List<Address> found = new ArrayList<>();
        found.add(address);
        // The proxy's geocoder is given the locality first, so the fix simulated below resolves to
        // 南宁市; the proxy is the one OldScreens.start reset for this Application.
        shadowOf(LocationManagerProxy.getInstance(app).getGeocoder()).setFromLocation(found);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.817);
        fix.setLongitude(108.366);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The stored name drops the 市 of the locality, while the latitude is kept as the fix's
        // text 22.817.
        Screens.until(() -> "南宁".equals(Const.currentCity.getName()));
        assertEquals("22.817", Const.currentCity.getLat());

        // the installed version is 1, version.xml names 2
        OldScreens.messageBox("发现有新版本:v1.1,是否升级?").findViewById(R.id.btnOK).performClick();
        // Confirming starts the download; the install intent appears only when it ends, so the
        // wait polls for the next started activity.
        Intent[] install = new Intent[1];
        Screens.until(() -> (install[0] = shadowOf(nav).getNextStartedActivity()) != null);
        // An UpdateMessageBox has been shown by the time the install starts.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateMessageBox));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/WelvaVio_1.1.apk");
        // The install intent points at the file saved under Download with the new version in its
        // name, and its bytes must equal the served package.
        assertEquals(apk.getPath(), install[0].getData().getPath());
        try (InputStream served = getClass().getResourceAsStream("/stubserver/WelvaVio.apk")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void aCollectionBeforeTheVersionReplyIsHandledStillOffersTheUpdate() throws Exception {
        // onCreate sends the version check, the start's only request until its services run; the
        // main looper runs no message until the screen is made visible
        ActivityController<NavActivity> nav = Robolectric.buildActivity(NavActivity.class).create();
        // Only create() has run, so the reply stays queued; the loop polls up to 1000 times at 10
        // ms, about ten seconds, for its finish message.
        MessageQueue queue = Looper.getMainLooper().getQueue();
        for (int i = 0; i < 1000 && !replyFinished(queue); i++) {
            Thread.sleep(10);
        }
        assertTrue(replyFinished(queue));
        // Collecting garbage while the finished reply waits in the queue checks that it still
        // reaches the screen once the looper runs.
        for (int i = 0; i < 3; i++) {
            System.gc();
        }
        // Completing the lifecycle lets the main looper deliver the queued reply, which must still
        // raise the update prompt.
        nav.start().postCreate(null).resume().visible();
        OldScreens.messageBox("发现有新版本:v1.1,是否升级?");
    }

    /** Whether loopj has posted a request's last message (FINISH_MESSAGE) to the main thread. */
    private static boolean replyFinished(MessageQueue queue) {
        // Locks the queue as MessageQueue itself does while the loopj thread may be enqueuing,
        // then walks its private mMessages list through each message's next field.
        synchronized (queue) {
            Message m = ReflectionHelpers.getField(queue, "mMessages");
            for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
                // As the method's note says, what 3 is the finish message; the suffix match on the
                // target's class name picks loopj's responder handler.
                if (m.what == 3 && m.getTarget().getClass().getName().endsWith("$ResponderHandler")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theSameVersionOffersNothing() {
        // With the installed versionCode at 2, equal to the version the server names, no prompt
        // should appear.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        OldScreens.start();
        // the check was sent before the local data's requests, which have all been answered
        localData().close();
        long end = System.currentTimeMillis() + 500;
        Screens.until(() -> System.currentTimeMillis() > end);
        // No dialog at all may have been shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePickedCityIsTheOneTheHomeShowsAndTheRegionFilterLists() {
        NavActivity nav = OldScreens.start();
        OldScreens.logIn("13800000000", "123456");
        Activity home = OldScreens.tab(nav, 0);
        home.findViewById(R.id.switchCity).performClick();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Home is paused by hand before the switch and resumed after it, so the label is read
        // after home's onResume has run.
        instrumentation.callActivityOnPause(home);
        Activity switchCity = OldScreens.next(home);
        ListView cities = switchCity.findViewById(R.id.listView);
        int wuhan = 0;
        // Searches the adapter for 武汉's position rather than relying on the list's order.
        while (!"武汉".equals(cities.getAdapter().getItem(wuhan))) {
            wuhan++;
        }
        cities.performItemClick(cities.getChildAt(wuhan), wuhan, wuhan);
        assertTrue(switchCity.isFinishing());
        assertEquals("武汉", Const.currentCity.getName());
        // Picking sets both the name and wh, the table code that the city's local estate data
        // uses.
        assertEquals("wh", Const.currentCity.getTable());
        instrumentation.callActivityOnResume(home);
        assertEquals("武汉", ((TextView) home.findViewById(R.id.switchCity)).getText().toString());

        home.findViewById(R.id.txv_require).performClick();
        Activity require = OldScreens.next(home);
        require.findViewById(R.id.layout_district).performClick();
        Activity district = OldScreens.next(require);
        ListView regions = district.findViewById(R.id.listview_root);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < regions.getAdapter().getCount(); i++) {
            // Each region row is a map with the label under Name; the list must hold exactly 武汉's
            // two regions in order, showing that the filter follows the picked city.
            names.add(((Map<?, ?>) regions.getAdapter().getItem(i)).get("Name").toString());
        }
        assertEquals(List.of("江汉区", "武昌区"), names);
    }
}
