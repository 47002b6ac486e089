/*
 * Follows a loan application from the product list to the user's own loans after a login. The
 * list's placeholder rows give way to the server's two products, and the second one is opened and
 * its details checked. Applying opens a post form whose phone number is prefilled from the login.
 * After the success dialog, the loan list is opened and must show the product's name.
 */
package cn.ixmeren.welvavio.module.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixmeren.welvavio.module.Jobs;
import cn.ixmeren.welvavio.module.my_loan.MyLoanListActivity;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinanceListActivityTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        Jobs.logIn();
    }

    @Test
    public void aProductIsChosenFromTheListReadAndAppliedForAndTheApplicationIsAmongMyLoans() {
        FinanceListActivity list = Jobs.open(FinanceListActivity.class, null);
        RecyclerView products = list.findViewById(R.id.recycler_view);
        // the twelve placeholders give way to the server's two products
        Jobs.until(() -> products.getAdapter().getItemCount() == 2);
        // Row 1 is the second of the two products, and its details are the ones checked below.
        Jobs.row(products, 1).performClick();

        FinanceDetailsActivity details = Jobs.next(list, FinanceDetailsActivity.class);
        Jobs.until(() -> Jobs.shows(details, "1-50万"));
        assertTrue(Jobs.shows(details, "身份证、装修合同"));
        details.findViewById(R.id.btn_ok).performClick();

        FinancePostActivity post = Jobs.next(details, FinancePostActivity.class);
        // Prefilled from the logged-in account, and the form is submitted with it unchanged.
        assertEquals("13800000000", ((TextView) post.findViewById(R.id.et_phone)).getText().toString());
        post.findViewById(R.id.btn_submit).performClick();
        // The success dialog must appear before the loan list is opened and checked.
        Jobs.dialog("提交成功");

        MyLoanListActivity loans = Jobs.open(MyLoanListActivity.class, null);
        Jobs.until(() -> Jobs.shows(loans, "装修贷"));
    }
}
