/*
 * Shows one bargaining record, chosen by the id injected through ARouter. onCreate injects the id,
 * shows loading and calls initWithData. On success, initWithData binds the record to the layout,
 * adds a row for each history entry, loads the thumbnail, writes the highlighted bargaining count
 * and hides the load view. On failure, it shows an error whose click retries the request.
 */
package cn.ixmeren.welvavio.module.bargaining;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.BargainingDataService;
import cn.ixmeren.welvavio.models.BargainDetailData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavio.R;
import com.welvavio.databinding.ActMyBargainingDetailBinding;

import java.util.List;

/**
 *  议价详情
 */
@Route(path = "/welvavio/bargainingDetail", extras = 1)
public class MyBargainingDetailActivity extends ToolbarActivity {
    private BargainingDataService dataService;
    ActMyBargainingDetailBinding binding;
    ILoadVew loadVew;

    @Autowired String id;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActMyBargainingDetailBinding) loadUIWithDataBinding(R.layout.act_my_bargaining_detail);
        setToolbarTitle("历史议价");
        // Injection fills id, so it must run before initWithData reads it.
        ARouter.getInstance().inject(this);
        dataService = new BargainingDataService(this);

        // The load view covers the layout_body container while loading or after an error.
        loadVew = new ULoadView(uq.id(R.id.layout_body).getLinearLayout());
        loadVew.showLoading();
        initWithData();


    }

    final void initWithData() {
        dataService.getBargainingDetail(id, new DataService.OnDataServiceListener<BargainDetailData>() {
            @Override
            public void onSuccess(BargainDetailData data) {
                // Data binding fills the fields declared in the layout; the thumbnail, history
                // rows and count are set by hand below.
                binding.setData(data);
                //历史议价信息绑定
                initWithUI(data.getBib());
                SimpleDraweeView img_head = findView(R.id.img_head);
                img_head.setImageURI(HttpUtils.getImageUrl(data.getThumbnail()));
                //议价次数
                if (!TextUtils.isEmpty(data.getBibCount())) {
                    String str = "共" + data.getBibCount() + "次";
                    SpannableString style = new SpannableString(str);
                    // The span runs from just after 共 to just before 次, so only the number is
                    // colored; for "共3次" it covers index 1 to 2, which is "3".
                    style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.theme)),
                            str.indexOf("共") + "共".length(),
                            str.indexOf("次"),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    uq.id(R.id.txv_count).text(style);
                }
                loadVew.hide();
            }

            @Override
            public void onFailure(String message) {
                loadVew.showError(message, v -> {
                    loadVew.showLoading();
                    initWithData();
                });
            }
        });

    }


    /**
     * Each history entry inflates one cell_bargaining_history row with its time and price. A price
     * that already contains 万 is shown as is; otherwise 万 is appended, so "12.5" becomes "12.5万".
     */
    final void initWithUI(List<BargainDetailData.BibBean> data) {
        LinearLayout ll_history = (LinearLayout) findViewById(R.id.layout_bargaining_history);
        for (int i = 0; i < data.size(); i++) {
            // The row is inflated without a parent and attached later with addView.
            View view = LayoutInflater.from(this).inflate(R.layout.cell_bargaining_history,null);
            TextView txv_times = (TextView) view.findViewById(R.id.txv_time);
            TextView txv_price = (TextView) view.findViewById(R.id.txv_price);

            txv_times.setText(data.get(i).getTime());
            if (data.get(i).getPrice().contains("万")){
                txv_price.setText(data.get(i).getPrice());
            }else {
                txv_price.setText(data.get(i).getPrice()+"万");
            }

            // Only the first entry, at index 0, is drawn in the theme color.
            if(i == 0){
                txv_price.setTextColor(ContextCompat.getColor(MyBargainingDetailActivity.this,R.color.theme));
            }
            ll_history.addView(view);
        }
            }
}
