/*
 * Builds the settings screen. It asks for storage permission before showing the cache size and
 * wires the about, update-check, logout and cache-cleaning rows. Cleaning runs in two stages:
 * CleanCacheHelper deletes files on a worker thread, then posts CLEAN_CACHE to the handler field.
 * The handler clears the in-memory image caches, resets the size label and dismisses cleanDialog.
 * cleanDialog is created near the end of onCreate and must exist before any clean click reaches
 * the handler.
 */
package cn.ixmeren.welvavio.module.setting;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import cn.ixmeren.common.UQuery;
import cn.ixmeren.common.permission.MPermission;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.common.UpdateManager;
import cn.ixmeren.welvavio.models.Version;
import cn.ixmeren.welvavio.module.login.LoginHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.welvavio.R;

@Route(path = "/welvavio/setting")
public class SettingActivity extends ToolbarActivity {

    private Dialog cleanDialog = null;
    /**
     * 清除缓存处理
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created in a field initializer without a Looper argument, so it is
            // bound to the main thread and this code runs there; Glide's clearMemory must be
            // called on the main thread, unlike the disk clearing in CleanCacheHelper.
            if (msg.what == CleanCacheHelper.CLEAN_CACHE) {
                //注意主线程和子线程
                Glide.get(getActivity()).clearMemory();
                Fresco.getImagePipeline().clearCaches();
                uq.<UQuery>id(R.id.txv_cache_size).text("0.00 B");
                cleanDialog.dismiss();
                showToast("清除缓存成功");
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_setting);

        setToolbarTitle("设置");

        MPermission
                .with(getActivity())
                .addRequestCode(1)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();

        // The cache size is filled in only after write permission is granted, because measuring
        // reads external storage; otherwise the second lambda shows a failure toast.
        requestPermission(1, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> uq.<UQuery>id(R.id.txv_cache_size).text(CleanCacheHelper.getFileCache(SettingActivity.this)),
                () -> showToast("授权失败，您无法获取缓存数据！"));

        uq.<UQuery>id(R.id.layout_about).clicked(view -> ARouter.getInstance().build("/welvavio/about").navigation());

        uq.<UQuery>id(R.id.layout_setting_push).clicked(view -> {

            // While an update download is running, a second check is refused with a toast instead
            // of starting another one.
            if (UpdateManager.isDownloading()) {
                showToast("下载中...");
                return;
            }

            requestPermission(2, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> new UpdateManager(getActivity()).check("正在检查更新..."),
                    () -> showToast("授权失败，无法检查更新！"));
        });
        // 退出登录
        uq.<UQuery>id(R.id.btn_logout).clicked(view -> messageBox.confirm("确定退出登录？", (dialogInterface, i) -> {
            LoginHelper.logout(this.getActivity());
            ARouter.getInstance().build("/welvavio/login").navigation();
            // Finishing removes the settings screen so it is not left beneath the login screen
            // after logout.
            finish();
        }));

        Version version = UpdateManager.getVersion();
        // The new-version badge shows only when a cached Version exists and its code is higher
        // than the installed one; with no cached version it stays hidden.
        if (version != null && version.getVersionCode() > Utils.getVersonCode(this)) {
            uq.<UQuery>id(R.id.txv_new).visible();
        } else {
            uq.<UQuery>id(R.id.txv_new).gone();
        }

        uq.<UQuery>id(R.id.txv_version).text(String.format("v%s", Utils.getVersionName(this)));

        cleanDialog = simpleLoading("正在清除缓存...");

        uq.<UQuery>id(R.id.layout_clean_cache).clicked(view ->
                messageBox.confirm("您确定要清除缓存吗？", (dialogInterface, i) ->
                        requestPermission(1, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> {
                                    if (!cleanDialog.isShowing())
                                        cleanDialog.show();
                                    CleanCacheHelper.cleanFileCache(SettingActivity.this, handler);
                                },
                                () -> showToast("授权失败，您无法清除缓存！"))));

    }
}
