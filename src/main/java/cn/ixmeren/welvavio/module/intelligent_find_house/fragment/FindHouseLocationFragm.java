/*
 * Offers the ways to start a house search and switches the shared container R.id.fragment between
 * search steps. start restores the conditions, records this instance in the static field and
 * registers a receiver for two actions on the activity, and onDestroy undoes both. The submit and
 * area buttons clear the area and move on to FindingHouseFragm. The two search buttons open the
 * search route with type 1 or 2. When the receiver gets the location action it puts the recorded
 * instance back into the container, and when it gets the find-house action it shows
 * FindHouseSelectLocationFragm built from the conditions and the received intent.
 */
package cn.ixmeren.welvavio.module.intelligent_find_house.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.models.IntelligentFindHouse;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

@SuppressLint("ValidFragment")
public class FindHouseLocationFragm extends BaseFragment {
    /**
     * These two strings are both the broadcast actions the receiver filters on and the keys of its
     * switch.
     */
    public static final String ACTION_FIND_HOUSE = "findHouseStr";
    public static final String ACTION_FIND_HOUSE_LOCATION = "findHouseLocation";
    private IntelligentFindHouse data;
    private FindHouseBroadcastReceiver receiver;

    public FindHouseLocationFragm() {
    }

    @SuppressLint("ValidFragment")
    private FindHouseLocationFragm(IntelligentFindHouse data) {
        this.data = data;
    }

    /**
     * Holds the last instance from newInstance, or the one the system rebuilt once it starts, which
     * the location broadcast swaps back in.
     */
    private static FindHouseLocationFragm fragment;

    public static FindHouseLocationFragm newInstance(IntelligentFindHouse data) {
        // Each call overwrites the static field, so it tracks the most recently created instance.
        fragment = new FindHouseLocationFragm(data);
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void start(Bundle savedInstanceState) {
        if (data == null && getArguments() != null) {
            data = getArguments().getParcelable("data");
        }
        // Makes the running instance, including one the system rebuilt, the one the location
        // broadcast swaps back in.
        fragment = this;
        receiver = new FindHouseBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FIND_HOUSE);
        intentFilter.addAction(ACTION_FIND_HOUSE_LOCATION);
        // Registered on the host activity, so it must be unregistered in onDestroy with the same
        // activity.
        getActivity().registerReceiver(receiver, intentFilter);
        initView();
    }

    private void initView() {
        uq.id(R.id.submitBtn).clicked(v -> {
            // Clears the area before moving on, unlike the search buttons, which pass the
            // conditions unchanged.
            data.setArea("");
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.act_alpha_in, R.anim.act_alpha_out)
                    .replace(R.id.fragment, FindingHouseFragm.newInstance(data))
                    .commit();
        });
        uq.id(R.id.area).clicked(v -> {
            data.setArea("");
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.act_alpha_in, R.anim.act_alpha_out)
                    .replace(R.id.fragment, FindingHouseFragm.newInstance(data))
                    .commit();
        });
        uq.id(R.id.areaFindHouse).clicked(v -> {
            // Both search buttons use the same route, and only the type value, 1 here and 2 below,
            // tells the target which search to run.
            ARouter.getInstance().build("/welvavio/findHouseSearch")
                    .withInt("type", 1)
                    .withParcelable("data", data)
                    .navigation(getActivity());
        });
        uq.id(R.id.locationFindHouse).clicked(v -> {
            ARouter.getInstance().build("/welvavio/findHouseSearch")
                    .withInt("type", 2)
                    .withParcelable("data", data)
                    .navigation(getActivity());
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_find_house_location;
    }

    @Override
    public void onDestroy() {
        // The receiver is null when start never ran, so the unregister is skipped in that case.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        // Clears the static field only if it still points here, so a newer instance recorded by
        // newInstance or start is kept.
        if (fragment == this) {
            fragment = null;
        }
        super.onDestroy();
    }

    public class FindHouseBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only the two actions, so action is always one of the case labels
            // here.
            switch (action) {
                case ACTION_FIND_HOUSE_LOCATION:
                    // Uses commitAllowingStateLoss because the broadcast can arrive after the
                    // activity has saved its state, where a plain commit would throw.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.act_alpha_in, R.anim.act_alpha_out)
                            .replace(R.id.fragment, fragment)
                            .commitAllowingStateLoss();
                    break;
                case ACTION_FIND_HOUSE:
                    // Hands over the received intent together with the conditions to the
                    // location-selection step.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.act_alpha_in, R.anim.act_alpha_out)
                            .replace(R.id.fragment, FindHouseSelectLocationFragm.newInstance(data, intent), FindHouseSelectLocationFragm.class.getName())
                            .commitAllowingStateLoss();
                    break;

            }
        }
    }
}
