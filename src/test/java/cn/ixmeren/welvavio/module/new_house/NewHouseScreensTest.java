/*
 * Tests the new-house screens through the HouseScreens helpers: serve() prepares the server before
 * each test, start opens an activity with optional extra pairs, and rows counts a list's items.
 * Tests cover the hub's recommended projects, the list sorted by opening, a project's detail and
 * floor plan, and a review posted and then read in the review list. Each load is awaited with
 * until.
 */
package cn.ixmeren.welvavio.module.new_house;

import static cn.ixmeren.welvavio.Screens.until;
import static cn.ixmeren.welvavio.module.house.HouseScreens.logIn;
import static cn.ixmeren.welvavio.module.house.HouseScreens.rows;
import static cn.ixmeren.welvavio.module.house.HouseScreens.scrollAwayAndBack;
import static cn.ixmeren.welvavio.module.house.HouseScreens.serve;
import static cn.ixmeren.welvavio.module.house.HouseScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixmeren.welvavio.Screens;

import com.welvavio.R;
import com.welvavio.databinding.NewHouseDetailBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewHouseScreensTest {

    @Before
    public void setUp() throws Exception {
        serve();
    }

    @Test
    public void theHubRecommendsEightProjects() {
        NewHouseHomeActivity hub = start(NewHouseHomeActivity.class);
        until(() -> hub.listData.size() == 8);
        // header + 8 + footer
        assertEquals(10, rows(hub, R.id.recyclerView));
        RecyclerView list = hub.findViewById(R.id.recyclerView);
        // Scrolling away and back makes position 1 rebound, so the tag count below checks the row
        // after it is bound again.
        scrollAwayAndBack(list);
        ViewGroup tags = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.flex_box_house);
        // 云栖's 学区 and 品牌地产, back in view
        assertEquals(2, tags.getChildCount());
    }

    @Test
    public void recentOpeningsListTheNewestOpeningFirst() {
        // The sort extra set to 3 asks the list for recent openings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHouseListActivity.class).putExtra("sort", 3);
        NewHouseListActivity list = Robolectric.buildActivity(NewHouseListActivity.class, intent).setup().get();
        until(() -> !list.listData.isEmpty());
        // 御景 opened 2024-12-01, the city's latest opening (ties keep their order)
        assertEquals("御景", list.listData.get(0).getEstate());
    }

    @Test
    public void theProjectDetailAndItsFloorPlanShowTheProject() {
        // Opens the project with id 2 through the start helper's extra pairs.
        NewHouseDetailActivity project = start(NewHouseDetailActivity.class, "id", "2");
        RecyclerView types = project.findViewById(R.id.recycler_house_type);
        until(() -> types.getAdapter() != null);
        // The project has a single floor plan.
        assertEquals(1, types.getAdapter().getItemCount());
        ViewGroup content = project.findViewById(android.R.id.content);
        // The layout's root is the first child of the content view; executing pending bindings
        // pushes the loaded data into the views before the text is read.
        NewHouseDetailBinding binding = DataBindingUtil.getBinding(content.getChildAt(0));
        binding.executePendingBindings();
        assertEquals("预售证杭售许字(2024)002号", binding.includeIntroduce.textView5.getText().toString());

        until(() -> types.getChildCount() == 1);
        types.getChildAt(0).performClick();
        // Screens.delivered gives the intent as the floor-plan screen would receive it.
        Intent intent = Screens.delivered(Screens.nextStarted());
        assertEquals(NewHouseTypeActivity.class.getName(), intent.getComponent().getClassName());
        // created only: once laid out, the screen's app-bar listener re-lays it out without end
        NewHouseTypeActivity plan = Robolectric.buildActivity(NewHouseTypeActivity.class, intent).create().get();
        assertEquals("95平方米（3室2厅）", ((TextView) plan.findViewById(R.id.house_type_size_tv)).getText().toString());
        assertEquals("杭州", ((TextView) plan.findViewById(R.id.area_tv)).getText().toString());
    }

    @Test
    public void aPostedReviewReturnsToTheListWhichShowsIt() throws Exception {
        // Posting a review needs a logged-in user.
        logIn();
        // Posts for project 3, the same id the review list is opened with below.
        Intent send = new Intent(RuntimeEnvironment.getApplication(), SendEvaluateActivity.class)
                .putExtra("relateId", "3").putExtra("isAnonymous", "2");
        SendEvaluateActivity post = Robolectric.buildActivity(SendEvaluateActivity.class, send).setup().get();
        ((TextView) post.findViewById(R.id.et_content)).setText("楼间距大，采光好");
        post.findViewById(R.id.btn_submit).performClick();
        // the server's message is confirmed before the page closes
        until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.message_box_btn_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.message_box_btn_confirm).performClick();
        // Confirming the message box closes the post screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());

        Intent list = new Intent(RuntimeEnvironment.getApplication(), EvaluateListActivity.class)
                .putExtra("type", 1).putExtra("id", "3");
        EvaluateListActivity reviews = Robolectric.buildActivity(EvaluateListActivity.class, list).setup().get();
        until(() -> !reviews.listData.isEmpty());
        assertEquals("楼间距大，采光好", reviews.listData.get(0).getContent());
        // The new review is first in the list and carries a non-empty user name.
        assertTrue(reviews.listData.get(0).getUsername().length() > 0);
    }
}
