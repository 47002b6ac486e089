package cn.ixmeren.welvavio.module.used_house;

import static cn.ixmeren.welvavio.Screens.until;
import static cn.ixmeren.welvavio.module.house.HouseScreens.logIn;
import static cn.ixmeren.welvavio.module.house.HouseScreens.serve;
import static cn.ixmeren.welvavio.module.house.HouseScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.ixmeren.welvavio.TestServer.Result;
import cn.ixmeren.welvavio.data_service.SubscribeSearchDataService;
import cn.ixmeren.welvavio.models.SubscribeSearchData;
import cn.ixmeren.welvavio.models.UsedHouseListData;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsedHouseListActivityTest {

    @Before
    public void setUp() throws Exception {
        serve();
    }

    @Test
    public void aSavedSearchReopensWithItsFiltersAndSortAndTheCurrentSearchCanBeSaved() throws Exception {
        logIn();
        UsedHouseListActivity list = start(UsedHouseListActivity.class,
                "subscribeParams", "{\"Room\":[3]}", "sortSelectStr", "总价从低到高");
        until(() -> !list.listData.isEmpty());
        double last = 0;
        for (UsedHouseListData house : list.listData) {
            assertEquals("3", house.getRoom());
            assertTrue(Double.parseDouble(house.getSalePrice()) >= last);
            last = Double.parseDouble(house.getSalePrice());
        }

        list.findViewById(R.id.tv_subscribe).performClick();
        until(() -> saved(list).stream().anyMatch(s -> s.getUrl().contains("\"Room\":[3]") && s.getHouseType() == 2));
    }

    private List<SubscribeSearchData> saved(UsedHouseListActivity list) {
        Result<List<SubscribeSearchData>> result = new Result<>();
        new SubscribeSearchDataService(list).getSubscribeList(new HashMap<>(), result);
        return result.await().data;
    }
}
