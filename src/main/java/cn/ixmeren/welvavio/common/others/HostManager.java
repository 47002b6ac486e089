/*
 * Holds the server base addresses in a lazily created shared instance, and lets a hidden tap
 * gesture toggle a stored debug flag. Each switchMode call counts rapid taps. Once the count
 * passes the limit, it flips the flag in KVCache, reloads the addresses through refresh, and
 * notifies the registered listener. The getters return the values set by the last refresh.
 */
package cn.ixmeren.welvavio.common.others;

import android.content.Context;

import cn.ixmeren.common.UCommon;
import cn.ixmeren.common.cache.KVCache;

import com.welvavio.R;

public class HostManager {
    private static HostManager hostManager;
    private static final String MODE_KEY = "privateDebug";

    private String Host = "";
    private String Resource = "";
    private String Upload = "";

    private OnHostSwitchListener onHostSwitchListener;

    /**
     * 当前点击次数
     */
    private int currentClickCount = 0;

    /**
     * 上一次点击的时间
     */
    private long lastTimeMillis = 0;

    /**
     * 最大点击次数
     */
    private static final int MAX_CLICK_COUNT = 9;

    /**
     * 一次点击至下一次点击的间隔大小，超过间隔数，则点击计数将会被重置为0
     */
    private static final long CLICK_STEP_DURATION = 500;

    /**
     * refresh reads resources through UCommon's application, so that application must be set
     * before the first instance is made.
     */
    public HostManager() {
        refresh();
    }

    public static HostManager get() {
        if (hostManager == null) {
            hostManager = new HostManager();
        }

        return hostManager;
    }

    /**
     * 切换模式
     */
    public void switchMode() {
        long nowTimeMillis = System.currentTimeMillis();

        // A gap of 500 ms or more resets the count to 0 rather than 1, while the very first call
        // (lastTimeMillis still 0) always counts. From a fresh start, ten quick calls reach 10,
        // which passes MAX_CLICK_COUNT of 9 and toggles the flag; after a reset, eleven quick
        // calls are needed.
        if (nowTimeMillis - lastTimeMillis >= CLICK_STEP_DURATION && lastTimeMillis != 0) {
            currentClickCount = 0;
        } else {
            currentClickCount++;
        }

        System.out.println(currentClickCount);

        lastTimeMillis = nowTimeMillis;

        if (currentClickCount > MAX_CLICK_COUNT) {

            currentClickCount = 0;
            KVCache.putBoolean(MODE_KEY, !isPrivateDebug()).commit();

            refresh();

            if (onHostSwitchListener != null) {
                onHostSwitchListener.onHostSwitch(this);
            }
        }
    }

    /**
     * 是否开启私有模式
     */
    public boolean isPrivateDebug() {
        return KVCache.getBoolean(MODE_KEY);
    }

    /**
     * The server comes from the setting server_host; the JVM property welvavio.server, where set,
     * names another (a test's own server). Images and uploads are served by the same server.
     */
    public void refresh() {
        Context context = UCommon.get().getApplication();
        Host = System.getProperty("welvavio.server", context.getString(R.string.server_host));
        Resource = Host;
        // Upload is the host string with "upload" appended directly, with no separator added.
        Upload = Host + "upload";
    }

    public String getHost() {
        return Host;
    }

    public String getResource() {
        return Resource;
    }

    public String getUpload() {
        return Upload;
    }

    public void setOnHostSwitchListener(OnHostSwitchListener onHostSwitchListener) {
        this.onHostSwitchListener = onHostSwitchListener;
    }

    public interface OnHostSwitchListener {
        void onHostSwitch(HostManager hostManager);
    }
}
