/*
 * Ties Glide request loading to a screen's lifecycle: resume restarts paused requests for the
 * given context and pause holds them, while start, stop and destroy do nothing.
 */
package cn.ixmeren.welvavio.common.impl;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.ixmeren.ualbum.library.i.OnResumePauseListener;

public class OnResumePauseListenerImpl implements OnResumePauseListener {
    @Override
    public void onResume(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void onPause(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void oStart(Context context) {

    }

    @Override
    public void onStop(Context context) {

    }

    @Override
    public void onDestroy(Context context) {

    }
}
