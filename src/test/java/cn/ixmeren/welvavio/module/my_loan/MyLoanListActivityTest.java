/*
 * Logged in through Jobs, opens the loan list and finds the first row showing a given loan
 * product. It taps that row and checks that the details screen started from the list shows the
 * loan and its city.
 */
package cn.ixmeren.welvavio.module.my_loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixmeren.welvavio.module.Jobs;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyLoanListActivityTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        Jobs.logIn();
    }

    @Test
    public void aGrantedLoanOpensItsDetails() {
        MyLoanListActivity list = Jobs.open(MyLoanListActivity.class, null);
        RecyclerView loans = list.findViewById(R.id.recyclerView);
        // Waits until the product name is on screen, so the rows are bound before they are
        // scanned.
        Jobs.until(() -> Jobs.shows(list, "房屋抵押贷"));
        int granted = -1;
        // The granted < 0 condition stops the scan at the first row that shows the product.
        for (int i = 0; i < loans.getAdapter().getItemCount() && granted < 0; i++) {
            if (Jobs.shows(Jobs.row(loans, i), "房屋抵押贷")) {
                granted = i;
            }
        }
        Jobs.row(loans, granted).performClick();

        // Jobs.next builds the details screen from the intent the list started.
        MyLoanDetailsActivity details = Jobs.next(list, MyLoanDetailsActivity.class);
        Jobs.until(() -> Jobs.shows(details, "周军"));
        assertTrue(Jobs.shows(details, "房屋抵押贷"));
        assertEquals("杭州", ((TextView) details.findViewById(R.id.city_text)).getText().toString());
    }
}
