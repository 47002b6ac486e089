/*
 * Tests the estate screens, using the HouseScreens helpers to serve, start activities and find the
 * one opened next. The tests cover several paths: the estate finder opening a detail, and the
 * detail's listing counts, service panel and follow toggle. They also post a review from the
 * detail, which must then appear in the review list. Finally, a service article's page is written
 * to an HTML file that must contain the article's title. The follow count is found by walking
 * every text in the detail's view tree.
 */
package cn.ixmeren.welvavio.module.community;

import static cn.ixmeren.welvavio.Screens.until;
import static cn.ixmeren.welvavio.module.house.HouseScreens.logIn;
import static cn.ixmeren.welvavio.module.house.HouseScreens.opened;
import static cn.ixmeren.welvavio.module.house.HouseScreens.rows;
import static cn.ixmeren.welvavio.module.house.HouseScreens.serve;
import static cn.ixmeren.welvavio.module.house.HouseScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer.Result;
import cn.ixmeren.welvavio.data_service.FocusDataService;
import cn.ixmeren.welvavio.module.new_house.EvaluateListActivity;
import cn.ixmeren.welvavio.module.new_house.SendEvaluateActivity;

import com.welvavio.R;
import com.welvavio.databinding.CommunityDetailsBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CommunityScreensTest {

    @Before
    public void setUp() throws Exception {
        serve();
    }

    @Test
    public void theEstateFinderListsTheCitysEstatesAndOpensOne() {
        CommunityListActivity finder = start(CommunityListActivity.class);
        android.support.v7.widget.RecyclerView list = finder.findViewById(R.id.recycler_view);
        // Child 1 is clicked, so the wait needs more than one child.
        until(() -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();
        CommunityDetailsActivity estate = opened(CommunityDetailsActivity.class);
        until(() -> rows(estate, R.id.recycler_surrounding) > 0);
    }

    @Test
    public void theEstateDetailShowsItsListingsAndServiceAndCanBeFollowed() throws Exception {
        logIn();
        CommunityDetailsActivity estate = start(CommunityDetailsActivity.class, "name", "金都花园");
        until(() -> rows(estate, R.id.recycler_sell_house) > 0);
        assertEquals(6, rows(estate, R.id.recycler_sell_house));
        assertEquals(2, rows(estate, R.id.recycler_rent_house));
        ViewGroup content = estate.findViewById(android.R.id.content);
        // The binding is taken from the content view's first child, and pending bindings are run
        // so bound views show current values before they are read.
        CommunityDetailsBinding binding = DataBindingUtil.getBinding(content.getChildAt(0));
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.includeCommunityService.getRoot().getVisibility());
        int before = followCount(binding);

        // following adds one to the estate's count, unfollowing takes one off, as the server says
        binding.btnFollow.performClick();
        // Pending bindings are flushed on every check, so each one reads the latest bound count.
        until(() -> {
            binding.executePendingBindings();
            return followCount(binding) != before;
        });
        Result<Boolean> followed = new Result<>();
        // The follow state is asked of the server after the click. True means the click followed,
        // so 10 becomes 11; false means it unfollowed, so 10 becomes 9.
        new FocusDataService(estate).get(null, 102, 4, followed);
        assertEquals(before + (followed.await().data ? 1 : -1), followCount(binding));
    }

    @Test
    public void aReviewPostedFromTheEstateShowsInTheEstatesReviews() throws Exception {
        logIn();
        CommunityDetailsActivity estate = start(CommunityDetailsActivity.class, "name", "丽景苑");
        until(() -> estate.findViewById(R.id.tv_comment_send).hasOnClickListeners());
        estate.findViewById(R.id.tv_comment_send).performClick();
        SendEvaluateActivity post = opened(SendEvaluateActivity.class);
        ((TextView) post.findViewById(R.id.et_content)).setText("小区绿化好，物业负责");
        post.findViewById(R.id.btn_submit).performClick();
        until(() -> "评价成功".equals(Screens.dialogMessage()));
        Screens.confirmDialog();

        estate.findViewById(R.id.tv_comment_more).performClick();
        EvaluateListActivity reviews = opened(EvaluateListActivity.class);
        until(() -> Screens.shows(reviews.getWindow().getDecorView(), "小区绿化好，物业负责"));
    }

    /**
     * Splits the collected texts on '|' and takes the first one ending in 关注 that is longer than
     * two characters. It returns the number before that suffix, so 12关注 gives 12. It returns -1
     * when none matches, and a non-numeric prefix makes parseInt throw.
     */
    private static int followCount(CommunityDetailsBinding binding) {
        for (String text : texts(binding.getRoot()).split("\\|")) {
            if (text.endsWith("关注") && text.length() > 2) {
                return Integer.parseInt(text.substring(0, text.length() - 2));
            }
        }
        return -1;
    }

    @Test
    public void anEstatesServiceArticlesListAndOneRendersThroughTheTemplate() throws Exception {
        CommunityServiceListActivity articles = start(CommunityServiceListActivity.class, "estateName", "金都花园");
        until(() -> !articles.data.isEmpty());
        assertTrue(articles.data.stream().allMatch(a -> a.getTitle() != null));

        android.support.v7.widget.RecyclerView list = articles.findViewById(R.id.recycler_view);
        until(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        CommunityServiceDetailsActivity article = opened(CommunityServiceDetailsActivity.class);
        File html = new File(article.getFilesDir().getAbsolutePath() + "community_details.html");
        // The test waits for the HTML file to exist, then reads it as UTF-8 and looks for the
        // first article's title.
        until(html::exists);
        String page = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(page.contains(articles.data.get(0).getTitle()));
    }

    /**
     * Walks the views depth first and appends each TextView's text followed by '|'. Views that are
     * neither add nothing, and subclasses such as Button count as TextViews.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
