/*
 * Screen for reporting a house listing as false. Four tappable rows toggle reason checkboxes, and
 * submit checks the chosen reasons and the description before sending them with the house id and
 * type. Route arguments are injected in onCreate before initView wires the click handlers, so
 * houseId and houseType are set by the time submitData builds the request. On success the server's
 * message is shown as a toast and the screen closes; on failure the error is shown and the form
 * stays open.
 */
package cn.ixmeren.welvavio.module.report_house;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CheckBox;

import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.ReportHouseDataService;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/welvavio/ ReportHouse", extras = 1)
public class ReportHouseActivity extends ToolbarActivity {

    @Autowired
    String houseId;
    @Autowired
    int houseType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_report_house);
        setToolbarTitle("虚假举报房源");
        // Must run before submission reads houseId and houseType; without it houseType stays 0 and
        // houseId stays null.
        ARouter.getInstance().inject(this);
        initView();
    }

    private void initView() {
        // Tapping anywhere on the row flips its checkbox, which gives a larger touch target than
        // the box alone.
        uq.id(R.id.sold_relayout).clicked(v -> {
            CheckBox checkBox = findView(R.id.sold_check);
            checkBox.setChecked(!checkBox.isChecked());
        });

        uq.id(R.id.unreal_prices_relayout).clicked(v -> {
            CheckBox checkBox = findView(R.id.unreal_prices_check);
            checkBox.setChecked(!checkBox.isChecked());
        });

        uq.id(R.id.unreal_picture_relayout).clicked(v -> {
            CheckBox checkBox = findView(R.id.unreal_picture_check);
            checkBox.setChecked(!checkBox.isChecked());
        });

        uq.id(R.id.other_relayout).clicked(v -> {
            CheckBox checkBox = findView(R.id.other_check);
            checkBox.setChecked(!checkBox.isChecked());
        });

        uq.id(R.id.btn_submit).clicked(v -> submitData());
    }

    private void submitData() {
        try {
            // Collects the selected reasons as labels in row order, and at least one is required.
            JSONArray issues = new JSONArray();
            if (uq.id(R.id.sold_check).getCheckBox().isChecked()) {
                issues.put("房源已售");
            }

            if (uq.id(R.id.unreal_prices_check).getCheckBox().isChecked()) {
                issues.put("价格不真实");
            }

            if (uq.id(R.id.unreal_picture_check).getCheckBox().isChecked()) {
                issues.put("图片不真实");
            }

            if (uq.id(R.id.other_check).getCheckBox().isChecked()) {
                issues.put("其他");
            }

            if (issues.length() == 0) {
                messageBox.error("请选择举报原因");
                return;
            }

            // The length limits apply to the trimmed text, so padding spaces do not count: 14
            // characters plus spaces is rejected, while 15 to 300 characters pass.
            String content = uq.id(R.id.input_content).text().trim();
            if (TextUtils.isEmpty(content)) {
                messageBox.error("请输入内容");
                return;
            }

            if (content.length() < 15) {
                messageBox.error("至少输入15个字以上");
                return;
            }

            if (content.length() > 300) {
                messageBox.error("只能输入300个字以内哦");
                return;
            }

            JSONObject params = new JSONObject();
            params.put("Issue", issues);
            params.put("Content", content);
            params.put("HouseType", houseType);
            params.put("HouseId", houseId);

            // The callback arrives later, and the activity finishes only in onSuccess.
            new ReportHouseDataService(this).repoet(params, new DataService.OnDataServiceListener<String>() {
                @Override
                public void onSuccess(String data) {
                    showToast(data);
                    finish();
                }

                @Override
                public void onFailure(String err) {
                    messageBox.error(err);
                }
            });

        } catch (JSONException e) {
            // A JSON error ends the submission with nothing shown to the user.
            e.printStackTrace();
        }
    }
}
