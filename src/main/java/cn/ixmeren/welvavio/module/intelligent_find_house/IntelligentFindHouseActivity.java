/*
 * Hosts the "find a house for you" flow in one fragment container, starting with
 * FindHouseBeginFragm. Every back press first posts an IntelligentFindHouseEventBus event, then
 * either pops a fragment or closes the activity. Activity results with RESULT_OK are passed on to
 * the ModifyConditionsFragment, which is looked up by a tag equal to its class name.
 */
package cn.ixmeren.welvavio.module.intelligent_find_house;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.models.IntelligentFindHouseEventBus;
import cn.ixmeren.welvavio.module.intelligent_find_house.fragment.FindHouseBeginFragm;
import cn.ixmeren.welvavio.module.intelligent_find_house.fragment.ModifyConditionsFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvavio.R;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/welvavio/intelligentFindHouse")
public class IntelligentFindHouseActivity extends ToolbarActivity {

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_intelligent_find_house);
        setToolbarTitle("为您选房");
        initView();
    }

    private void initView() {
        // 加载起始界面
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.act_alpha_in, R.anim.act_alpha_out)
                .replace(R.id.fragment, FindHouseBeginFragm.newInstance())
                .commit();
    }

    @Override public void onBackPressed() {
        // The event is posted on every back press, including the one that finishes the activity,
        // and before the fragment is popped.
        IntelligentFindHouseEventBus eventBus = new IntelligentFindHouseEventBus();
        EventBus.getDefault().post(eventBus);
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            finish();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Forwarding only reaches the fragment if it was added with its class name as the tag;
            // if no such fragment exists, the result is dropped.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(ModifyConditionsFragment.class.getName());
            if (fragment != null){
                fragment.onActivityResult(requestCode,resultCode,data);
            }
        }
    }
}
