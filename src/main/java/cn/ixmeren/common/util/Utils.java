/*
 * Stateless helpers for screen units, intents to dial, text and install, package and network
 * queries, text checks, recursive file size and deletion, digit grouping and flattening a JSON
 * object. Each method works on the Context or values passed in and keeps nothing between calls.
 * The dp helpers build on getDip, and the version getters share packageInfo, which turns a failed
 * lookup into null.
 */
package cn.ixmeren.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 常用工具
 */
public class Utils {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: at density 2.0,
        // 10.3dp is 20.6, plus 0.5 is 21.1, which gives 21.
        return (int) (getDip(context, dpValue) + 0.5f);
    }

    public static float getDip(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Same as dip2px, boxed, for callers that read intValue().
     */
    public static Integer getDip2(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 拨打电话（打开拨号盘，号码为空时不处理）
     */
    public static void call(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        // The flag lets a Context that is not an Activity start the dialer; ACTION_DIAL only fills
        // in the number and places no call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 发送短信
     */
    public static void sendSms(Context context, String phone, String body) {
        // A null phone still opens the composer, with an empty recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone.trim())));
        intent.putExtra("sms_body", body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that the catch consumed, so code further up can still
            // see it.
            Thread.currentThread().interrupt();
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // A failed lookup gives "" here and 0 in getVersonCode, rather than an exception.
        return info == null ? "" : info.versionName;
    }

    public static int getVersonCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 安装APK
     */
    public static void insetallApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N a file URI can't be passed to another app, so a content URI is made
            // through FileProvider and read access is granted with it. Its authority must match a
            // provider the app declares.
            uri = FileProvider.getUriForFile(context, "com.welvavio.fileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static boolean checkNetWork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing service and the lack of an active network both count as offline.
        return info != null && info.isConnected();
    }

    /**
     * 密码只能由字母、数字及符号组成
     */
    public static boolean checkPassword(String password) {
        // Accepts one or more printable ASCII characters from '!' to '~', so spaces, non-ASCII
        // letters and the empty string fail.
        return password != null && password.matches("[\\x21-\\x7E]+");
    }

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void closeInputMethod(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            // parseDouble also accepts forms such as "1e3", "NaN", "Infinity" and surrounding
            // whitespace, so these count as numbers.
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean sdExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String sdPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 文件或目录（递归）大小
     */
    public static long getFileSize(File file) throws IOException {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null on an I/O error, and that directory then adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 删除文件或目录，deleteRoot为false时保留目录本身
     */
    public static void deleteFile(File file, boolean deleteRoot) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            // Children go first because a directory can only be deleted once it is empty; on a
            // plain file listFiles is null and this loop is skipped.
            for (File child : children) {
                deleteFile(child, true);
            }
        }
        if (deleteRoot) {
            file.delete();
        }
    }

    /**
     * 从右往左每 num 位插入一个分隔符，如 (4, " ", "123456789") 得到 "1 2345 6789"
     */
    public static String formatNumberForRight(int num, String separator, String text) {
        StringBuilder builder = new StringBuilder(text);
        // Insert positions step down from the right, so earlier inserts don't shift later ones:
        // for "123456789" with 4, i is 5 and then 1. Text no longer than num is returned
        // unchanged.
        for (int i = builder.length() - num; i > 0; i -= num) {
            builder.insert(i, separator);
        }
        return builder.toString();
    }

    /**
     * JSON对象的第一层转为Map，值都转为字符串（如 {"Room":3} 得到 "3"），调用方按需取为String或Object
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> createMapFromJsonObject(JSONObject json) {
        Map<String, T> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every value stored is a String whatever T is, since the cast is unchecked; nested
            // objects and arrays become their JSON text.
            map.put(key, (T) String.valueOf(json.opt(key)));
        }
        return map;
    }
}
