/*
 * Tracks the HttpUtils instances started from each Activity and cancels their pending calls when
 * that Activity is destroyed. Registered as lifecycle callbacks, it opens an empty list in
 * onActivityCreated; add appends to that list, and onActivityDestroyed walks it, cancels calls and
 * drops the entry. add therefore has effect only after the Activity's creation callback.
 */
package cn.ixmeren.common.network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HttpUtilsMaintainer implements Application.ActivityLifecycleCallbacks {

    /**
     * One list per live Activity; an entry exists only between its created and destroyed
     * callbacks.
     */
    private Map<Context, List<HttpUtils>> httpUtilsTask;

    public HttpUtilsMaintainer(){
        httpUtilsTask = new HashMap<>();
    }

    public void add(Context context, HttpUtils httpUtils){

        // A context without a list, such as a non-Activity context or an Activity created before
        // these callbacks were registered, is silently ignored.
        List<HttpUtils> httpUtilses = httpUtilsTask.get(context);

        if(httpUtilses != null){
            httpUtilses.add(httpUtils);
        }
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        List<HttpUtils> httpUtilses = httpUtilsTask.get(activity);
        if(httpUtilses == null){
            httpUtilses = new ArrayList<>();
            httpUtilsTask.put(activity, httpUtilses);
        }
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

    @Override
    public void onActivityDestroyed(Activity activity) {

        try{
            List<HttpUtils> httpUtilses = httpUtilsTask.get(activity);

            if(httpUtilses != null){
                for (HttpUtils h : httpUtilses){
                    // Instances that did not opt in to auto cancel keep their calls running.
                    if(!h.autoCancelRequest){
                        continue;
                    }
                    if(h.call == null){
                        continue;
                    }
                    Call c = h.call;
                    synchronized (c) {
                        // Only a call not yet executed and not already canceled is canceled here.
                        if (!c.isExecuted() && !c.isCanceled()) {
                            c.cancel();
                        }
                    }
                }
                httpUtilses.clear();
                httpUtilsTask.remove(activity);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
