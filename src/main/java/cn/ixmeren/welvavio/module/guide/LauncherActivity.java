package cn.ixmeren.welvavio.module.guide;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixmeren.common.cache.KVCache;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.models.City;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 启动页：首次打开进入引导页；之后有当前城市进入首页，否则进入城市选择
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GuideActivity records "first_open" when its last page is left.
        if (!KVCache.getBoolean("first_open")) {
            ARouter.getInstance().build("/welvavio/appGuide").navigation();
        } else {
            City city = UCache.get().getCity();
            if (city != null && !TextUtils.isEmpty(city.getName())) {
                ARouter.getInstance().build("/welvavio/home").navigation();
            } else {
                ARouter.getInstance().build("/welvavio/switchCity").navigation();
            }
        }
        finish();
    }
}
