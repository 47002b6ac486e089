/*
 * Logs in, opens the notices screen from the mine tab, and waits for its list from TestServer. It
 * checks which titles appear and that one is left out, then opens the first row and compares the
 * detail's title and content exactly.
 */
package com.welvavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4 of the older version: the notices from the mine tab (api/News, its own envelope) and a notice's detail. */
@RunWith(RobolectricTestRunner.class)
public class NoticeScreensTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void listsTheNoticesAndShowsOne() {
        NavActivity nav = OldScreens.start();
        OldScreens.logIn("13900000000", "654321");
        Activity users = OldScreens.tab(nav, 2);
        users.findViewById(R.id.rlayout_notice).performClick();
        Activity notices = OldScreens.next(users);
        ListView rows = ((PullToRefreshListView) notices.findViewById(R.id.listView)).getRefreshableView();
        Screens.until(() -> Screens.shows(rows, "系统升级通知"));
        assertTrue(Screens.shows(rows, "贷款预约服务上线"));
        assertTrue(Screens.shows(rows, "发布时间: 2024-06-01"));
        // A title the list must not show, which checks that the list holds only the expected items
        // rather than everything the server returns.
        assertFalse(Screens.shows(rows, "楼市资讯：五月成交回暖"));

        // The first row after the headers must be the notice whose title and content the detail
        // shows, so the order of the response matters here.
        rows.getChildAt(rows.getHeaderViewsCount()).performClick();
        Activity notice = OldScreens.next(notices);
        assertTrue(notice instanceof NoticeDetailActivity);
        assertEquals("贷款预约服务上线", ((TextView) notice.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("在首页点击我要贷款即可预约贷款顾问。", ((TextView) notice.findViewById(R.id.tvContent)).getText().toString());
    }
}
