/*
 * Exercises sale entrustments for a logged-in owner. formOfMyAsset builds the SalesData an asset
 * card would carry and opens the sale form with it under the key "salesData". The tests check
 * three things: that the form prefills from that data and from the login, and that a submitted
 * entrustment then shows in the entrustment list; that the menu opens the history; and that the
 * building, unit and door choosers replace the address. Each chooser returns its pick to the
 * screen that started it, innermost first.
 */
package cn.ixmeren.welvavio.module.entrust;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.SalesData;
import cn.ixmeren.welvavio.module.Jobs;
import cn.ixmeren.welvavio.module.assets.ChooseBuildingActivity;
import cn.ixmeren.welvavio.module.assets.ChooseDoorNumberActivity;
import cn.ixmeren.welvavio.module.assets.ChooseUnitNumberActivity;
import cn.ixmeren.welvavio.module.assets.PublishSalesHouseActivity;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyEntrustActivityTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        // A fixed account, so the phone number the form prefills and the history rows checked
        // below belong to it.
        Jobs.logIn("13300000000", "135135");
    }

    /** The sale form as a card of my assets opens it. */
    private static PublishSalesHouseActivity formOfMyAsset() {
        SalesData asset = new SalesData();
        asset.setResidentialSuburb("金色家园");
        asset.setAddress("3幢2单元502");
        Bundle route = new Bundle();
        // The estate and address assertions below rely on the form taking the asset from this
        // extra.
        route.putSerializable("salesData", asset);
        return Jobs.open(PublishSalesHouseActivity.class, route);
    }

    @Test
    public void aHouseEntrustedForSaleWaitsAmongMyEntrustmentsForReview() {
        PublishSalesHouseActivity form = formOfMyAsset();
        TextView phone = form.findViewById(R.id.edt_phone);
        // The phone field fills from the logged-in account, so the test waits for it instead of
        // asserting at once.
        Jobs.until(() -> "13300000000".equals(phone.getText().toString()));
        assertEquals("金色家园", ((TextView) form.findViewById(R.id.txv_estate)).getText().toString());
        ((EditText) form.findViewById(R.id.edt_price)).setText("199");
        form.findViewById(R.id.btn_submit).performClick();
        // The submission raises a confirmation that must be accepted before the form can finish.
        Jobs.confirm();
        Jobs.until(form::isFinishing);

        MyEntrustActivity entrusts = Jobs.open(MyEntrustActivity.class, null);
        // The price 199 typed into the form shows as "199万" in the list, which ties the row to
        // this submission.
        Jobs.until(() -> Jobs.shows(entrusts, "金色家园") && Jobs.shows(entrusts, "199万"));
    }

    @Test
    public void theHistoryListsTheEntrustmentsNoLongerInProgress() {
        MyEntrustActivity entrusts = Jobs.open(MyEntrustActivity.class, null);
        // The menu item starts the history screen, which Jobs.next takes as the activity started
        // from entrusts.
        shadowOf(entrusts).clickMenuItem(R.id.menu_determine);
        MyEntrustHistoryActivity history = Jobs.next(entrusts, MyEntrustHistoryActivity.class);
        Jobs.until(() -> Jobs.shows(history, "阳光家园 3室2厅") && Jobs.shows(history, "315万"));
    }

    /** Waits for the first row of a chooser's list and taps it. */
    private static void choose(Activity chooser) {
        RecyclerView list = chooser.findViewById(R.id.recycler_view);
        // Chooser rows come from the server, so row 0 is tapped only once the adapter has at least
        // one item.
        Jobs.until(() -> list.getAdapter().getItemCount() > 0);
        Jobs.row(list, 0).performClick();
    }

    @Test
    public void anotherAddressIsPickedInTheFormOfMyAssetWithoutPickingTheEstateAgain() {
        PublishSalesHouseActivity form = formOfMyAsset();
        Jobs.until(() -> Jobs.shows(form, "3幢2单元502"));
        form.findViewById(R.id.layout_choose_address).performClick();
        ChooseBuildingActivity building = Jobs.next(form, ChooseBuildingActivity.class);
        choose(building);
        ChooseUnitNumberActivity unit = Jobs.next(building, ChooseUnitNumberActivity.class);
        choose(unit);
        ChooseDoorNumberActivity door = Jobs.next(unit, ChooseDoorNumberActivity.class);
        choose(door);
        // Results go back innermost first: door to unit, unit to building, building to form.
        Jobs.back(unit, door);
        Jobs.back(building, unit);
        Jobs.back(form, building);

        // Taking row 0 at each of the three levels gives building 1, unit 1, door 101, which
        // replaces the "3幢2单元502" the asset card supplied.
        assertEquals("1幢1单元101", ((TextView) form.findViewById(R.id.txv_address)).getText().toString());
    }
}
