package cn.ixmeren.welvavio.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;

import com.welvavio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyCommentActivityTest {

    @Test
    public void myCommentsListNewestFirstWithMyPhone() throws Exception {
        TestServer.start();
        Screens.chooseCity();
        Screens.loginAs(RuntimeEnvironment.getApplication(), "13800000000", "123456");
        MyCommentActivity screen = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Screens.until(() -> screen.data.size() > 0 && list.getChildCount() == screen.data.size());

        assertEquals(2, screen.data.size());
        assertTrue(Screens.shows(list.getChildAt(0), "交通方便，配套齐全。"));
        assertTrue(Screens.shows(list.getChildAt(0), "13800000000"));
    }
}
