/*
 * Checks where the launcher sends a user in three states, reading the class of the activity it
 * starts each time. With nothing stored it goes to the guide. Once "first_open" is true it goes to
 * the city switch, and once a city is also cached it goes home.
 */
package cn.ixmeren.welvavio.module.guide;

import static org.junit.Assert.assertEquals;

import cn.ixmeren.common.cache.KVCache;
import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.models.City;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.routeFromThisApp();
    }

    /**
     * Builds a new launcher on each call. The three checks build on each other's stored state, so
     * their order matters.
     */
    private String launch() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        return Screens.nextStarted().getComponent().getClassName();
    }

    @Test
    public void firstStartShowsTheGuideThenHomeWhenACityIsCachedElseTheCitySwitch() throws Exception {
        assertEquals(GuideActivity.class.getName(), launch());

        KVCache.putBoolean("first_open", true).commit();
        assertEquals("cn.ixmeren.welvavio.module.city.CitySwitchActivity", launch());

        City city = new City();
        city.setName("南宁");
        UCache.get().setCity(city);
        assertEquals("cn.ixmeren.welvavio.module.home.HomeActivity", launch());
    }
}
