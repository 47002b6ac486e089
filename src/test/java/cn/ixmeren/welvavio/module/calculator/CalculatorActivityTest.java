/*
 * Drives the combined-loan page of the mortgage calculator, reached through a position extra of 2.
 * The first test waits for the default fund and commercial rates. It then enters a total of 100,
 * split 40 fund and 60 commercial, over 20 years. The report must have 240 monthly rows and the
 * expected first-month interest. The second test enters a zero-year term and expects a toast, with
 * no activity started from either the calculator or the application.
 */
package cn.ixmeren.welvavio.module.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.module.Jobs;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    @Before
    public void setUp() {
        Jobs.start();
    }

    /**
     * Sets text on a field inside the given page; the id must name an EditText or the cast throws.
     */
    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void aCombinedLoanScheduleChargesInterestOnBothParts() {
        Bundle route = new Bundle();
        route.putInt("position", 2);
        CalculatorActivity calculator = Jobs.open(CalculatorActivity.class, route);
        ViewPager pager = calculator.findViewById(R.id.view_page);
        assertEquals(2, pager.getCurrentItem());
        // The form fields live in the fragment's view, so they are looked up there rather than on
        // the activity.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        EditText fundRate = page.findViewById(R.id.edt_fund_rate);
        // The rates arrive after the page opens, so nothing is read until the fund rate field is
        // non-empty.
        Jobs.until(() -> fundRate.getText().length() > 0);
        assertEquals("3.25", fundRate.getText().toString());
        assertEquals("4.90", ((EditText) page.findViewById(R.id.edt_commercial_rate)).getText().toString());

        type(page, R.id.edt_total_loan, "100");
        type(page, R.id.edt_accumulation_fund, "40");
        type(page, R.id.edt_commercial_loan, "60");
        type(page, R.id.edt_loan_term, "20");
        type(page, R.id.edt_down_payment_time, "2025-01-01");
        page.findViewById(R.id.calculate).performClick();

        PurRefundReportActivity report = Jobs.next(calculator, PurRefundReportActivity.class);
        RecyclerView months = report.findViewById(R.id.refund_listview);
        // Twenty years at twelve months each gives the 240 rows.
        assertEquals(240, months.getAdapter().getItemCount());
        TextView interest = Jobs.row(months, 0).findViewById(R.id.tvt_refund_report_interest);
        // 600000 at 4.90% and 400000 at 3.25%: 2450.00 + 1083.33 in the first month
        assertEquals("3533.33", interest.getText().toString().split("/")[0]);
    }

    @Test
    public void aLoanTermOfZeroYearsOpensNoReport() {
        Bundle route = new Bundle();
        route.putInt("position", 2);
        CalculatorActivity calculator = Jobs.open(CalculatorActivity.class, route);
        ViewPager pager = calculator.findViewById(R.id.view_page);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        EditText fundRate = page.findViewById(R.id.edt_fund_rate);
        Jobs.until(() -> fundRate.getText().length() > 0);

        type(page, R.id.edt_total_loan, "100");
        type(page, R.id.edt_accumulation_fund, "40");
        type(page, R.id.edt_commercial_loan, "60");
        type(page, R.id.edt_loan_term, "0");
        type(page, R.id.edt_down_payment_time, "2025-01-01");
        page.findViewById(R.id.calculate).performClick();

        assertTrue(Screens.toastShown("贷款年限不能为0"));
        // Both the activity's and the application's started-activity records are checked, so a
        // report launched through either context fails the test.
        assertNull(shadowOf(calculator).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
