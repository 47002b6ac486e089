/*
 * Checks the stub server's login and paging rules through the app's own data services. Each
 * service answers through a TestServer.Result, which the test waits on. setUp restarts the server
 * for each test and selects Hangzhou, table hz, in UCache before any request is made.
 */
package cn.ixmeren.welvavio.data_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.ixmeren.common.RsaHelper;
import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.TestServer.Result;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.models.City;
import cn.ixmeren.welvavio.models.UsedHouseListData;
import cn.ixmeren.welvavio.models.User;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's rules, through the app's own data services.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A restart copies the seed again, so the login and listing counts here do not depend on
        // other tests.
        TestServer.start();
        City city = new City();
        city.setName("杭州");
        city.setTable("hz");
        UCache.get().setCity(city);
    }

    private Result<User> login(String password) throws Exception {
        JSONObject req = new JSONObject();
        req.put("Cellphone", "13800000000");
        // The password goes through RsaHelper.Base64Encoding into the Pwd field, as the login
        // request sends it.
        req.put("Pwd", RsaHelper.Base64Encoding(password));
        Result<User> result = new Result<>();
        new UserAccountDataService(app).accountLogin(req, result);
        // await runs the main looper until either callback fires, so the result holds either data
        // or an error message.
        return result.await();
    }

    @Test
    public void logInFailsWithTheServersMessageOnAWrongPasswordAndReturnsTheUserOnTheRightOne() throws Exception {
        Result<User> wrong = login("000000");
        assertNull(wrong.data);
        // A wrong password gives no user and puts the server's message in error.
        assertEquals("密码错误", wrong.error);

        Result<User> right = login("123456");
        assertEquals("13800000000", right.data.getCellphone());
        assertTrue(right.data.getToken().length() > 0);
    }

    private List<UsedHouseListData> usedHouses(int index, Map<String, Object> filter) {
        Result<List<UsedHouseListData>> result = new Result<>();
        // index is the page number, starting at 1, and each page asks for 20 rows.
        new UsedHouseDataService(app).requestListData(index, 20, filter, result);
        return result.await().data;
    }

    @Test
    public void pagingReturnsSizeRowsThenTheRestAndAFilterNarrowsTheList() {
        List<UsedHouseListData> first = usedHouses(1, new HashMap<>());
        List<UsedHouseListData> second = usedHouses(2, new HashMap<>());
        assertEquals(20, first.size());
        // A full first page and a partial second one mean the seed holds between 21 and 39 houses,
        // so page 3 must be empty.
        assertTrue(second.size() > 0 && second.size() < 20);
        assertTrue(usedHouses(3, new HashMap<>()).isEmpty());

        Map<String, Object> twoRooms = new HashMap<>();
        twoRooms.put("Room", "[2]");
        List<UsedHouseListData> filtered = usedHouses(1, twoRooms);
        // The Room filter keeps at least one house but fewer than the unfiltered total, and every
        // house kept reports room "2".
        assertTrue(filtered.size() > 0 && filtered.size() < first.size() + second.size());
        for (UsedHouseListData house : filtered) {
            assertEquals("2", house.getRoom());
        }
    }
}
