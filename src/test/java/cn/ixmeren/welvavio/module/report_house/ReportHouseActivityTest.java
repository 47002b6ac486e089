/*
 * Reports a listing that is still shown as for sale after being sold. After Jobs starts and logs
 * in, it opens the report screen for a house, picks a reason, enters text and submits. The test
 * then waits for the screen to finish.
 */
package cn.ixmeren.welvavio.module.report_house;

import android.os.Bundle;
import android.widget.EditText;

import cn.ixmeren.welvavio.module.Jobs;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportHouseActivityTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        Jobs.logIn();
    }

    @Test
    public void aFalseListingIsReported() {
        Bundle route = new Bundle();
        route.putString("houseId", "5");
        // houseId travels as a string while houseType is an int, so each must be put with the
        // matching Bundle type.
        route.putInt("houseType", 2);
        ReportHouseActivity report = Jobs.open(ReportHouseActivity.class, route);
        report.findViewById(R.id.sold_relayout).performClick();
        ((EditText) report.findViewById(R.id.input_content)).setText("这套房子上周已经卖掉了，页面还在挂牌出售。");
        report.findViewById(R.id.btn_submit).performClick();

        // the screen closes once the server has taken the report
        Jobs.until(report::isFinishing);
    }
}
