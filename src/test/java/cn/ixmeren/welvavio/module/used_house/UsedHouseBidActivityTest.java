/*
 * Checks the offer screen for a second-hand listing in three cases. Its starting amount must equal
 * the sale price rounded to whole 万, and posting an offer must raise the listing's bid count on
 * the server. A listing with an empty picture list must still open the screen. detail fetches a
 * listing directly from UsedHouseDataService and waits for it, so expected values come from the
 * server and not from the screens.
 */
package cn.ixmeren.welvavio.module.used_house;

import static cn.ixmeren.welvavio.Screens.until;
import static cn.ixmeren.welvavio.module.house.HouseScreens.logIn;
import static cn.ixmeren.welvavio.module.house.HouseScreens.opened;
import static cn.ixmeren.welvavio.module.house.HouseScreens.serve;
import static cn.ixmeren.welvavio.module.house.HouseScreens.start;
import static org.junit.Assert.assertEquals;

import cn.ixmeren.welvavio.TestServer.Result;
import cn.ixmeren.welvavio.data_service.UsedHouseDataService;
import cn.ixmeren.welvavio.models.UsedHouseDetailData;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsedHouseBidActivityTest {

    @Before
    public void setUp() throws Exception {
        serve();
    }

    /**
     * Blocks on await until the service calls back, then returns the reply's data.
     */
    private UsedHouseDetailData detail(String id) {
        Result<UsedHouseDetailData> result = new Result<>();
        new UsedHouseDataService(RuntimeEnvironment.getApplication()).requestDetailData(id, result);
        return result.await().data;
    }

    @Test
    public void anOfferStartsAtTheSalePriceAndIsCountedOnTheListing() throws Exception {
        logIn();
        UsedHouseDetailData house = detail("4");
        // The count is read before posting; the listing is then refetched until the count is one
        // higher, so 3 before means 4 is awaited.
        int bids = Integer.parseInt(house.getBidNumber());
        UsedHouseDetailActivity detail = start(UsedHouseDetailActivity.class, "id", "4");
        until(() -> detail.detailData != null);
        detail.binding.includeBottom.findViewById(R.id.btn_bid).performClick();
        UsedHouseBidActivity bid = opened(UsedHouseBidActivity.class);

        // "178万" becomes "178", then 178.0, then "178". A price like "178.6万" would be expected as
        // "179", since Math.round rounds to the nearest whole.
        String base = house.getSalePrice().replace("万", "");
        assertEquals(String.valueOf(Math.round(Double.parseDouble(base))), ((android.widget.TextView) bid.findViewById(R.id.tv_bid_money)).getText().toString());
        bid.findViewById(R.id.btn_post).performClick();
        until(() -> Integer.parseInt(detail("4").getBidNumber()) == bids + 1);
    }

    @Test
    public void aListingWithoutPicturesStillOpensForAnOffer() throws Exception {
        logIn();
        UsedHouseDetailData house = detail("4");
        // The listing goes straight to the offer screen through the extra "usedhouse", bypassing
        // the detail screen, with its pictures replaced by an empty list.
        house.setPictures(new java.util.ArrayList<>());
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), UsedHouseBidActivity.class)
                .putExtra("usedhouse", house);
        UsedHouseBidActivity bid = org.robolectric.Robolectric.buildActivity(UsedHouseBidActivity.class, intent).setup().get();

        String base = house.getSalePrice().replace("万", "");
        assertEquals(String.valueOf(Math.round(Double.parseDouble(base))), ((android.widget.TextView) bid.findViewById(R.id.tv_bid_money)).getText().toString());
    }
}
