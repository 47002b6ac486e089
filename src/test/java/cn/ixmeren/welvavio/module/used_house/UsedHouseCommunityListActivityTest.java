package cn.ixmeren.welvavio.module.used_house;

import static cn.ixmeren.welvavio.Screens.until;
import static cn.ixmeren.welvavio.module.house.HouseScreens.serve;
import static cn.ixmeren.welvavio.module.house.HouseScreens.start;
import static org.junit.Assert.assertEquals;

import cn.ixmeren.welvavio.models.UsedHouseListData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsedHouseCommunityListActivityTest {

    @Before
    public void setUp() throws Exception {
        serve();
    }

    @Test
    public void theEstatesListingsAreAllShown() {
        UsedHouseCommunityListActivity list = start(UsedHouseCommunityListActivity.class, "estateName", "金都花园");
        until(() -> !list.listData.isEmpty());
        assertEquals(6, list.listData.size());
        for (UsedHouseListData house : list.listData) {
            assertEquals("金都花园", house.getEstate());
        }
    }
}
