/*
 * Receives the result of the used-house detail request and writes it straight into
 * UsedHouseDetailActivity's fields and methods. On success it stores the data, sets the share-menu
 * flag, runs the activity's fill-in methods and then shows the page. On failure it hides the page
 * and offers a retry that reloads.
 */
package cn.ixmeren.welvavio.module.used_house;

import android.text.TextUtils;
import android.view.View;

import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.UsedHouseDetailData;

import com.alibaba.fastjson.JSON;
import com.welvavio.R;

class UsedHouseDetailDataListener implements DataService.OnDataServiceListener<UsedHouseDetailData> {
    final UsedHouseDetailActivity activity;

    UsedHouseDetailDataListener(UsedHouseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UsedHouseDetailData result) {

        activity.detailData = result;
        activity.binding.setHouse(result);

        // A null or empty share URL hides the share menu. invalidateOptionsMenu makes the activity
        // rebuild its menu, so the new flag takes effect.
        if (TextUtils.isEmpty(result.getShareUrl())) {
            activity.isShowShareMenu = false;
            activity.invalidateOptionsMenu();
        } else {
            activity.isShowShareMenu = true;
            activity.invalidateOptionsMenu();
        }

        activity.initBottomView();

        activity.paddingImagePage();

        // 给view设置数据
        activity.paddingHouseTag();

        activity.paddingCharts();

        activity.paddingAgent();

        activity.paddingMap();

        activity.paddingSchool(result.getLatitude(), result.getLongitude());

        activity.paddingSameHouse();

        activity.paddingSurroundingHouse();

        activity.paddingCommunity();

        activity.setEnable();
        activity.loadVew.hide();

        // 直接在这里刷新价格走势的图表
        activity.webView.postDelayed(() -> activity.webView.loadUrl(String.format("javascript:charts(%s)", JSON.toJSONString(activity.detailData.getPriceMovements()))), 1000);


        // This runs after the content is filled, so the toolbar reacts to the final layout rather
        // than an empty page.
        activity.setToolBarOnOffsetChanged();

        // 获取到数据之后显示布局
        activity.uq.id(R.id.rl_page).visibility(View.VISIBLE);
        activity.uq.id(R.id.include_bottom).visibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String msg) {
        // The retry handler switches back to the loading state and calls loadData again. Meanwhile
        // the page body and bottom bar stay hidden.
        activity.loadVew.showError(msg, v -> {
            activity.loadVew.showLoading();
            activity.loadData();
        });
        activity.uq.id(R.id.rl_page).visibility(View.GONE);
        activity.uq.id(R.id.include_bottom).visibility(View.GONE);
    }

}
