/*
 * Opens the agent list, waits for it to fill, and taps the first row. It reads the first agent's
 * name before the click, then waits for the profile screen that follows to show that same name.
 * The profile must also have at least one tag in its flexbox, which ties the list row to a
 * populated profile.
 */
package cn.ixmeren.welvavio.module.agent;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixmeren.welvavio.module.Jobs;

import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgentListActivityTest {

    @Before
    public void setUp() {
        Jobs.start();
    }

    @Test
    public void anAgentOfTheListOpensTheirProfile() {
        AgentListActivity list = Jobs.open(AgentListActivity.class, null);
        RecyclerView agents = list.findViewById(R.id.recycler_view);
        // The adapter fills only after the screen opens, so no row is read until the count is
        // above zero.
        Jobs.until(() -> agents.getAdapter().getItemCount() > 0);
        String name = ((TextView) Jobs.row(agents, 0).findViewById(R.id.txv_name)).getText().toString();
        Jobs.row(agents, 0).performClick();

        AgentDetailActivity profile = Jobs.next(list, AgentDetailActivity.class);
        Jobs.until(() -> Jobs.shows(profile, name));
        assertTrue(((FlexboxLayout) profile.findViewById(R.id.layout_tags)).getChildCount() > 0);
    }
}
