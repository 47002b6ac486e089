/*
 * Holds app-wide state behind a lazily created singleton: the Application, its Config and a list
 * of tracked activities. init must run before getConfig, isDebug or getApplication return anything
 * useful. It sets up KVCache, Fresco and ARouter and registers a lifecycle callback that drops
 * destroyed activities from the list. addActivity is the only way entries are added, and exit
 * finishes the tracked activities and ends the process.
 */
package cn.ixmeren.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.ixmeren.common.cache.KVCache;
import cn.ixmeren.common.models.Config;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.util.LinkedList;
import java.util.List;

public class UCommon {

    private static UCommon common;
    private Application application;
    private Config config;
    private LinkedList<Activity> activities = new LinkedList<>();

    /**
     * The instance is created on the first call and the same one is returned afterwards.
     */
    public static UCommon get() {
        if (common == null) {
            common = new UCommon();
        }
        return common;
    }

    public void init(Application application, Config config) {
        this.application = application;
        this.config = config;
        KVCache.init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            // Only removal happens here, so an activity never passed to addActivity is never
            // tracked.
            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
        Fresco.initialize(application, ImagePipelineConfig.newBuilder(application).setDownsampleEnabled(true).build());
        // Logging and debug mode are opened before ARouter.init so they are in place when it
        // initializes.
        if (config.isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(application);
    }

    /**
     * Entries are removed when the activity is destroyed.
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * This returns the live list, not a copy, so the caller's changes and the destroy callback's
     * removals affect the same list.
     */
    public List<Activity> getActivity() {
        return activities;
    }

    public void exit() {
        for (Activity activity : activities) {
            if(!activity.isFinishing()){
                activity.finish();
            }
        }
        // This runs right after the finish requests, so the process ends whether or not the
        // activities have been destroyed yet.
        System.exit(0);
    }

    public Config getConfig() {
        return config;
    }

    /**
     * This throws NullPointerException until init has set config.
     */
    public boolean isDebug() {
        return this.config.isDebug();
    }

    public Application getApplication() {
        return this.application;
    }
}
