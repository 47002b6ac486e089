/*
 * Stand-in for com.xiaomi.mipush.sdk.Logger (Xiaomi push SDK), which no registry serves: holds the app's
 * LoggerInterface, which the MiPushClient stand-in logs its commands to.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
        if (logger != null) {
            logger.setTag(context.getPackageName());
        }
    }

    static void log(String content) {
        if (logger != null) {
            logger.log(content);
        }
    }
}
