/*
 * Shows the user's profile page: a status bar spacer, a grid of entries that open routed pages,
 * and a header whose content and click target depend on whether a user is cached. start wires the
 * static UI once and registers a receiver for the "com.welvavio.Logout" broadcast. onResume
 * re-reads the cached user each time the page comes back and, if present, fetches the four
 * counters through UserDataService. When the logout broadcast arrives, LogoutListener resets the
 * header and counters. onDestroy unregisters the receiver.
 */
package cn.ixmeren.welvavio.module.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import cn.ixmeren.common.util.StatusBarHelper;
import cn.ixmeren.common.util.SystemUtils;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.data_service.UserDataService;
import cn.ixmeren.welvavio.models.User;
import cn.ixmeren.welvavio.models.UserIndexData;
import cn.ixmeren.welvavio.common.others.HostManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavio.R;

public class UserFragment extends BaseFragment {

    /**
     * Holds the registered receiver so onDestroy can unregister that same instance; it is set to
     * null afterwards so a second teardown does not unregister twice.
     */
    public LogoutListener logoutListener;

    @Override
    protected void start(Bundle savedInstanceState) {
        // The spacer is prepared before the click handlers are bound.
        initStatusBarHolder();
        initWithUI();
    }

    private void initStatusBarHolder() {
        View statusHolder = findView(R.id.status_bar);
        // Sizes the spacer to getStatusHeight so the content below starts under the status bar.
        statusHolder.getLayoutParams().height = getStatusHeight();
        if (SystemUtils.v19()) {
            statusHolder.setVisibility(View.VISIBLE);
        } else {
            statusHolder.setVisibility(View.GONE);
        }
        // Because of short-circuit evaluation, the Meizu call is made only when the MIUI call
        // returns false. The white background is applied if either call returns true.
        if (StatusBarHelper.setMiuiStatusBarDarkMode(getActivity(), true) || StatusBarHelper.setMeizuStatusBarDarkIcon(getActivity(), true)) {
            statusHolder.setBackgroundColor(getColor(R.color.white));
        }
    }

    /**
     * Asks UserDataService for the counter data asynchronously; the result arrives in the listener
     * below.
     */
    private void initWithData() {
        UserDataService service = new UserDataService(getContext());
        service.getUserFragmentInfo(new DataService.OnDataServiceListener<UserIndexData>() {
            @Override
            public void onSuccess(UserIndexData data) {
                // Writes the four counters into their text views; the logout receiver later resets
                // these same views to "0".
                uq.id(R.id.txv_trade).text(data.getTradeNum());
                uq.id(R.id.txv_trust).text(data.getTrustNum());
                uq.id(R.id.txv_bid).text(data.getBidNum());
                uq.id(R.id.txv_booking).text(data.getBookingNum());
            }

            @Override
            public void onFailure(String msg) {
                // On failure the message is only logged, so the counters keep whatever they showed
                // before.
                NSLog(msg);
            }
        });
    }

