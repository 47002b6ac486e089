/*
 * Routes push SDK log output to Android's debug log under the fixed tag PiPush; tags set by the
 * SDK are ignored, throwables are dropped, and the Context is only stored.
 */
package cn.ixmeren.welvavio.push;

import android.content.Context;
import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class LoggerInterfaceImpl implements LoggerInterface {

    private static final String LOG_TAG = "PiPush";

    private Context context;

    public LoggerInterfaceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setTag(String tag) {
        // ignore
    }

    @Override
    public void log(String content, Throwable throwable) {
        Log.d(LOG_TAG, content);
    }

    @Override
    public void log(String content) {
        Log.d(LOG_TAG, content);
    }
}
