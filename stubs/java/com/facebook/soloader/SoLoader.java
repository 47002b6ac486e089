package com.facebook.soloader;

import android.content.Context;

/**
 * Stand-in for Facebook's SoLoader (com.facebook.soloader:soloader), which unpacks and loads the
 * Android builds of native libraries from the APK. On the JVM there is no APK and no Android
 * native library can load (the served SoLoader fails in init, with no native library directory),
 * so init has nothing to prepare and loadLibrary asks the JVM, which has no such library.
 * Only the members Fresco calls.
 */
public class SoLoader {

    public static void init(Context context, int flags) {
    }

    public static boolean loadLibrary(String shortName) {
        System.loadLibrary(shortName);
        return true;
    }
}
