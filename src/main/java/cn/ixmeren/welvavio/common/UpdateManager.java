/*
 * Fetches version.json from the current host and compares its version code with the installed one.
 * If the remote version is newer, it asks the user, downloads the APK with progress shown in a
 * notification, checks the package name and signing certificates against the installed app, and
 * passes the file to the installer. version and isDownloading are static, so a download started
 * from one instance suppresses prompts from every other instance. check must run first, because
 * showUpdateAlert and download read the version it stores.
 */
package cn.ixmeren.welvavio.common;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.common.others.HostManager;
import cn.ixmeren.welvavio.models.Version;

import com.alibaba.fastjson.JSON;
import com.welvavio.R;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 版本机更新
 */
public class UpdateManager {
    /**
     * Last version parsed from the server; null until a check succeeds.
     */
    private static Version version;
    private static boolean isDownloading = false;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Context context;


    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * 检测版本号
     */
    public void check(String progressMsg) {
        HttpUtils.with(context).progress(progressMsg).url(HostManager.get().getHost() + "version.json").get(response -> {
            if (response.isSuccess()) {
                version = JSON.parseObject(((JSONObject) response.body()).toString(), Version.class);
                // Only a strictly higher remote code prompts; an equal code counts as up to date.
                if (version.getVersionCode() > Utils.getVersonCode(context)) {
                    showUpdateAlert();
                } else {
                    if (!TextUtils.isEmpty(progressMsg)) {
                        Toast.makeText(context, "当前为最新版本", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (!TextUtils.isEmpty(progressMsg)) {
                    Toast.makeText(context, "网络异常或服务器出错", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showUpdateAlert() {
        // Skips the prompt while a download runs; the click handler checks again because a
        // download may start while this dialog is open.
        if (isDownloading()) return;
        new android.support.v7.app.AlertDialog.Builder(context).setTitle(String.format("赶紧升级到v%s版本啦~~", version.getVersion())).setMessage(version.getDes()).setNegativeButton("下次吧", null).setPositiveButton("立即升级", (dialog, which) -> {
            Toast.makeText(context, "后台下载中...", Toast.LENGTH_SHORT).show();
            if (isDownloading()) return;
            download();
        }).create().show();
    }

    /**
     * 文件下载
     */
    private void download() {
        // One file per version, e.g. WelvaVio_v2.1.0.apk. An existing file is deleted so the
        // download starts from empty.
        File welvavio_apk = new File(Utils.sdPath() + "/UJUZ/welvaVio/WelvaVio_v" + version.getVersion() + ".apk");
        if (welvavio_apk.exists()) {
            welvavio_apk.delete();
        }
        // Set before the request starts, so a second confirm sees the flag and does not start
        // another download.
        isDownloading = true;
        initNotify();
        HttpUtils.with(context).url(version.getUrl()).download(welvavio_apk, response -> {
            if (response.downloadding()) {
                isDownloading = true;
                // Progress is truncated to an int for both the bar and the text. Notification id 0
                // is reused, so each update replaces the same notification.
                builder.setProgress(100, (int) response.progress(), false);
                builder.setContentText((int) response.progress() + "%");
                notificationManager.notify(0, builder.build());
            } else {
                // Installs only when the download succeeded and the signature check passes;
                // otherwise the progress notification is removed.
                if (response.isSuccess() && matchesInstalledSignature((File) response.body())) {
                    Toast.makeText(context, "下载完成!", Toast.LENGTH_SHORT).show();
                    builder.setContentTitle("下载完成！");
                    builder.setProgress(100, 100, false);
                    notificationManager.notify(0, builder.build());
                    builder.setContentText("100%");
                    Utils.insetallApk(context, (File) response.body());
                } else {
                    Toast.makeText(context, "下载失败!", Toast.LENGTH_SHORT).show();
                    notificationManager.cancel(0);
                }
                // Cleared after both success and failure, so later checks can prompt again.
                isDownloading = false;
            }
        });
    }

    /**
     * 校验安装包与当前应用的包名及签名是否一致
     */
    private boolean matchesInstalledSignature(File apk) {
        // Returns false for a null file, an archive that cannot be parsed, a different package
        // name, no signatures, or an installed package that cannot be found. Otherwise
        // Arrays.equals compares the two signature arrays element by element, in order.
        if (apk == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * 初始化通知栏，
     */
    private void initNotify() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Built with a null channel id; the builder and manager are reused by every progress
        // update in download.
        builder = new NotificationCompat.Builder(context, null).setContentTitle("正在更新").setTicker("正在更新...").setContentText("0%").setSmallIcon(R.mipmap.icon_app_logo);
    }

    /**
     * 获取更新信息
     * @return 更新信息
     */
    public static Version getVersion() {
        return version;
    }

    /**
     * Static, so it reports a download started by any instance.
     */
    public static boolean isDownloading() {
        return isDownloading;
    }
}
