/*
 * Base for the app's activities. onCreate fills the shared fields (cache, user, UQuery,
 * MessageBox) and registers the activity with UCommon, and the helpers build on these for view
 * lookup, screen sizes, navigation, logging, toasts, a loading dialog, fragment lookup and runtime
 * permissions. Permission requests keep their callbacks in a map by request code until
 * onRequestPermissionsResult takes them out and runs one. exitApp runs the exitAppBefor hook
 * before UCommon's exit, so subclasses get their turn first.
 */
package cn.ixmeren.welvavio.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.ixmeren.common.UCommon;
import cn.ixmeren.common.UQuery;
import cn.ixmeren.common.widget.MessageBox;
import cn.ixmeren.common.widget.UToast;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.models.User;


import java.lang.reflect.Field;
import java.util.List;

/**
 * Activity的基类：与BaseFragment相同的帮助方法（uq、messageBox、Toast、跳转、权限）
 */
public abstract class BaseActivity extends AppCompatActivity {

    //默认每页加载数量
    public int pageSize = 20;
    //页码 1
    public int pageNum = 1;

    /**
     * Static, so all activities share one toast; showToast cancels it before making the next.
     */
    private static Toast toast;

    private static final String LOG_TAG = "WelvaVio_V2";

    public UQuery uq;
    public MessageBox messageBox;

    protected UCache cache;
    /**
     * Copied once in onCreate, so a later change to UCache.user is not seen through this field.
     */
    protected User user;

    /**
     * Runnables of the permission requests still waiting for an answer, by request code:
     * index 0 granted, 1 denied.
     */
    private SparseArray<Runnable[]> permissionRequests = new SparseArray<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are ready before the subclass's onCreate body runs.
        cache = UCache.get();
        user = cache.getUser();
        uq = new UQuery(this);
        messageBox = new MessageBox(this);
        UCommon.get().addActivity(this);
    }

    // #####################################################################
    // ## AndroidQuery 帮助类 开始

    public UQuery $(int id) {
        // uq is set in onCreate, so these helpers work only after super.onCreate has run.
        return uq.id(id);
    }

    public UQuery $(View view) {
        return uq.id(view);
    }

    public <T extends View> T findView(int id) {
        // Unchecked cast: T is inferred at the call site, and a wrong type fails there with
        // ClassCastException.
        return (T) findViewById(id);
    }

    public <T extends View> T findView(View context, int id) {
        return (T) context.findViewById(id);
    }

    public Activity getActivity() {
        return this;
    }

    // #####################################################################
    // ## 屏幕相关

    /**
     * 取系统状态栏，失败时为-1
     */
    public int getStatusHeight() {
        int sbar = -1;
        try {
            // Reads the status_bar_height field of the internal android R$dimen class by
            // reflection. The field holds a resource id, which getDimensionPixelSize turns into
            // pixels; any error leaves -1.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbar;
    }

    public int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public int getColorCompat(int id) {
        return ContextCompat.getColor(this, id);
    }

    // #####################################################################
    // ## 启动Acitivity方法

    public void skipPage(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    public void skipPage(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    // #####################################################################
    // ## 打印语句

    public void NSLog(String msg) {
        Log.v(LOG_TAG, msg);
    }

    public void println(Object msg) {
        System.out.println(msg);
    }

    // #####################################################################
    // ## Toast消息

    public void showToast(Object msg) {
        showToast(msg, 0);
    }

    public void showToast(Object msg, int duration) {
        showToast(msg, Gravity.BOTTOM, duration);
    }

    /**
     * 0 and 1 are the short and long codes (500 and 1000 ms); the toast is shared, so a new
     * message cancels the one still showing.
     */
    public void showToast(Object msg, int gravity, int duration) {
        try {
            if (isFinishing())
                return;
            // Example: showToast("x") passes 0, which becomes 500 ms here, while any other value,
            // such as 3000, is used as it is.
            if (duration == 0) {
                duration = 500;
            } else if (duration == 1) {
                duration = 1000;
            }
            if (toast != null) {
                toast.cancel();
            }
            // Built on the application context, so the static toast keeps no reference to this
            // activity.
            toast = new UToast(getApplicationContext())
                    .gravity(gravity)
                    .duration(duration)
                    .message(msg);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 简单等待；返回的对话框未显示
     */
    public Dialog simpleLoading(String message) {
        ProgressDialog dialog = new ProgressDialog(this);
        // The default text is set first and replaced only by a non-empty argument, so null keeps
        // it.
        dialog.setMessage("正在加载，请稍后...");
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        return dialog;
    }

    /**
     * Looks among the fragments for one of exactly cls; an empty tag matches any tag. With no
     * match a new instance is made (not added). A non-null tag is set on the result.
     */
    public <T extends BaseFragment> T getFragment(Class<?> cls, String tag) {
        BaseFragment fragment = null;
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fs = fm.getFragments();
        if (fs != null) {
            for (Fragment f : fs) {
                // Compares exact class names, so subclasses of cls don't match. The loop doesn't
                // stop at a match, so with several matches the last one in the list wins.
                if (f instanceof BaseFragment && f.getClass().getName().equals(cls.getName())) {
                    if (TextUtils.isEmpty(tag) || ((BaseFragment) f).tag.equals(tag)) {
                        fragment = (BaseFragment) f;
                    }
                }
            }
        }
        if (fragment == null) {
            try {
                fragment = (BaseFragment) cls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (tag != null)
            fragment.tag = tag;
        return (T) fragment;
    }

    // #####################################################################
    // ## 权限

    /**
     * Runs granted at once when the permission is held; else asks for it and runs granted or
     * denied with the answer.
     */
    public void requestPermission(int requestCode, String permission, Runnable granted, Runnable denied) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            if (granted != null) {
                granted.run();
            }
            return;
        }
        // Stored before asking so the answer can find them; a second request with the same code
        // replaces the earlier pair.
        permissionRequests.put(requestCode, new Runnable[]{granted, denied});
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Runnable[] runnables = permissionRequests.get(requestCode);
        // Codes not stored by requestPermission are ignored here.
        if (runnables == null) {
            return;
        }
        // Removed before running, so each stored pair runs at most once.
        permissionRequests.remove(requestCode);
        // Only the first result counts, since requestPermission asks for one permission; an empty
        // result array counts as denied.
        boolean isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        Runnable next = isGranted ? runnables[0] : runnables[1];
        if (next != null) {
            next.run();
        }
    }

    // #####################################################################
    // ## 退出

    /**
     * 退出前的处理，子类覆盖
     */
    protected void exitAppBefor() {
    }

    public void exitApp() {
        // The hook runs before UCommon.exit.
        exitAppBefor();
        UCommon.get().exit();
    }
}
