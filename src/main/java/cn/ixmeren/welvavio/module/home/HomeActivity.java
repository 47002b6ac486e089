/*
 * Hosts the main screen: four fragments in a ViewPager kept in step with a bottom navigation bar.
 * Tapping a tab moves the pager, and swiping selects the matching tab. Four seconds after creation
 * it registers a connectivity receiver that refreshes fragments when a network is available. Once
 * write-storage permission is granted, it starts an update check. A new intent refreshes all four
 * fragments, activity results go to each fragment, and back press calls exitApp, while
 * exitAppBefor reports the process kill to MobclickAgent.
 */
package cn.ixmeren.welvavio.module.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.ixmeren.common.util.StatusBarHelper;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.base.BaseActivity;
import cn.ixmeren.welvavio.common.UpdateManager;
import cn.ixmeren.welvavio.common.others.BottomNavigationViewHelper;
import cn.ixmeren.welvavio.module.home.adapter.HomePagerAdapter;
import cn.ixmeren.welvavio.module.home.fragment.CommunityHeaderFragment;
import cn.ixmeren.welvavio.module.home.fragment.HomeFragment;
import cn.ixmeren.welvavio.module.home.fragment.HouseWatchFragment;
import cn.ixmeren.welvavio.module.home.fragment.UserFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvavio.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/welvavio/home")
public class HomeActivity extends BaseActivity {

    private BottomNavigationView navigationView;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private HomeFragment homeFragment;
    private HouseWatchFragment watchFragment;
    private CommunityHeaderFragment communityFragment;
    private UserFragment userFragment;
    /**
     * Stays null until registerTask runs, and onDestroy checks this before unregistering.
     */
    private NetWorkListener netWorkListener;
    /**
     * Posted on the pager instead of run at once, so the receiver is registered only after the
     * delay set in onCreate.
     */
    private final Runnable registerTask = () -> {
        registerNetWorkListener();
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        initView();
        StatusBarHelper.setStatusBarTransparent(this);
        StatusBarHelper.setStatusBarTextColorDark(this);
        // 4 * 1000 ms gives a four-second delay before the receiver is registered.
        viewPager.postDelayed(registerTask, 4 * 1000);

        // Request code 1; the denied callback is empty, so no update check runs without the
        // permission.
        requestPermission(1, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> {
            new UpdateManager(HomeActivity.this).check(null);
        }, () -> {

        });
    }

    private void registerNetWorkListener() {
        netWorkListener = new NetWorkListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkListener, filter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike the network receiver, a new intent refreshes homeFragment even when it is not
        // empty.
        if (homeFragment != null) {
            homeFragment.refresh();
        }
        if (watchFragment != null) {
            watchFragment.refresh();
        }
        if (communityFragment != null) {
            communityFragment.refresh();
        }
        if (userFragment != null) {
            userFragment.refresh();
        }
    }

    private void initView() {
        viewPager = findView(R.id.view_pager);
        // A limit of 3 with four pages keeps every fragment attached off screen, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        homeFragment = (HomeFragment) getFragment(HomeFragment.class, null);
        watchFragment = (HouseWatchFragment) getFragment(HouseWatchFragment.class, null);
        communityFragment = (CommunityHeaderFragment) getFragment(CommunityHeaderFragment.class, null);
        userFragment = (UserFragment) getFragment(UserFragment.class, null);
        fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(watchFragment);
        fragments.add(communityFragment);
        fragments.add(userFragment);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps page index to menu item: 0 home, 1 message, 2 contacts, 3 work; the
                // navigation listener below uses the reverse mapping.
                switch (position) {
                    case 0:
                        navigationView.setSelectedItemId(R.id.nav_home);
                        break;
                    case 1:
                        navigationView.setSelectedItemId(R.id.nav_message);
                        break;
                    case 2:
                        navigationView.setSelectedItemId(R.id.nav_contacts);
                        break;
                    case 3:
                        navigationView.setSelectedItemId(R.id.nav_work);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), fragments));

        navigationView = findView(R.id.nav_view);
        BottomNavigationViewHelper.disableShiftMode(navigationView);
        // Returning true marks the tapped item as selected. setSelectedItemId from onPageSelected
        // also fires this listener, which then sets the page the pager already shows.
        navigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.nav_home:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.nav_message:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.nav_contacts:
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.nav_work:
                    viewPager.setCurrentItem(3);
                    break;
            }
            return true;
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending registration when the activity is destroyed within four seconds, so
        // no receiver is registered afterwards.
        viewPager.removeCallbacks(registerTask);
        // Unregisters only after registration has happened, because unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        if (netWorkListener != null) {
            unregisterReceiver(netWorkListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets every result whatever the request code, so each fragment must ignore
        // codes it did not start.
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never returns to an earlier screen here; it goes straight to exitApp.
        exitApp();
    }

    @Override
    protected void exitAppBefor() {
        MobclickAgent.onKillProcess(this);
    }

    /**
     * Reads the activity's fragment fields directly, so it works only while those fields are set.
     */
    private final class NetWorkListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // CONNECTIVITY_ACTION is a sticky broadcast, so registration delivers the current
            // state at once. When Utils.checkNetWork reports a connection, the home fragment
            // refreshes only if it is empty, while the other three refresh every time.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (Utils.checkNetWork(context)) {
                    if (homeFragment != null && homeFragment.isEmpty()) {
                        homeFragment.refresh();
                    }
                    if (watchFragment != null) {
                        watchFragment.refresh();
                    }
                    if (communityFragment != null) {
                        communityFragment.refresh();
                    }
                    if (userFragment != null) {
                        userFragment.refresh();
                    }
                }
            }
        }
    }
}
