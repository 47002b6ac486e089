/*
 * Tests the message list and message detail screens against the test server, logged in as a known
 * user. setUp starts the server, chooses a city and logs in before each test. The list test waits
 * for data and for every row to be laid out, taps the first row, and checks that it is marked read
 * both in the list data and in BrowseHelper's record. The last test points the HTTP client at an
 * unreachable address and checks the error text on the load view.
 */
package cn.ixmeren.welvavio.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.common.others.BrowseHelper;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reading my messages: the list (tapping one marks it read) and one message in full.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * The application context that loginAs uses to log in before each test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestServer.start();
        Screens.chooseCity();
        Screens.loginAs(app, "13800000000", "123456");
    }

    @Test
    public void messagesListAndATappedOneIsRead() {
        MyMessageActivity screen = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        Screens.until(() -> screen.data.size() > 0);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waiting until every row is laid out makes getChildAt(0) refer to the first message.
        Screens.until(() -> list.getChildCount() == screen.data.size());

        // the user's own message is the newest
        assertTrue(Screens.shows(list.getChildAt(0), "预约成功"));
        // The first message starts unread, so the tap below is what marks it read.
        assertFalse(screen.data.get(0).isRead());
        list.getChildAt(0).performClick();

        assertTrue(screen.data.get(0).isRead());
        // The read mark is also recorded in BrowseHelper under the message type and the message's
        // id.
        assertTrue(BrowseHelper.hasBrowse(BrowseHelper.TYPE_MESSAGE, screen.data.get(0).getId()));
    }

    @Test
    public void aMessageOpensInFull() {
        MyMessageDetailActivity screen = Robolectric.buildActivity(MyMessageDetailActivity.class,
                new Intent().putExtra("ID", "1")).setup().get();
        // The binding's data stays null until the message has loaded.
        Screens.until(() -> screen.binding.getData() != null);

        assertEquals("欢迎使用", screen.binding.getData().getTitle());
    }

    @Test
    public void aFailedConnectionShowsTheTransportError() {
        // Port 1 on the local host is expected to refuse the connection, so the request fails at
        // the transport level with no server reply.
        HttpUtils.initServerUrl("http://127.0.0.1:1/", "", "");
        MyMessageActivity screen = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        TextView message = screen.findViewById(R.id.load_view_message);
        // Waits until the loading text has been replaced, whatever the outcome, then checks it is
        // the network error text.
        Screens.until(() -> !"加载中...".contentEquals(message.getText()));

        assertEquals("网络异常", message.getText().toString());
    }
}
