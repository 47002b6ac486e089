/*
 * All methods use one static SharedPreferences file that init must open first; any call before
 * init throws NullPointerException. Booleans and strings go straight through, with the put methods
 * returning editors for the caller to finish. Objects are Java-serialized, Base64-encoded without
 * line breaks and stored as strings, then decoded the same way when read.
 */
package cn.ixmeren.common.cache;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 键值缓存：SharedPreferences，对象序列化后以Base64保存
 */
public class KVCache {

    private static final String NAME = "KVCache";
    private static SharedPreferences preferences;

    public static void init(Application application) {
        preferences = application.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return preferences.getBoolean(key, false);
    }

    /**
     * Returns the editor; the caller commits it.
     */
    public static SharedPreferences.Editor putBoolean(String key, boolean value) {
        return preferences.edit().putBoolean(key, value);
    }

    public static String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public static SharedPreferences.Editor putString(String key, String value) {
        return preferences.edit().putString(key, value);
    }

    public static void putSerializable(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // Written with commit, which blocks until stored; a value that fails to serialize is
            // only logged, nothing is stored, and any older value stays in place.
            preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is stored under key or the stored value no longer reads back.
     */
    public static Object getSerializable(String key) {
        String value = preferences.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            // Decoding uses the same NO_WRAP flag as putSerializable; a stored class that no
            // longer matches makes readObject throw, which lands in the catch.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void removeSerializable(String key) {
        preferences.edit().remove(key).commit();
    }
}
