/*
 * A lazily created singleton keeps one preferences file per DataType and stores each value beside
 * its write time under the key plus "#time". get compares the time elapsed since writing against
 * maxCacheTime.
 */
package cn.ixmeren.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据缓存, 按类型分别存放, 每项记录写入时间, 超过最大缓存时间后视为不存在
 */
public class UDataCache {

    /**
     * 缓存数据类型
     */
    public enum DataType {
        /**
         * 网络请求返回数据, 以请求地址为 key
         */
        HTTP
    }

    private static final String TIME_SUFFIX = "#time";

    private static UDataCache instance;

    private final Context context;

    /**
     * 最大缓存时间(毫秒)
     */
    private long maxCacheTime;

    private UDataCache(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context decides; later calls ignore theirs.
     */
    public static synchronized UDataCache getInstance(Context context) {
        if (instance == null) {
            instance = new UDataCache(context);
        }
        return instance;
    }

    public void setMaxCacheTime(long maxCacheTime) {
        this.maxCacheTime = maxCacheTime;
    }

    /**
     * 读取缓存, 不存在或已过期时返回 null
     */
    public String get(DataType type, String key) {
        SharedPreferences sp = preferences(type);
        // A key never written has time 0, so the elapsed time is the whole clock value and it
        // reads as expired.
        long time = sp.getLong(key + TIME_SUFFIX, 0);
        if (System.currentTimeMillis() - time > maxCacheTime) {
            return null;
        }
        return sp.getString(key, null);
    }

    public void put(DataType type, String key, String value) {
        preferences(type).edit()
                .putString(key, value)
                .putLong(key + TIME_SUFFIX, System.currentTimeMillis())
                .apply();
    }

    public void remove(DataType type, String key) {
        preferences(type).edit().remove(key).remove(key + TIME_SUFFIX).apply();
    }

    private SharedPreferences preferences(DataType type) {
        return context.getSharedPreferences("UDataCache_" + type.name(), Context.MODE_PRIVATE);
    }
}
