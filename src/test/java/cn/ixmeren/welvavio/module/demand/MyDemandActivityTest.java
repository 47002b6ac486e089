/*
 * Drives the demand screen under Robolectric. setUp starts the job harness, logs in and fetches
 * the city's districts through the city-switch data service before any screen opens. The test taps
 * the first demand type and opens the area picker. It taps two district rows and submits them
 * back. Once the demand screen's area grid holds those same two districts, it submits the demand.
 */
package cn.ixmeren.welvavio.module.demand;

import android.widget.GridView;
import android.widget.ListView;

import cn.ixmeren.welvavio.TestServer.Result;
import cn.ixmeren.welvavio.data_service.CitySwitchDataService;
import cn.ixmeren.welvavio.models.RegionAndSubwayData;
import cn.ixmeren.welvavio.module.Jobs;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyDemandActivityTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        Jobs.logIn();
        // the city's districts, as a city switch stores them
        Result<RegionAndSubwayData> regions = new Result<>();
        // A null request is passed and the result is awaited, so the districts have arrived before
        // the test opens a screen.
        new CitySwitchDataService(RuntimeEnvironment.getApplication()).requestRegionAndSubwayData(null, regions);
        regions.await();
    }

    @Test
    public void aDemandToBuyInTwoChosenDistrictsIsSubmitted() {
        MyDemandActivity demand = Jobs.open(MyDemandActivity.class, null);
        GridView type = demand.findViewById(R.id.grid_demand_type);
        type.getAdapter().getView(0, null, type).performClick();

        demand.findViewById(R.id.layout_area).performClick();
        SelectAreaActivity areas = Jobs.next(demand, SelectAreaActivity.class);
        ListView regions = areas.findViewById(R.id.list_region);
        // Rows 1 and 2 are tapped next, so the list must first hold at least three rows, which is
        // a count above 2.
        Jobs.until(() -> regions.getAdapter().getCount() > 2);
        regions.getAdapter().getView(1, null, regions).performClick();
        regions.getAdapter().getView(2, null, regions).performClick();
        GridView chosen = areas.findViewById(R.id.grid_selected);
        Jobs.until(() -> chosen.getAdapter().getCount() == 2);
        areas.findViewById(R.id.btn_submit).performClick();
        // The picker's result has to reach the demand screen before its area grid is read.
        Jobs.back(demand, areas);

        GridView area = demand.findViewById(R.id.grid_area);
        // The two districts picked above come back as two cells in this grid, and the demand is
        // submitted only after that.
        Jobs.until(() -> area.getAdapter().getCount() == 2);
        demand.findViewById(R.id.btn_submit).performClick();
        // the screen closes once the server has taken the demand
        Jobs.until(demand::isFinishing);
    }
}
