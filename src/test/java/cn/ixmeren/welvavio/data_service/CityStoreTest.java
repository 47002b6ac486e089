package cn.ixmeren.welvavio.data_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.TestServer.Result;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.models.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The city list the server sends is stored (LitePal over SQLite) and found again by the app's own
 * queries.
 */
@RunWith(RobolectricTestRunner.class)
public class CityStoreTest {

    @Test
    public void storedCitiesAreFoundAgainByName() {
        TestServer.start();
        City selected = new City();
        selected.setName("南宁");
        UCache.get().setCity(selected);
        assertFalse(City.hasData());

        Result<List<City>> result = new Result<>();
        new CitySwitchDataService(RuntimeEnvironment.getApplication()).requestCity(null, result);
        result.await();

        assertTrue(result.error, result.data.size() > 1);
        assertTrue(City.hasData("南宁"));
        assertFalse(City.hasData("北京"));
        // The selected city is replaced by the server's copy, with its table.
        assertEquals("nn", UCache.get().getCity().getTable());
    }
}
