/*
 * Shows one loan product, fetched by the id passed in through the router, and offers a button that
 * opens the application form for that product. ARouter injects id and title before anything else,
 * because both the load request and the button read them. The binding starts with an empty bean so
 * the layout has an object to bind before data arrives. loadData shows a loading view over the
 * scroll view, fills the binding and toolbar title on success, and offers a retry that calls
 * loadData again on failure.
 */
package cn.ixmeren.welvavio.module.finance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ScrollView;

import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.FinanceDataService;
import cn.ixmeren.welvavio.models.FinanceDetailsBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;
import com.welvavio.databinding.ActFinanceDetailsBinding;

/**
 * Warn:描述-贷款产品详情页面
 */
@Route(path = "/welvavio/financeDetails")
public class FinanceDetailsActivity extends ToolbarActivity {
    /**
     * Filled by ARouter.inject from the "id" extra; it is the key sent to getDetails and forwarded
     * to the form screen.
     */
    @Autowired
    String id;
    @Autowired
    String title;
    ActFinanceDetailsBinding binding;
    private ScrollView scrollView;
    ILoadVew loadVew;
    private FinanceDataService dataService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadData and before the button is pressed, otherwise id and title are
        // still null.
        ARouter.getInstance().inject(this);
        binding = (ActFinanceDetailsBinding) loadUIWithDataBinding(R.layout.act_finance_details);
        binding.setBean(new FinanceDetailsBean());
        setToolbarTitle("产品详情");
        initView();
        dataService = new FinanceDataService(this);
        loadData();
    }

    private void initView() {
        scrollView = (ScrollView) findView(R.id.top_body);
        loadVew = new ULoadView(scrollView);
        binding.btnOk.setOnClickListener(v -> {
            // Forwards the id and title received from the route, not those of the loaded bean, to
            // the form screen.
            ARouter.getInstance().build("/welvavio/financePost")
                    .withString("id", id)
                    .withString("title", title)
                    .navigation();
        });
    }


    final void loadData() {
        loadVew.showLoading();
        dataService.getDetails(id, new DataService.OnDataServiceListener2<FinanceDetailsBean>() {
            @Override
            public void onCompleted(FinanceDetailsBean data, @Nullable Object attach) {
                loadVew.hide();
            }

            @Override
            public void onSuccess(FinanceDetailsBean data) {
                binding.setBean(data);
                // Replaces the generic title with the product's own title once the details arrive.
                setToolbarTitle(data.getTitle());
            }

            @Override
            public void onFailure(String msg) {
                loadVew.showError(msg, v -> loadData());
            }
        });
    }
}
