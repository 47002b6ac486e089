/*
 * Gives an activity the shared act_toolbar layout. loadUI or loadUIWithDataBinding sets it as the
 * content, inflates the page layout into its toolbar_content frame, and then wires the toolbar as
 * the support action bar with a back arrow that calls onBackPressed. The other helpers set the
 * title, tint the icons, hide or show the menu views, and change the app bar's elevation or
 * shadow. They assume a load method has run, and several return early while toolbar or
 * appBarLayout is null.
 */
package cn.ixmeren.welvavio.base;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvavio.R;

/**
 * 带Toolbar的Activity：页面内容放在Toolbar下方的容器中
 */
public abstract class ToolbarActivity extends BaseActivity {

    public Toolbar toolbar;
    protected AppBarLayout appBarLayout;
    private View toolbarShadow;

    /**
     * 加载页面布局
     */
    public void loadUI(int layoutId) {
        setContentView(R.layout.act_toolbar);
        // Attached to the content frame (true), so the page layout's own layout params apply
        // inside it.
        LayoutInflater.from(this).inflate(layoutId, findContent(), true);
        initToolbar();
    }

    /**
     * 加载数据绑定布局
     */
    public <B extends ViewDataBinding> B loadUIWithDataBinding(int layoutId) {
        setContentView(R.layout.act_toolbar);
        B binding = DataBindingUtil.inflate(getLayoutInflater(), layoutId, findContent(), true);
        initToolbar();
        return binding;
    }

    private ViewGroup findContent() {
        return (FrameLayout) findViewById(R.id.toolbar_content);
    }

    private void initToolbar() {
        toolbar = findView(R.id.toolbar);
        appBarLayout = findView(R.id.appbarlayout);
        toolbarShadow = findView(R.id.toolbar_shadow_compat);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The built-in title is off; setToolbarTitle writes into the toolbar_title view
            // instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        showBack(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public void setToolbarTitle(String title) {
        uq.id(R.id.toolbar_title).text(title);
    }

    /**
     * Overloads Activity.setTitle for String arguments only, so a CharSequence argument still
     * reaches the platform method.
     */
    public void setTitle(String title) {
        setToolbarTitle(title);
    }

    public void showBack(boolean show) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(show);
        }
    }

    /**
     * 返回键与菜单图标着色
     */
    public void setToolbarBackMenuColor(int color) {
        if (toolbar == null) {
            return;
        }
        Drawable navigation = toolbar.getNavigationIcon();
        if (navigation != null) {
            // mutate() keeps the tint on this toolbar's drawable, not on the drawable state it
            // shares with other users of the same resource.
            navigation.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        Drawable overflow = toolbar.getOverflowIcon();
        if (overflow != null) {
            overflow.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * 重新创建菜单
     */
    public void refreshToolbar() {
        invalidateOptionsMenu();
    }

    public void hideActionMenuView() {
        setActionMenuViewVisibility(View.GONE);
    }

    public void showActionMenuView() {
        setActionMenuViewVisibility(View.VISIBLE);
    }

    /**
     * Posted, so the toolbar has laid out its menu views first.
     */
    private void setActionMenuViewVisibility(int visibility) {
        if (toolbar == null) {
            return;
        }
        toolbar.post(() -> {
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View v = toolbar.getChildAt(i);
                if (v instanceof ActionMenuView) {
                    v.setVisibility(visibility);
                }
            }
        });
    }

    public void hideAppbarLayoutShadow() {
        if (toolbarShadow != null) {
            toolbarShadow.setVisibility(View.GONE);
        }
        setAppBarLayoutElevation(0);
    }

    /**
     * API 22 and up keeps the elevation through a StateListAnimator, API 21 through
     * setTargetElevation; below that nothing changes.
     */
    public void setAppBarLayoutElevation(float elevation) {
        if (appBarLayout == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 22) {
            StateListAnimator stateListAnimator = new StateListAnimator();
            // An empty state set matches every state, so the animator holds the app bar at this
            // elevation whatever its state.
            stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(appBarLayout, "elevation", elevation));
            appBarLayout.setStateListAnimator(stateListAnimator);
        } else {
            appBarLayout.setTargetElevation(elevation);
        }
    }
}
