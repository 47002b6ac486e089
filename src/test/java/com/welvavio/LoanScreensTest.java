/*
 * Drives the loan flow through the real screens under Robolectric. The home menu's loan entry
 * lists products, and the first product's detail leads to the application form. Submitting the
 * form lands on the bookings list, and one booking row opens both its detail and its contract,
 * whose pictures open in a browser. Every screen loads from TestServer, so each step waits with
 * Screens.until for what the response should put on screen before it taps further. A second test
 * pauses and resumes the form to check that typed fields survive.
 */
package com.welvavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvavio.view.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3 of the older version: loan products from the home menu, a product's detail, applying for
 * it, my bookings (also on the mine tab), a booking's detail and its contract with its pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanScreensTest {

    @Before
    public void setUp() {
        // Started before every test because the screens fetch their lists and details from it, and
        // without it the lists never fill.
        TestServer.start();
    }

    @Test
    public void appliesForALoanAndShowsMyBookingsTheirDetailAndContract() {
        NavActivity nav = OldScreens.start();
        OldScreens.logIn("13800000000", "123456");
        Activity home = OldScreens.tab(nav, 0);
        // The city is chosen before the loan menu is opened, because the product list that follows
        // is expected to hold exactly four rows.
        OldScreens.chooseCity(home, "杭州");
        home.findViewById(R.id.txv_loan).performClick();
        Activity products = OldScreens.next(home);
        ListView rows = ((PullToRefreshListView) products.findViewById(R.id.listView)).getRefreshableView();
        // Waits on both the adapter count and a shown title, so the rows are drawn and not only
        // counted before the test taps one.
        Screens.until(() -> rows.getAdapter().getCount() == 4 && Screens.shows(rows, "房屋抵押贷"));

        // Child views start with the pull list's header rows, so offsetting by their count picks
        // the first product row.
        rows.getChildAt(rows.getHeaderViewsCount()).performClick();
        Activity product = OldScreens.next(products);
        assertTrue(product instanceof MyLoanDetailActivity);
        Screens.until(() -> Screens.shows(product.findViewById(R.id.flayout_detail), "以房产评估价的70%为限"));
        product.findViewById(R.id.btn_loan).performClick();
        Activity apply = OldScreens.next(product);
        assertTrue(apply instanceof LoanActivity);
        ((EditText) apply.findViewById(R.id.edt_loan_money)).setText("50");
        ((EditText) apply.findViewById(R.id.edt_loan_year)).setText("60");
        // Submits the amount and term typed above; the bookings list that opens next must show
        // "50万元" taken from this amount.
        apply.findViewById(R.id.btn_loan).performClick();

        Activity bookings = OldScreens.next(apply);
        assertTrue(bookings instanceof MyFinanBookingActivity);
        ListView booked = ((PullToRefreshListView) bookings.findViewById(R.id.listView)).getRefreshableView();
        // Waits until rows with both statuses are drawn, because the next lines index into them by
        // child position.
        Screens.until(() -> Screens.shows(booked, "待接单") && Screens.shows(booked, "已报备"));
        assertTrue(Screens.shows(booked, "50万元"));
        // The second booking row after the headers, which the next line checks names its adviser,
        // is used for both the detail and the contract.
        View reported = booked.getChildAt(booked.getHeaderViewsCount() + 1);
        assertTrue(Screens.shows(reported, "置业顾问:  周军"));

        reported.performClick();
        Activity detail = OldScreens.next(bookings);
        assertTrue(detail instanceof MyBookingDetailActivity);
        Screens.until(() -> Screens.shows(detail.findViewById(R.id.layout_detail), "周军"));
        assertEquals("100万元", ((TextView) detail.findViewById(R.id.txv_dk_money)).getText().toString());

        // The contract button sits inside the same row view on the bookings screen, so the
        // contract screen is started from bookings, not from the detail.
        reported.findViewById(R.id.btn_contract).performClick();
        Activity contract = OldScreens.next(bookings);
        assertTrue(contract instanceof MyContractActivity);
        Screens.until(() -> Screens.shows(contract.findViewById(R.id.layout_detail), "放款中"));
        assertEquals("6000元", ((TextView) contract.findViewById(R.id.txv_uncommission)).getText().toString());
        ViewGroup pictures = contract.findViewById(R.id.layout_image);
        // The contract shows two pictures, and tapping index 1 opens the browser on the second, so
        // its page label reads "2/2".
        assertEquals(2, pictures.getChildCount());
        pictures.getChildAt(1).performClick();
        Activity browser = OldScreens.next(contract);
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.pages)).getText().toString());
        ViewGroup pager = browser.findViewById(R.id.pager);
        // Pager pages get their drawable asynchronously, so waiting for page 1's drawable confirms
        // that the second picture actually loaded.
        Screens.until(() -> pager.getChildCount() == 2 && ((PhotoView) pager.getChildAt(1)).getDrawable() != null);

        // The same bookings screen is also reached from the mine tab (index 2) through
        // rlayout_wddk, and only its class is checked.
        Activity users = OldScreens.tab(nav, 2);
        users.findViewById(R.id.rlayout_wddk).performClick();
        assertTrue(OldScreens.next(users) instanceof MyFinanBookingActivity);
    }

    /** The applicant's own name and phone stay in the form when it comes back after a pause. */
    @Test
    public void keepsTheApplicantsEditsWhenTheFormResumes() {
        NavActivity nav = OldScreens.start();
        OldScreens.logIn("13800000000", "123456");
        Activity home = OldScreens.tab(nav, 0);
        OldScreens.chooseCity(home, "杭州");
        home.findViewById(R.id.txv_loan).performClick();
        Activity products = OldScreens.next(home);
        ListView rows = ((PullToRefreshListView) products.findViewById(R.id.listView)).getRefreshableView();
        // Only the row count is waited on here, since this test needs just the first product to
        // open.
        Screens.until(() -> rows.getAdapter().getCount() == 4);
        rows.getChildAt(rows.getHeaderViewsCount()).performClick();
        Activity product = OldScreens.next(products);
        product.findViewById(R.id.btn_loan).performClick();
        Activity apply = OldScreens.next(product);
        EditText name = apply.findViewById(R.id.edt_user_name);
        EditText phone = apply.findViewById(R.id.edt_user_phone);
        name.setText("李雷");
        phone.setText("13811112222");

        // Pausing and resuming through Instrumentation runs the activity's onPause and onResume,
        // and the fields are read afterwards, so anything in those callbacks that resets the form
        // fails this test.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(apply);
        instrumentation.callActivityOnResume(apply);
        assertEquals("李雷", name.getText().toString());
        assertEquals("13811112222", phone.getText().toString());
    }
}
