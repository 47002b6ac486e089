/*
 * Opens the user's bargaining list, taps the first house and checks its detail screen. The offer
 * history must have rows, and the count label must read 共N次 with N equal to those rows. The last
 * history row's price must read 280万.
 */
package cn.ixmeren.welvavio.module.bargaining;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.module.Jobs;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyBargainingActivityTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        Jobs.logIn();
    }

    @Test
    public void aHouseIOfferedOnShowsMyOffers() {
        MyBargainingActivity list = Jobs.open(MyBargainingActivity.class, null);
        RecyclerView houses = list.findViewById(R.id.recycler_view);
        Jobs.until(() -> houses.getAdapter().getItemCount() > 0);
        Jobs.row(houses, 0).performClick();

        MyBargainingDetailActivity detail = Jobs.next(list, MyBargainingDetailActivity.class);
        LinearLayout history = detail.findViewById(R.id.layout_bargaining_history);
        Jobs.until(() -> history.getChildCount() > 0);
        TextView count = detail.findViewById(R.id.txv_count);
        // The expected label is built from the live child count; three history rows mean 共3次.
        assertEquals("共" + history.getChildCount() + "次", count.getText().toString());
        assertEquals("280万", ((TextView) history.getChildAt(history.getChildCount() - 1).findViewById(R.id.txv_price)).getText().toString());
    }
}
