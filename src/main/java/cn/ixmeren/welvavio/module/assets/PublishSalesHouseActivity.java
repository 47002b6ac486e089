/*
 * Collects a sale listing in a data-bound form, validates it, asks for confirmation and posts it
 * through PublishHouseDataService. onCreate binds either the SalesData from the "salesData" extra,
 * with its contact fields taken from the current user, or an empty one. It then wires the submit
 * button and the estate and building pickers. Picker results come back through onActivityResult,
 * which keeps the chosen estate and builds strAddress. That value, not the bound model's address,
 * is what submit sends.
 */
package cn.ixmeren.welvavio.module.assets;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.ixmeren.common.UVerify;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.PublishHouseDataService;
import cn.ixmeren.welvavio.models.EstateData;
import cn.ixmeren.welvavio.models.SalesData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;
import com.welvavio.databinding.ActAddSellHouseBinding;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/welvavio/publishSales", extras = 1)
public class PublishSalesHouseActivity extends ToolbarActivity {

    /**
     * Request codes passed to ARouter navigation and matched in onActivityResult, so they must
     * stay distinct.
     */
    public static final int REQUEST_CODE_ESTATE = 100;
    public static final int REQUEST_CODE_BUILDING = 200;

    /**
     * Extra key under which the building picker returns the chosen address part.
     */
    public static final String SELECTED_ADDRESS = "selectedAddress";
    private ActAddSellHouseBinding binding;
    private PublishHouseDataService dataService;
    /**
     * Address sent on submit, seeded from the incoming listing and replaced after each building
     * pick.
     */
    private String strAddress;
    /**
     * Estate from the last estate pick; while it is null, the building result stands alone.
     */
    private EstateData estateData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActAddSellHouseBinding) loadUIWithDataBinding(R.layout.act_add_sell_house);

        setToolbarTitle("发布房源");
        // A passed-in listing becomes the form model, but its contact name and phone are
        // overwritten with the signed-in user's. Its address seeds strAddress so a resubmit
        // without re-picking keeps it.
        if(getIntent().hasExtra("salesData")){
            SalesData salesData=(SalesData)getIntent().getSerializableExtra("salesData");
            salesData.setContactName(user.getName());
            salesData.setMobilePhone(user.getCellphone());
            this.strAddress=salesData.getAddress();
            binding.setData(salesData);
        }else{
            binding.setData(new SalesData());
        }
        dataService = new PublishHouseDataService(this);

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        binding.layoutChooseEstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/welvavio/chooseEstate").navigation(getActivity(), REQUEST_CODE_ESTATE);
            }
        });

        binding.layoutChooseAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a building needs the estate name from the label as the picker's key, so
                // without an estate only a toast is shown.
                if (!TextUtils.isEmpty(uq.id(R.id.txv_estate).text().trim()))
                    ARouter.getInstance().build("/welvavio/chooseBuilding").withString("key", uq.id(R.id.txv_estate).text().trim()).navigation(getActivity(), REQUEST_CODE_BUILDING);
                else showToast("请先选择小区名称");
            }
        });
    }

    /**
     * Runs the checks in order on the bound model, testing the price for empty and zero and the
     * phone for empty and format. There is no rent-type check here.
     */
    private String onVerify() {

        return UVerify.get()
                .empty(binding.getData().getResidentialSuburb(), "请输入小区名称")
                .empty(binding.getData().getAddress(), "请输入房屋地址")
                .empty(binding.getData().getExpectPrice(), "请输入期望售价")
                .zero(binding.getData().getExpectPrice(), "售价不能为0")
                .empty(binding.getData().getContactName(), "请输入您的名称")
                .empty(binding.getData().getMobilePhone(), "请输入你的联系方式")
                .phone(binding.getData().getMobilePhone(), "请输入正确的手机号码")
                .verify();
    }

    private void submit() {
        // An empty string means all checks passed; otherwise it is the message to toast.
        final String s = onVerify();
        if (!TextUtils.isEmpty(s)) {
            showToast(s);
            return;
        }

        try {
            // The keys are the request field names, and this payload has no RentWay. The address
            // comes from strAddress, not from the validated model.
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("ResidentialSuburb", binding.getData().getResidentialSuburb());
            jsonObject.put("Address", strAddress);
            jsonObject.put("ExpectPrice", binding.getData().getExpectPrice());
            jsonObject.put("ContactName", binding.getData().getContactName());
            jsonObject.put("MobilePhone", binding.getData().getMobilePhone());

            // The request is sent only after confirmation. Success toasts the returned message and
            // closes the screen; failure shows an error box and keeps the form.
            messageBox.confirm("确定要提交数据吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    dataService.publishSalesHouse(jsonObject, new DataService.OnDataServiceListener<String>() {
                        @Override
                        public void onSuccess(String s) {
                            showToast(s);
                            finish();
                        }

                        @Override
                        public void onFailure(String s) {
                            messageBox.error(s);
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the estate and address as they were.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_ESTATE:
                    estateData = (EstateData) data.getSerializableExtra("selectedEstate");
                    uq.id(R.id.txv_estate).text(estateData.getName());
                    break;
                case REQUEST_CODE_BUILDING:
                    // An estate address is prefixed with no separator: "A" plus "B-101" gives
                    // "AB-101". Without an estate address, the building result is used alone.
                    if (estateData == null || TextUtils.isEmpty(estateData.getAddress())) {
                        strAddress = data.getStringExtra(SELECTED_ADDRESS);
                    } else {
                        strAddress = estateData.getAddress() + data.getStringExtra(SELECTED_ADDRESS);
                    }

                    uq.id(R.id.txv_address).text(strAddress);
                    break;
            }

        }
    }
}
