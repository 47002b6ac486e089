/*
 * Collects a rental listing in a data-bound form, validates it, asks for confirmation and posts it
 * through PublishHouseDataService. onCreate loads the layout and calls initWithUI. initWithUI
 * binds either the RentHouseDate passed in the "rentData" extra, with its contact fields
 * overwritten from the current user, or an empty one, and wires the rent-type popup, the pickers
 * and the submit button. The estate and building pickers are started with request codes that
 * onActivityResult matches to fill estateData and strAddress. submit reads most fields from the
 * bound model but takes the address from strAddress, so the picker result or the incoming extra
 * decides what is sent.
 */
package cn.ixmeren.welvavio.module.assets;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import cn.ixmeren.common.UVerify;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.PublishHouseDataService;
import cn.ixmeren.welvavio.models.EstateData;
import cn.ixmeren.welvavio.models.RentHouseDate;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;
import com.welvavio.databinding.ActAddRentHouseBinding;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/welvavio/publishRent", extras = 1)
public class PublishRentHouseActivity extends ToolbarActivity {

    /**
     * Request codes passed to ARouter navigation and matched again in onActivityResult, so the two
     * values must stay distinct.
     */
    public static final int REQUEST_CODE_ESTATE = 100;
    public static final int REQUEST_CODE_BUILDING = 200;

    /**
     * Extra key under which the building picker returns the chosen address part.
     */
    public static final String SELECTED_ADDRESS = "selectedAddress";

    private ActAddRentHouseBinding binding;
    private PublishHouseDataService dataService;
    /**
     * Address that is actually sent on submit, set from the incoming extra or from a building
     * pick.
     */
    private String strAddress;
    /**
     * Last estate returned by the estate picker; while it is null, a building result is used on
     * its own.
     */
    private EstateData estateData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActAddRentHouseBinding) loadUIWithDataBinding(R.layout.act_add_rent_house);

        setToolbarTitle("发布租赁房源");

        initWithUI();
    }

    private void initWithUI() {
        uq.id(R.id.layout_rent_type).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the label it updates, and a chosen item writes its
                // title straight into that label's text.
                PopupMenu popupMenu = new PopupMenu(getActivity(), uq.id(R.id.txv_rent_type).getTextView());

                popupMenu.getMenu().add("整租");
                popupMenu.getMenu().add("合租");
                popupMenu.show();

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        uq.id(R.id.txv_rent_type).text(item.getTitle().toString());
                        // Returning false marks the menu click as not consumed.
                        return false;
                    }
                });
            }
        });
        // An incoming listing is reused as the form model, but its contact name and phone are
        // replaced with the signed-in user's before binding. Its address seeds strAddress, so
        // submitting without a new building pick keeps it.
        if(getIntent().hasExtra("rentData")){
            RentHouseDate rentHouseDate=(RentHouseDate)getIntent().getSerializableExtra("rentData");
            rentHouseDate.setContactName(user.getName());
            rentHouseDate.setMobilePhone(user.getCellphone());
            this.strAddress=rentHouseDate.getAddress();
            binding.setData(rentHouseDate);
        }else{
            binding.setData(new RentHouseDate());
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
                // The building picker is keyed by the estate name shown in the label, so it opens
                // only after an estate has been chosen; otherwise a toast asks for the estate
                // first.
                if (!TextUtils.isEmpty(uq.id(R.id.txv_estate).text().trim()))
                    ARouter.getInstance().build("/welvavio/chooseBuilding").withString("key", uq.id(R.id.txv_estate).text().trim()).navigation(getActivity(), REQUEST_CODE_BUILDING);
                else showToast("请先选择小区名称");
            }
        });
        // Prefills the phone field from the user only when a user is present.
        if(user!=null){
            uq.id(R.id.edt_phone).text(user.getCellphone());
        }
    }

    /**
     * Checks run on the bound model in the order listed. The price is checked for both empty and
     * zero, and the phone for both empty and format. submit treats any non-empty return as the
     * message to show.
     */
    private String onVerify() {

        return UVerify.get()
                .empty(binding.getData().getResidentialSuburb(), "请输入小区名称")
                .empty(binding.getData().getAddress(), "请输入房屋地址")
                .empty(binding.getData().getRentWay(), "请选择租赁方式")
                .empty(binding.getData().getExpectPrice(), "请输入期望月租")
                .zero(binding.getData().getExpectPrice(), "租价不能为0")
                .empty(binding.getData().getContactName(), "请输入您的名称")
                .empty(binding.getData().getMobilePhone(), "请输入你的联系方式")
                .phone(binding.getData().getMobilePhone(), "请输入正确的手机号码")
                .verify();
    }

    private void submit() {
        // An empty result means every check passed.
        final String s = onVerify();
        if (!TextUtils.isEmpty(s)) {
            showToast(s);
            return;
        }

        try {
            // The keys are the field names sent in the request. The address comes from strAddress,
            // not from the bound model that was validated.
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("ResidentialSuburb", binding.getData().getResidentialSuburb());
            jsonObject.put("Address", strAddress);
            jsonObject.put("ExpectPrice", binding.getData().getExpectPrice());
            jsonObject.put("ContactName", binding.getData().getContactName());
            jsonObject.put("MobilePhone", binding.getData().getMobilePhone());
            jsonObject.put("RentWay", binding.getData().getRentWay());

            // Nothing is sent until the user confirms. On success the returned message is toasted
            // and the screen closes; on failure it appears in an error box and the form stays
            // open.
            messageBox.confirm("确定要提交数据吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    dataService.publishRentHouse(jsonObject, new DataService.OnDataServiceListener<String>() {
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
        // A cancelled pick leaves the current estate and address unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_ESTATE:
                    estateData = (EstateData) data.getSerializableExtra("selectedEstate");
                    uq.id(R.id.txv_estate).text(estateData.getName());
                    break;
                case REQUEST_CODE_BUILDING:
                    // If the chosen estate has an address, the building result is appended to it
                    // with no separator: estate address "A" plus building result "B-101" gives
                    // "AB-101". Otherwise the building result is used alone.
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
