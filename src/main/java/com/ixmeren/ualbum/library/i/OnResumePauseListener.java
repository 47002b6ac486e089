/*
 * Lifecycle hooks that the album pages call with their Context; the implementation is kept in
 * UConfig.
 */
package com.ixmeren.ualbum.library.i;

import android.content.Context;

/**
 * 相册页面的生命周期回调（如暂停和恢复图片加载）
 */
public interface OnResumePauseListener {

    void oStart(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);

    void onDestroy(Context context);
}
