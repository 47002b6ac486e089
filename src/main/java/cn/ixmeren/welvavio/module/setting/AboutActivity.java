/*
 * Shows the about screen with the installed version name and turns quick repeated taps on the app
 * icon into a toast of the channel value from PackerNg; the tap count and last tap time live in
 * two fields touched only by showChannel.
 */
package cn.ixmeren.welvavio.module.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.ixmeren.common.UQuery;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.common.PackerNg;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvavio.R;

@Route(path = "/welvavio/about")
public class AboutActivity extends ToolbarActivity {

    private int num = 0;
    private long lastTimeMillis;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_about);

        setToolbarTitle("关于我们");

        uq.<UQuery>id(R.id.txv_version).text("版本号: " + Utils.getVersionName(this));
        uq.<UQuery>id(R.id.iv_icon).clicked(view -> {
            showChannel();
        });
    }

    // Tapping the icon more than five times with gaps under 3 seconds shows the channel
    private void showChannel() {
        long nowTime = System.currentTimeMillis();
        // A zero lastTimeMillis means there was no earlier tap, so the first tap counts as 1; a
        // tap 3000 ms or more after the previous one resets the count to 0, not 1.
        if (nowTime - lastTimeMillis >= 3000 && lastTimeMillis != 0) {
            num = 0;
        } else {
            num = num + 1;
        }
        lastTimeMillis = nowTime;
        if (num > 5) {
            num = 0;
            showToast(PackerNg.getMarket(getApplicationContext(), "YouJv"));
        }
    }
}
