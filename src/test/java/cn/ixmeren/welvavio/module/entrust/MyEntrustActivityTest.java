package cn.ixmeren.welvavio.module.entrust;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.SalesData;
import cn.ixmeren.welvavio.module.Jobs;
import cn.ixmeren.welvavio.module.assets.PublishSalesHouseActivity;

import com.welvavio.R;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyEntrustActivityTest {

    @Before
    public void setUp() throws Exception {
        Assume.assumeTrue(Jobs.bindingMapperBuilt());
        Jobs.start();
        Jobs.logIn("13300000000", "135135");
    }

    @Test
    public void aHouseEntrustedForSaleWaitsAmongMyEntrustmentsForReview() {
        // as a card of my assets opens the form
        SalesData asset = new SalesData();
        asset.setResidentialSuburb("金色家园");
        asset.setAddress("3幢2单元502");
        Bundle route = new Bundle();
        route.putSerializable("salesData", asset);
        PublishSalesHouseActivity form = Jobs.open(PublishSalesHouseActivity.class, route);
        TextView phone = form.findViewById(R.id.edt_phone);
        Jobs.until(() -> "13300000000".equals(phone.getText().toString()));
        assertEquals("金色家园", ((TextView) form.findViewById(R.id.txv_estate)).getText().toString());
        ((EditText) form.findViewById(R.id.edt_price)).setText("199");
        form.findViewById(R.id.btn_submit).performClick();
        Jobs.confirm();
        Jobs.until(form::isFinishing);

        MyEntrustActivity entrusts = Jobs.open(MyEntrustActivity.class, null);
        Jobs.until(() -> Jobs.shows(entrusts, "金色家园") && Jobs.shows(entrusts, "199万"));
    }
}