    /**
     * Binds each menu entry to an ARouter path, then registers the logout receiver on the host
     * activity.
     */
    private void initWithUI() {

        // 设置
        uq.id(R.id.img_settting).clicked(view -> ARouter.getInstance().build("/welvavio/setting").navigation());

        // 成交流程
        uq.id(R.id.layout_transaction_process).clicked(view -> ARouter.getInstance().build("/welvavio/transactionProcess").navigation());

        // 我的委托
        uq.id(R.id.layout_entrust).clicked(view -> ARouter.getInstance().build("/welvavio/myEntrust").navigation());

        // 我的议价
        uq.id(R.id.layout_bargaining).clicked(view -> ARouter.getInstance().build("/welvavio/bargainingList").navigation());

        // 订阅搜索
        uq.id(R.id.layout_subscribe_search).clicked(view -> ARouter.getInstance().build("/welvavio/myBargaining").navigation());

        // 新房收藏
        uq.id(R.id.layout_new_house).clicked(view -> ARouter.getInstance().build("/welvavio/collectionNew").navigation());

        // 二手房收藏
        uq.id(R.id.layout_old_house).clicked(view -> ARouter.getInstance().build("/welvavio/collectionOld").navigation());

        // 租房收藏
        uq.id(R.id.layout_rent_house).clicked(view -> ARouter.getInstance().build("/welvavio/collectionRent").navigation());

        // 小区收藏
        uq.id(R.id.layout_community_house).clicked(view -> ARouter.getInstance().build("/welvavio/collectionCommunity").navigation());

        // 浏览历史
        uq.id(R.id.layout_browse_history).clicked(view -> ARouter.getInstance().build("/welvavio/browseHistory").navigation());

        // 我的经纪人
        uq.id(R.id.layout_my_agent).clicked(view -> ARouter.getInstance().build("/welvavio/myAgent").navigation());

        // 我的资产
        uq.id(R.id.layout_assets).clicked(view -> ARouter.getInstance().build("/welvavio/myAssets").navigation());

        // 我的需求
        uq.id(R.id.layout_demand).clicked(view -> ARouter.getInstance().build("/welvavio/myDemand").navigation());

        // 我的贷款
        uq.id(R.id.layout_my_loan).clicked(view -> ARouter.getInstance().build("/welvavio/myLoanList").navigation());

        // 我的评论
        uq.id(R.id.layout_comment).clicked(view -> ARouter.getInstance().build("/welvavio/commentList").navigation());

        // 我的消息
        uq.id(R.id.layout_message).clicked(view -> ARouter.getInstance().build("/welvavio/messageList").navigation());

        // 意见反馈
        uq.id(R.id.layout_feedback).clicked(view -> ARouter.getInstance().build("/welvavio/feedBack").navigation());

        // 客服电话
        uq.id(R.id.layout_customer_service).clicked(view -> Utils.call(getContext(), uq.id(R.id.txv_service_phone).text()));

        logoutListener = new LogoutListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welvavio.Logout");
        // Registration uses the activity, so the receiver is tied to it rather than to this
        // fragment's view. onDestroy must undo it.
        getActivity().registerReceiver(logoutListener, filter);
    }

    /**
     * Runs on every resume, so the header follows login or logout changes made on other pages.
     */
    @Override
    public void onResume() {
        super.onResume();
        User user = UCache.get().applicationLike.getUser_2();
        if (user != null) {
            // Counters are fetched only when a user is cached; otherwise the last shown values
            // stay.
            initWithData();
            uq.id(R.id.txv_account).text(user.getCellphone());
            uq.id(R.id.txv_edit_tip).visible();
            uq.id(R.id.txv_login_tip).gone();
            ((SimpleDraweeView) findView(R.id.img_head)).setImageURI(HostManager.get().getResource() + "uploads/" + user.getHeadImg());
            // The header click is rebound on each resume: user info when logged in, login
            // otherwise.
            uq.id(R.id.layout_user_info).clicked(view -> ARouter.getInstance().build("/welvavio/userInfo").navigation());
        } else {
            uq.id(R.id.txv_edit_tip).gone();
            uq.id(R.id.txv_login_tip).visible();
            uq.id(R.id.layout_user_info).clicked(view -> ARouter.getInstance().build("/welvavio/login").navigation());
        }
    }

    /**
     * Re-fetches the counters without checking for a cached user, unlike onResume.
     */
    public void refresh() {
        initWithData();
    }

    @Override
    public void onDestroy() {
        // Both checks are needed: the receiver may already be cleared, and getActivity can be null
        // once the fragment is detached.
        if (logoutListener != null && getActivity() != null) {
            getActivity().unregisterReceiver(logoutListener);
            logoutListener = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_user;
    }

    /**
     * Non-static inner class, so it can reach uq and findView of the enclosing fragment.
     */
    class LogoutListener extends BroadcastReceiver {

        private LogoutListener() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter registers only this action.
            if ("com.welvavio.Logout".equals(intent.getAction())) {
                // Any exception from the view updates is caught and printed, so onReceive itself
                // does not throw.
                try {
                    uq.id(R.id.txv_account).text("");
                    uq.id(R.id.txv_edit_tip).gone();
                    uq.id(R.id.txv_login_tip).visible();
                    // The header is rebound to login, matching the logged-out branch of onResume.
                    uq.id(R.id.layout_user_info).clicked(view -> ARouter.getInstance().build("/welvavio/login").navigation());
                    ((SimpleDraweeView) findView(R.id.img_head)).setImageURI("");

                    // The counters are reset to "0" rather than cleared, so the grid still shows
                    // numbers after logout.
                    uq.id(R.id.txv_trade).text("0");
                    uq.id(R.id.txv_trust).text("0");
                    uq.id(R.id.txv_bid).text("0");
                    uq.id(R.id.txv_booking).text("0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
