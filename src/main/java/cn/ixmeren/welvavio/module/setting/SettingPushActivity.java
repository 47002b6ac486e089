/*
 * Shows the push settings screen routed at /welvavio/settingPush. It inflates its layout through
 * loadUI and sets the title, with no other behavior of its own.
 */
package cn.ixmeren.welvavio.module.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.ixmeren.welvavio.base.ToolbarActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvavio.R;

@Route(path = "/welvavio/settingPush")
public class SettingPushActivity extends ToolbarActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_setting_push);

        setTitle("推送设置");
    }
}
