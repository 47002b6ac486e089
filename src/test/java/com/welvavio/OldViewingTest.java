/*
 * Robolectric tests that book house viewings and read them back from the appointments tab, with
 * TestServer started before each test. pickTime and messageBox act on whichever dialog
 * ShadowDialog saw last, so each one must run right after the click that opens that dialog. The
 * main test goes from login through the house list, detail and booking screen into the schedule
 * tab, and then back into a house detail. Other tests fill the pre-book table through DbHelper and
 * build ListsActivity or ListsSuccessActivity directly, and one logs in with an account that has
 * no appointments.
 */
package com.welvavio;

import static com.welvavio.OldHouseScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;

import com.welvavio.common.DbHelper;
import com.welvavio.models.House;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * The older version's viewing bookings against the server stand-in: a house booked from its detail
 * with a date and time slot (ListsPrebookActivity, TimeDialog, api/Schedule), then listed in the
 * appointments tab (ScheduleActivity, api/Schedule/Customer), whose houses open their details.
 */
@RunWith(RobolectricTestRunner.class)
public class OldViewingTest {

    @Before
    public void setUp() {
        // Runs before each test, so the server is up before any activity makes its first request.
        TestServer.start();
    }

    /** Picks the time dialog's first date and slot for the time field. */
    static void pickTime(Activity book, int field) {
        // The click must come first: getLatestDialog on the next line has to return the time
        // dialog this click opens, not an older dialog.
        book.findViewById(field).performClick();
        // Confirms without touching the dialog, so the field gets the dialog's first date and
        // first slot.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_time_sure).performClick();
    }

