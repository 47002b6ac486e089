/*
 * Stand-in for com.xiaomi.channel.commonutils.logger.LoggerInterface (Xiaomi push SDK), which no
 * registry serves: where the push client writes its log, set through com.xiaomi.mipush.sdk.Logger.
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable throwable);
}
