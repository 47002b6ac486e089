/*
 * Checks that a start of the application restores the logged-in user and the chosen city from the
 * key-value cache. The test stores both under the keys the app reads, confirms the in-memory cache
 * does not hold them yet, then runs onCreate again and expects the login state, the token and the
 * city table back.
 */
package cn.ixmeren.welvavio.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.ixmeren.common.cache.KVCache;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.models.City;
import cn.ixmeren.welvavio.models.User;
import cn.ixmeren.welvavio.module.login.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UApplicationLikeTest {

    @Test
    public void restoresTheStoredUserAndCityAtStart() {
        UApplicationLike app = (UApplicationLike) RuntimeEnvironment.getApplication();
        // The application Robolectric started has no user yet, so a user seen after onCreate can
        // only come from the stored entry.
        assertNull(app.getUser_2());

        User user = new User();
        user.setId(7);
        user.setToken("token-7");
        KVCache.putSerializable(LoginHelper.LOGIN_KEY_CACHE, user);
        City city = new City();
        city.setName("南宁");
        city.setTable("nn");
        KVCache.putSerializable(UCache.CITY_KEY, city);
        // Writing to KVCache alone leaves UCache's city empty, so the table read at the end proves
        // onCreate loaded it.
        assertNull(UCache.get().getCity());

        // What a later start of the process runs.
        app.onCreate();

        assertTrue(app.isLogin());
        assertEquals("token-7", UCache.get().user.getToken());
        assertEquals("nn", UCache.get().getCity().getTable());
    }
}
