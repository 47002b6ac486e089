/*
 * Drives the signed contracts screen and the submitted-entrust page with the data built into the
 * app, with no server. Each screen is started directly with Robolectric; OldScreens.next returns
 * the screen the last tap started, and the row tapped is taken once and reused for its process and
 * evaluation buttons. The evaluation check covers both star groups, the empty-text message and the
 * summary toast.
 */
package com.welvavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixmeren.welvavio.Screens;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 6 of the older version: the contracts and their demo screens as the code holds them. Nothing
 * in the older version starts SignedActivity or SubmitNoListActivity (no tab, menu or screen names
 * them), so each is started as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractScreensTest {

    @Test
    public void theDemoContractsOpenTheirDetailProcessAndEvaluation() {
        Activity signed = Robolectric.buildActivity(SignedActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) signed.findViewById(R.id.listView)).getRefreshableView();
        // Header and footer views count in the adapter, so they are subtracted to leave the five
        // contract rows.
        assertEquals(5, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        // The first contract row sits just after the headers, which is also the position passed to
        // performItemClick below.
        View row = rows.getChildAt(rows.getHeaderViewsCount());
        assertTrue(Screens.shows(row, "合同编号:201501"));

        shadowOf(rows).performItemClick(rows.getHeaderViewsCount());
        Activity detail = OldScreens.next(signed);
        assertTrue(detail instanceof SignedDetailActivity);
        detail.findViewById(R.id.btnPhone).performClick();
        // The phone button starts a call intent directly, with the contract's number as a tel URI.
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());

        row.findViewById(R.id.btn_pro).performClick();
        Activity process = OldScreens.next(signed);
        assertTrue(process instanceof ProcessActivity);
        assertTrue(Screens.shows(process.findViewById(R.id.listView), "快递已经签收,签收人:张三"));

        row.findViewById(R.id.btn_comment).performClick();
        Activity evaluation = OldScreens.next(signed);
        assertEquals("合同编号: 0000125", ((TextView) evaluation.findViewById(R.id.tv_evaluation_agreement)).getText().toString());
        evaluation.findViewById(R.id.btn_evaluation_starimg3).performClick();
        evaluation.findViewById(R.id.btn_evaluation_star2img5).performClick();
        // Stars up to the one tapped show the active picture and those after it the plain one:
        // tapping the third lights 1 to 3 and leaves 4 unlit.
        assertEquals(R.drawable.icon_start_active, star(evaluation, R.id.btn_evaluation_starimg3));
        assertEquals(R.drawable.icon_start, star(evaluation, R.id.btn_evaluation_starimg4));
        evaluation.findViewById(R.id.btn_evaluation_report).performClick();
        // Reporting with an empty text shows this message instead of submitting.
        OldScreens.messageBox("请写点什么吧，您的意见对我们帮助很大");
        ((EditText) evaluation.findViewById(R.id.et_evaluation_evaluation)).setText("服务周到");
        evaluation.findViewById(R.id.btn_evaluation_report).performClick();
        // The toast reports the two ratings chosen, 3 for service and 5 for after-sales.
        assertEquals("服务评价：3\n售后评价：5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullingTheContractsEndsItsRefreshWithTheContractsListed() {
        Activity signed = Robolectric.buildActivity(SignedActivity.class).setup().get();
        PullToRefreshListView list = signed.findViewById(R.id.listView);
        OldScreens.pull(list, false);
        // The pull starts a refresh, which ends asynchronously; the five contracts must still be
        // listed after it.
        Screens.until(() -> !list.isRefreshing());
        assertEquals(5, list.getRefreshableView().getAdapter().getCount() - list.getRefreshableView().getHeaderViewsCount() - list.getRefreshableView().getFooterViewsCount());
    }

    @Test
    public void theSubmittedPageGoesBackToTheHomeTab() {
        Activity page = Robolectric.buildActivity(SubmitNoListActivity.class).setup().get();
        assertEquals("您的委托已提交，请等待经纪人联系", ((TextView) page.findViewById(R.id.txv_message)).getText().toString());
        page.findViewById(R.id.btn_go_to_home).performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(NavActivity.class.getName(), home.getComponent().getClassName());
        // The default 10 is not a tab value, so a missing extra fails instead of passing as tab 0.
        assertEquals(0, home.getIntExtra("tag", 10));
        assertTrue(page.isFinishing());
    }

    private static int star(Activity evaluation, int id) {
        // The star's state is read from the resource its background drawable was made from.
        return shadowOf(evaluation.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
