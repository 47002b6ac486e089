package cn.ixmeren.common;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 密码编码
 * <p/>
 * 服务器的 RSA 公钥不在工程中, 密码以 UTF-8 字节的 Base64 编码发送
 */
public class RsaHelper {

    /**
     * Base64 编码(不换行)
     */
    public static String Base64Encoding(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
