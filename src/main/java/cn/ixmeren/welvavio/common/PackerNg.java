/*
 * Reads the channel name appended to the end of the installed APK file. It falls back to the
 * default when the trailing marker is absent or any read fails.
 */
package cn.ixmeren.welvavio.common;

import android.content.Context;

import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 渠道号：打包时写在APK的zip注释末尾（渠道内容、2字节小端长度、魔数"!ZXK!"），没有时返回默认值
 */
public class PackerNg {

    private static final byte[] MAGIC = "!ZXK!".getBytes(StandardCharsets.US_ASCII);

    public static String getMarket(Context context, String defaultValue) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            long end = apk.length() - MAGIC.length;
            byte[] magic = new byte[MAGIC.length];
            apk.seek(end);
            apk.readFully(magic);
            if (!Arrays.equals(magic, MAGIC)) {
                return defaultValue;
            }
            apk.seek(end - 2);
            // Little-endian, low byte first: bytes 0x0A 0x00 give a length of 10, so the market
            // bytes start 12 bytes before end.
            int length = apk.read() | (apk.read() << 8);
            byte[] market = new byte[length];
            apk.seek(end - 2 - length);
            apk.readFully(market);
            return new String(market, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
