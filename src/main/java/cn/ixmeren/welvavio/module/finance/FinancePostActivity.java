/*
 * Shows a loan application form prefilled with the current user's name and phone, and checks that
 * neither field is empty. It then posts both with the routed id through FinanceDataService. On
 * success a confirmation dialog closes the screen once it is dismissed; on failure the service's
 * message is shown as an error.
 */
package cn.ixmeren.welvavio.module.finance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixmeren.common.UQuery;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.FinanceDataService;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

@Route(path = "/welvavio/financePost", extras = 1)
public class FinancePostActivity extends ToolbarActivity {

    @Autowired
    String id;
    @Autowired
    String title;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before setToolbarTitle so that title already holds the extra; if the
        // extra is absent, title stays null.
        ARouter.getInstance().inject(this);
        loadUI(R.layout.act_finance_post);
        setToolbarTitle(title);
        // The fields start with the account's values but stay editable, so the submitted values
        // are whatever the fields hold at click time.
        uq.<UQuery>id(R.id.et_name).text(user.getName());
        uq.<UQuery>id(R.id.et_phone).text(user.getCellphone());
        uq.<UQuery>id(R.id.btn_submit).clicked(view -> {
            String name = uq.id(R.id.et_name).text();
            String phone = uq.id(R.id.et_phone).text();
            // Validation stops at the first empty field, so a blank name shows only the name
            // warning and the phone is never checked.
            if (TextUtils.isEmpty(name)) {
                messageBox.warning("请输入贷款人姓名");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                messageBox.warning("请输入贷款人手机号");
                return;
            }
            submit(name, phone);
        });
    }

    private void submit(String name, String cellphone) {
        // The id from the route is sent together with the entered values; the listener receives
        // exactly one success or failure callback.
        new FinanceDataService(this).post(id, name, cellphone, new DataService.OnDataServiceListener<Boolean>() {

            @Override
            public void onSuccess(Boolean o) {
                // The activity finishes only when the success dialog is dismissed, not as soon as
                // the post succeeds.
                messageBox.success("提交成功").setOnDismissListener(dialogInterface -> {
                    FinancePostActivity.this.finish();
                });
            }

            @Override
            public void onFailure(String message) {
                messageBox.error(message);
            }
        });
    }

}