    /** The old MessageBox shown last. */
    static Dialog messageBox() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null both when no dialog has been shown and when the last dialog has no txtMessage
        // view, such as the time dialog, so polling callers test for null before they read the
        // text.
        return dialog != null && dialog.findViewById(R.id.txtMessage) != null ? dialog : null;
    }

    @Test
    public void houseBookedFromItsDetailIsListedWithItsHouseInTheAppointments() {
        NavActivity nav = OldScreens.start();
        OldScreens.logIn("13800000000", "123456");
        Activity list = OldHouseListTest.list(OldHouseScreens.home(nav, "杭州"), R.id.txv_second_house);
        // The rows load asynchronously, so the test polls until all nine are in before opening
        // one.
        Screens.until(() -> rows(list).getCount() == 9);
        Activity detail = OldHouseDetailTest.open(list, 1);
        // btnLook leads to the booking screen, which shows the house it was opened for.
        detail.findViewById(R.id.btnLook).performClick();
        Activity book = OldScreens.next(detail);
        assertEquals("金色家园", OldHouseDetailTest.text(book, R.id.houseName));

        // Booking with no time picked is refused by the box that asks for the first-choice time.
        book.findViewById(R.id.btn_book).performClick();
        assertEquals("请选择约看时间（首选）", ((TextView) messageBox().findViewById(R.id.txtMessage)).getText().toString());
        pickTime(book, R.id.btn_booktime);
        pickTime(book, R.id.btn_booktime_bak);
        // The first date offered is the current day, so the expected text is today in yyyy-MM-dd
        // format followed by the all-day slot.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today + " 全天", OldHouseDetailTest.text(book, R.id.btn_booktime));
        book.findViewById(R.id.btn_book).performClick();
        // The success box only appears once the server has answered, so the test polls for it and
        // checks its text.
        Screens.until(() -> messageBox() != null && "预约成功！，是否跳转到看房日程？".equals(
                ((TextView) messageBox().findViewById(R.id.txtMessage)).getText().toString()));
        messageBox().findViewById(R.id.btnOK).performClick();

        // OK opens a NavActivity, whose shown tab has to be the schedule.
        NavActivity schedules = (NavActivity) OldScreens.next(book);
        Activity tab = OldScreens.shown(schedules);
        assertTrue(tab instanceof ScheduleActivity);
        ListView appointments = rows(tab);
        // The appointments load asynchronously. The test waits until some row shows today's date
        // with the all-day slot.
        Screens.until(() -> OldHouseScreens.texts(appointments, R.id.txv_date).contains(today + " 全天"));
        // The row at adapter position 1 holds a nested list of houses. Building its view from the
        // adapter gets that list without going through the screen.
        ListView houses = appointments.getAdapter().getView(1, null, appointments).findViewById(R.id.list_house);
        View house = houses.getAdapter().getView(0, null, houses);
        assertEquals("金色家园", ((TextView) house.findViewById(R.id.txv_estate_name)).getText().toString());
        house.performClick();
        Activity opened = OldScreens.next(tab);
        // The detail counts as loaded once its scroll view is visible. The id and title checks
        // rely on that.
        Screens.until(() -> opened.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        assertEquals(1, ((House) opened.getIntent().getSerializableExtra("house")).getId());
        assertEquals("金色家园", OldHouseDetailTest.text(opened, R.id.house_titie));
        // A detail opened from the schedule hides its bottom menu.
        assertEquals(View.GONE, opened.findViewById(R.id.bottommenu).getVisibility());

        // Clicking the appointment row itself, rather than a house inside it, starts no activity.
        appointments.performItemClick(appointments.getAdapter().getView(1, null, appointments), 1, 0);
        assertEquals(null, org.robolectric.Shadows.shadowOf(tab).getNextStartedActivity());
    }

    /**
     * The local viewing list (ListsActivity) books the houses picked from it. Nothing in the older
     * version puts a house on that list or opens the screen, so the test does both as it would.
     */
    @Test
    public void theLocalViewingListBooksThePickedHouse() {
        OldScreens.start();
        OldScreens.logIn("13800000000", "123456");
        // Builds one house and writes it into the local pre-book table, so ListsActivity finds it
        // when it is created.
        House house = new House();
        house.setId(1);
        house.setTitle("金色家园");
        house.setHouseType("2室1厅");
        house.setArea("89㎡");
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        // The table is created before the insert, and the helper is closed before the activity
        // opens the database.
        db.createPreBookHouseTable();
        db.insertPreBookHouse(house);
        db.close();

        Activity lists = Robolectric.buildActivity(ListsActivity.class).setup().get();
        ListView list = rows(lists);
        // Headers and footers are subtracted, so only data rows are counted. One house was
        // inserted, so one row is expected.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        lists.findViewById(R.id.common_right_text).performClick();
        assertEquals("您还未选择房源！", ((TextView) messageBox().findViewById(R.id.txtMessage)).getText().toString());
        // The first data row comes right after the headers. Ticking its checkbox makes the counter
        // read one.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.chk_list).performClick();
        assertEquals("选择：1套", OldHouseDetailTest.text(lists, R.id.txt_selectall));
        // With one house ticked, the same button now opens the booking screen for it instead of
        // showing the box.
        lists.findViewById(R.id.common_right_text).performClick();
        Activity book = OldScreens.next(lists);
        assertTrue(book instanceof ListsPrebookActivity);
        assertEquals("金色家园", OldHouseDetailTest.text(book, R.id.houseName));
    }

    @Test
    public void deletingATickedHouseListsEachHouseLeftOnce() {
        OldScreens.start();
        OldScreens.logIn("13800000000", "123456");
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        db.createPreBookHouseTable();
        String[] titles = {"金色家园", "金都花园", "翠苑小区", "阳光城"};
        // Ids run from 1 to 4, one for each title, in the order they are listed.
        for (int i = 0; i < titles.length; i++) {
            House house = new House();
            house.setId(i + 1);
            house.setTitle(titles[i]);
            house.setHouseType("2室1厅");
            house.setArea("89㎡");
            db.insertPreBookHouse(house);
        }
        db.close();

        Activity lists = Robolectric.buildActivity(ListsActivity.class).setup().get();
        ListView list = rows(lists);
        // Ticks the second data row, which holds the second inserted title.
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.chk_list).performClick();
        lists.findViewById(R.id.btn_delete).performClick();
        // Four rows less the deleted one leaves three titles, each listed once and in their
        // original order.
        assertEquals(Arrays.asList("金色家园", "翠苑小区", "阳光城"), OldHouseScreens.texts(list, R.id.tv_address));
    }

    /** ListsSuccessActivity's box (nothing in the older version opens the screen, so the test does). */
    @Test
    public void bookingSuccessOkOpensTheAppointmentsTab() {
        OldScreens.start();
        // The screen is built directly. It shows the success box as it is created, and OK then
        // leads to the schedule tab.
        Activity success = Robolectric.buildActivity(ListsSuccessActivity.class).setup().get();
        OldScreens.messageBox("预约成功！，是否跳转到看房日程？").findViewById(R.id.btnOK).performClick();
        assertTrue(OldScreens.shown((NavActivity) OldScreens.next(success)) instanceof ScheduleActivity);
    }

    /** A customer with no appointment sees the appointments tab say so. */
    @Test
    public void noAppointmentShowsTheEmptyMessage() {
        NavActivity nav = OldScreens.start();
        // This account has no appointments, so the appointments tab (tab 1) must show its empty
        // message.
        OldScreens.logIn("13900000000", "654321");
        Activity tab = OldScreens.tab(nav, 1);
        Screens.until(() -> tab.findViewById(R.id.view_message).getVisibility() == View.VISIBLE);
        assertEquals("您还没有预约看房！", OldHouseDetailTest.text(tab, R.id.txv_message));
        // The message view replaces the content rather than sitting on top of it.
        assertEquals(View.GONE, tab.findViewById(R.id.content_layout).getVisibility());
    }
}
