/*
 * Logs in as a user with one contract and opens the transaction list. It taps the contract and
 * checks the detail's service phone, seller and buyer materials, and process steps. It then taps
 * the first seller material and checks its name and its one picture. Jobs.next picks up the
 * activity started from the given one.
 */
package cn.ixmeren.welvavio.module.transaction;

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
public class TransactionProcessActivityTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        Jobs.logIn("13300000000", "135135");
    }

    @Test
    public void myContractShowsItsServiceMaterialsAndStepsAndACollectedMaterialItsPictures() {
        TransactionProcessActivity list = Jobs.open(TransactionProcessActivity.class, null);
        RecyclerView contracts = list.findViewById(R.id.recyclerView);
        Jobs.until(() -> contracts.getAdapter().getItemCount() == 1);
        Jobs.row(contracts, 0).performClick();

        TransactionProcessDetailActivity detail = Jobs.next(list, TransactionProcessDetailActivity.class);
        TextView phone = detail.findViewById(R.id.txv_service_phone);
        // The phone text is set when the detail reply arrives, so waiting for it also means the
        // material and step layouts have been filled.
        Jobs.until(() -> "4000000001".equals(phone.getText().toString()));
        LinearLayout seller = detail.findViewById(R.id.seller_material);
        assertEquals(2, seller.getChildCount());
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.buyer_material)).getChildCount());
        // Expected counts: 2 seller materials, 1 buyer material, and 3 process steps under
        // content.
        assertEquals(3, ((LinearLayout) detail.findViewById(R.id.content)).getChildCount());

        seller.getChildAt(0).performClick();
        MyServiceMaterialDetailActivity material = Jobs.next(detail, MyServiceMaterialDetailActivity.class);
        assertEquals("房产证", ((TextView) material.findViewById(R.id.name)).getText().toString());
        assertEquals(1, ((LinearLayout) material.findViewById(R.id.imgs_layout)).getChildCount());
    }
}
