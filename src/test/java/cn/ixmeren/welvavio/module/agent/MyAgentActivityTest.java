/*
 * Exercises binding and unbinding the logged-in user's agent. The unbound panel shows first. A
 * phone number bound through the binding button replaces that panel with the agent panel and the
 * seed agent's name. The unbind menu item, followed by confirmations, brings the unbound panel
 * back.
 */
package cn.ixmeren.welvavio.module.agent;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import cn.ixmeren.welvavio.module.Jobs;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MyAgentActivityTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        Jobs.logIn();
    }

    @Test
    public void anAgentBoundByPhoneIsShownUntilUnbound() {
        MyAgentActivity activity = Jobs.open(MyAgentActivity.class, null);
        View unbound = activity.findViewById(R.id.layout_unbinding);
        View agent = activity.findViewById(R.id.layout_Agent_info);
        Jobs.until(() -> unbound.getVisibility() == View.VISIBLE);

        ((EditText) activity.findViewById(R.id.edt_phone_number)).setText("13700000001");
        activity.findViewById(R.id.btn_binding).performClick();
        Jobs.until(() -> agent.getVisibility() == View.VISIBLE && Jobs.shows(activity, "周军"));
        assertEquals(View.GONE, unbound.getVisibility());

        // The menu item is passed straight to onOptionsItemSelected. The first confirm answers the
        // unbind prompt, and the second dismisses the success dialog checked in between.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.unbind_my_agent));
        Jobs.confirm();
        Jobs.dialog("解除绑定成功");
        Jobs.confirm();
        Jobs.until(() -> unbound.getVisibility() == View.VISIBLE);
    }
}
