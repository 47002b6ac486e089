/*
 * Base fragment that builds its view once and runs a one-time start sequence, then offers helpers
 * to subclasses. onCreateView inflates getLayoutId() and keeps the view in contentView.
 * onActivityCreated then calls startBefor, start and startAfter in that order, guarded by isInit.
 * startBefor restores tag, loads the cached user and wraps contentView in the UQuery used by the $
 * helpers. The rest covers screen size, activity launching, toasts shared across all fragments,
 * data binding, a loading dialog and lookup of tagged child fragments.
 */
package cn.ixmeren.welvavio.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.ixmeren.common.UQuery;
import cn.ixmeren.common.widget.MessageBox;
import cn.ixmeren.common.widget.UToast;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.models.User;

import java.lang.reflect.Field;
import java.util.List;

public abstract class BaseFragment extends Fragment {

    //默认每页加载数量
    public int pageSize = 20;
    //页码 1
    public int pageNum = 1;

    /**
     * Static, so one toast is shared by every fragment instance; showing a new toast cancels the
     * one already showing, even if another fragment showed it.
     */
    private static Toast toast;

    private static final String LOG_TAG = "WelvaVio_V2";
    protected View contentView;

    public UQuery uq;
    public MessageBox messageBox;

    /**
     * Set by startAfter; onActivityCreated then skips the start sequence, so start runs only once
     * per instance even when the activity is created again.
     */
    private boolean isInit;

    //当前tag
    public String tag = "";

    protected UCache cache;
    protected User user;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Once init has run, a later onActivityCreated does not rebuild uq, messageBox or anything
        // that start set up, because contentView is kept.
        if(isInit)
            return;

        // Order matters: startBefor builds uq and messageBox that start may use, and startAfter
        // marks the instance as initialised only after start returns.
        startBefor(savedInstanceState);
        start(savedInstanceState);
        startAfter(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty tag is not saved, so startBefor finds no "baseTag" key and tag stays at its
        // empty default.
        if(!TextUtils.isEmpty(tag)){
            outState.putString("baseTag", tag);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across onCreateView calls, so the same view and any state on
        // it is returned when the fragment's view is created again. It is inflated with a null
        // parent, so root layout params from the XML are not applied.
        if(contentView == null){
            contentView = inflater.inflate(getLayoutId(), null);
        }

        return contentView;
    }

    // #####################################################################
    // #####################################################################
    // #####################################################################
    // ## 生命周期结束

    /**
     * 开始之前
     * @param savedInstanceState
     */
    protected void startBefor(Bundle savedInstanceState){

        // Restores the tag written by onSaveInstanceState under the same "baseTag" key.
        if(savedInstanceState != null){

            if(savedInstanceState.containsKey("baseTag")){
                tag = savedInstanceState.getString("baseTag", "");
            }

        }

        cache = UCache.get();
        user = cache.getUser();

        // contentView must already exist, which holds because onActivityCreated runs after
        // onCreateView.
        uq = new UQuery(contentView);
        messageBox = new MessageBox(getActivity());
    }

    /**
     * 开始
     * @param savedInstanceState
     */
    protected abstract void start(Bundle savedInstanceState);

    /**
     * Subclasses that override this must call super, or isInit stays false and the start sequence
     * runs again on the next onActivityCreated.
     */
    protected void startAfter(Bundle savedInstanceState){
        isInit = true;
    }

    protected abstract int getLayoutId();

    // #####################################################################
    // #####################################################################
    // #####################################################################
    // ## AndroidQuery 帮助类 开始

    public void finishActivity(){
        getActivity().finish();
    }

    /**
     * Points the shared uq at the view and returns it, so successive calls reuse one UQuery and
     * each call moves its target.
     */
    public UQuery $(int id) {
        return uq.id(id);
    }

    public UQuery $(View view) {
        return uq.id(view);
    }

    /**
     * Builds a fresh UQuery rooted at the given view, so the id is looked up inside that view and
     * the shared uq is left unchanged.
     */
    public UQuery $(View view, int id)
    {
        return new UQuery(view).id(id);
    }

    public UQuery $(View context, View view)
    {
        return new UQuery(context).id(view);
    }

    public <T extends View> T findView(int id)
    {
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) getView().findViewById(id);
    }

    public <T extends View> T findView(View context,int id)
    {
        return (T)context.findViewById(id);
    }

    // ## AndroidQuery 帮助类 结束
    // #####################################################################


    // #####################################################################
    // #####################################################################
    // #####################################################################
    // ## 屏幕相关

