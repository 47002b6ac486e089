package com.welvavio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.ixmeren.welvavio.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The older version's pickers: DistrictActivity picks a region and a section of the current city
 * from the local tables for RequireActivity, and SelectVillageActivity an estate (its code's own
 * sample estates; nothing in the program starts it, so the test starts it as a caller would).
 */
@RunWith(RobolectricTestRunner.class)
public class OldPickersTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void districtPicksARegionAndSectionForTheDemandForm() {
        NavActivity nav = OldScreens.start();
        OldScreens.logIn("13800000000", "123456");
        Activity home = OldHouseScreens.home(nav, "杭州");
        home.findViewById(R.id.txv_require).performClick();
        Activity require = OldScreens.next(home);
        require.findViewById(R.id.layout_district).performClick();
        Activity district = OldScreens.next(require);
        OldHouseScreens.click(district.findViewById(R.id.listview_root), "上城区");
        OldHouseScreens.click(district.findViewById(R.id.listview_child), "南星");
        Intent picked = org.robolectric.Shadows.shadowOf(district).getResultIntent();
        assertEquals("上城区", picked.getStringExtra("root"));
        OldHouseScreens.returnTo(require, district);
        assertEquals("上城区 南星", OldHouseDetailTest.text(require, R.id.txt_district));
    }

    @Test
    public void villagePickerReturnsTheEstateTyped() {
        OldScreens.start();
        Activity village = Robolectric.buildActivity(SelectVillageActivity.class).setup().get();
        ((EditText) village.findViewById(R.id.acVillageName)).setText("青秀");
        ListView estates = village.findViewById(R.id.lvVillage);
        assertEquals(5, estates.getCount());
        OldHouseScreens.click(estates, "青秀区南湖小区2");
        Intent picked = org.robolectric.Shadows.shadowOf(village).getResultIntent();
        assertEquals("青秀区南湖小区2", picked.getStringExtra("UptownName"));
        assertEquals(2, picked.getIntExtra("UptownId", -1));
    }
}
