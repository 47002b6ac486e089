/*
 * Shows the details of one loan chosen on the list screen. onCreate loads the layout, has ARouter
 * inject the passed MyLoanListData, binds that record to the layout and fills the city text from
 * the cached city.
 */
package cn.ixmeren.welvavio.module.my_loan;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.models.MyLoanListData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;
import com.welvavio.databinding.ActMyLoanDetailsBinding;

@Route(path = "/welvavio/MyLoanDetails", extras = 1)
public class MyLoanDetailsActivity extends ToolbarActivity {

    /**
     * Not private, so the generated injector in this package can assign it directly.
     */
    @Autowired
    MyLoanListData myLoanListData;

    private ActMyLoanDetailsBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadUI(R.layout.act_my_loan_details);
        binding = ((ActMyLoanDetailsBinding) loadUIWithDataBinding(R.layout.act_my_loan_details));

        // Injection has to run before setData, otherwise the binding would receive a null record.
        ARouter.getInstance().inject(this);

        binding.setData(myLoanListData);

        // The city comes from UCache, not from the loan record.
        binding.cityText.setText(UCache.get().getCity().getName());

        setToolbarTitle("我的贷款详情");
    }
}