    /**
     * 取系统状态栏
     *
     * @return
     */
    public int getStatusHeight() {
        Class<?> c;
        Object obj;
        Field field;
        // sbar starts at -1 and is returned as-is when any step of the reflective lookup throws.
        int x, sbar = -1;
        try {
            // Reads the status bar height resource id from the platform's internal dimen class by
            // reflection, then turns the id into pixels with getDimensionPixelSize.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbar;
    }

    protected int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    // ## 屏幕相关结束
    // #####################################################################


    // #####################################################################
    // #####################################################################
    // #####################################################################
    // ## onPageSelected

    public void onPageSelected(int position) {

    }

    // ## onPageSelected
    // #####################################################################


    protected void gotoLogin(){

    }

    protected void gotoLoginForResult(){

    }

    public void onLoginResult(){

    }

    // #####################################################################
    // #####################################################################
    // #####################################################################
    // ## 启动Acitivity方法

    public void skipPage(Class<? extends Activity> cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }

    public void skipPage(Class<? extends Activity> cls, String key, String value) {
        Intent intent = new Intent(getActivity(), cls);
        // The extra is added only when both key and value are non-null; otherwise the activity is
        // started with no extras.
        if (value != null && key != null) {
            intent.putExtra(key, value);
        }

        startActivity(intent);
    }

    public void skipPage(Class<? extends Activity> cls, String key, boolean value) {
        Intent intent = new Intent(getActivity(), cls);
        if (key != null) {
            intent.putExtra(key, value);
        }
        startActivity(intent);
    }

    public void skipPage(Class<? extends Activity> cls, String[] key, String[] value) {
        Intent intent = new Intent(getActivity(), cls);
        if (key != null && value != null) {
            // Pairs keys and values by index over key.length, so value must have at least as many
            // entries as key.
            for (int i = 0; i < key.length; i++) {
                intent.putExtra(key[i], value[i]);
            }
        }
        startActivity(intent);
    }

    public void skipPage(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    // ## 启动Acitivity方法 结束
    // #####################################################################


    // #####################################################################
    // #####################################################################
    // #####################################################################
    // ## 打印语句

    public void NSLog(String msg) {
        Log.v(LOG_TAG, msg);
    }
    public void println(Object msg) {

        System.out.println(msg);
    }

    // ## 打印语句 结束
    // #####################################################################

    // #####################################################################
    // #####################################################################
    // #####################################################################
    // ## Toast消息

    /**
     * 显示Toast
     *
     * @param msg
     */
    public void showToast(Object msg) {
        showToast(msg, 0);
    }

    /**
     * 显示Toast
     *
     * @param msg
     * @param duration
     */
    public void showToast(Object msg, int duration) {

        showToast(msg, Gravity.BOTTOM, duration);
    }

    /**
     * 显示Toast
     *
     * @param msg
     * @param duration
     * @param gravity
     */
    public void showToast(Object msg, int gravity, int duration) {

        try {
            if (getActivity().isFinishing())
                return;

            // Duration codes 0 and 1 are mapped to 500 and 1000, for example showToast(msg) passes
            // 0 and shows for 500; any other number is passed to UToast as given.
            if (duration == 0) {
                duration = 500;
            } else if (duration == 1) {
                duration = 1000;
            }

            if (toast != null) {
                toast.cancel();
            }

            // Uses the application context, so the toast does not hold a reference to the
            // activity.
            toast = new UToast(getActivity().getApplicationContext())
                    .gravity(gravity)
                    .duration(duration)
                    .message(msg);
            toast.show();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    // ## Toast消息 结束
    // #####################################################################

    public Intent getIntent() {
        return getActivity().getIntent();
    }

    public int getColor(int id) {
        return ContextCompat.getColor(getActivity(), id);
    }

    // #####################################################################
    // #####################################################################
    // #####################################################################
    // ## 回调方法

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // ## 回调方法 结束
    // #####################################################################

    protected <T extends ViewDataBinding> T getSelfDataBinding(int layoutId){

        // Inflates the layout and attaches it inside contentView, so contentView must be a
        // ViewGroup or the cast throws.
        return DataBindingUtil.inflate(getLayoutInflater(), layoutId, (ViewGroup) contentView, true);
    }

    protected <T extends ViewDataBinding> T getSelfDataBinding(){

        // Binds the layout already inflated as contentView instead of inflating a new one, so its
        // root must be a data-binding layout.
        return DataBindingUtil.bind(contentView);
    }

    /**
     * 简单等待
     *
     * @param message
     */
    public Dialog simpleLoading(String message) {

        // The dialog is only built, not shown; the caller must show and dismiss it. A non-empty
        // message replaces the default text.
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("正在加载，请稍后...");

        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }

        return dialog;
    }

    /**
     * 设置搜索
     *
     * @param value
     */
    public void onSearch(Object value) {

    }

    /**
     * Searches child fragments for one whose class name equals cls exactly, so subclasses do not
     * match. An empty or null tag matches any tag. If several match, the last one in the list
     * wins. With no match it creates a new instance through the public no-arg constructor.
     */
    public <T extends BaseFragment> T getFragment(Class<?> cls, String tag){
        BaseFragment fragment = null;

        FragmentManager fm = getChildFragmentManager();

        List<Fragment> fs = fm.getFragments();

        if(fs != null && fs.size() > 0){

            for(Fragment f : fs){

                if(f != null && f instanceof BaseFragment){

                    // Compares class names rather than using isInstance, so only fragments of
                    // exactly that class qualify.
                    if(((BaseFragment) f).getClass().getName().equals(cls.getName())){

                        if(TextUtils.isEmpty(tag) || ((BaseFragment) f).tag.equals(tag)){
                            fragment = (BaseFragment) f;
                        }

                    }
                }

            }
        }

        if(fragment == null){
            try {
                fragment = (BaseFragment) cls.newInstance();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // A non-null tag, including an empty one, is written onto the returned fragment, whether
        // it was found or newly created.
        if(tag != null)
            fragment.tag = tag;

        return (T) fragment;
    }
}
