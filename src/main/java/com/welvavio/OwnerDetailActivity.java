/*
 * Loads one owner-trust record by the intent's "id" and shows it. The loading layout is shown and
 * the scroll layout hidden until setValue fills the views and reveals it. The response text is
 * parsed into an OwnerDetailBean, with the agent optional and the owner required. A network
 * failure only shows a toast, and a response whose "result" is false toasts its message; in both
 * cases the views stay unfilled.
 */
package com.welvavio;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welvavio.common.AsyncHttpManager;
import com.welvavio.common.Utility;
import com.welvavio.models.OwnerDetailBean;
import com.welvavio.view.ReboundScrollView;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OwnerDetailActivity extends BaseActivity {

    /**
     * Stays 0 when the intent has no "id" extra.
     */
    private int detailID = 0;

    private TextView mtxvCommunityName, mtxvAddr, mtxvRental, mtxvSell,
            mtxvOwnerNum, mtxvStatus, mtxvDate, mtxvAgent, mtxvPhonenumber;
    private OwnerDetailBean mOwenDetail;
    private ReboundScrollView mLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_detail);

        super.initWithCommonTitle("委托详情", ButtonType.None,
                ButtonType.None);
        detailID = getIntent().getIntExtra("id", 0);
        // The views must be looked up first, because initWithData hides mLayout at once and
        // setValue later writes to the text views.
        initWithUI();
        initWithData();
    }

    private void initWithUI() {

        mtxvCommunityName = (TextView) findViewById(R.id.txv_community_name);
        mtxvAddr = (TextView) findViewById(R.id.txv_addr);
        mtxvOwnerNum = (TextView) findViewById(R.id.txv_owner_num);
        mtxvStatus = (TextView) findViewById(R.id.txv_status);
        mtxvDate = (TextView) findViewById(R.id.txv_date);
        mtxvAgent = (TextView) findViewById(R.id.txv_agent);
        mtxvPhonenumber = (TextView) findViewById(R.id.txv_phonenumber);
        mtxvRental = (TextView) findViewById(R.id.txv_rental);
        mtxvSell = (TextView) findViewById(R.id.txv_sell);
        mLayout = (ReboundScrollView) findViewById(R.id.layout_detail);

    }

    protected void initWithData() {

        this.initWithLayout(ViewLayout.Loading, null);
        mLayout.setVisibility(View.GONE);
        StringBuffer strURL = new StringBuffer(
                AsyncHttpManager.serverUrl);
        // For id 7 the URL is serverUrl + "api/OwnerTrust/WelvaVio?id=7".
        strURL.append("api/OwnerTrust/WelvaVio?id=").append(detailID);

        try {
            httpClient.get(strURL.toString(), user.getString("accessToken"), null, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, String result) {
                    JsonParser(result);
                    // mOwenDetail stays null when "result" is false, so the loading layout
                    // remains.
                    if (mOwenDetail != null) {
                        setValue();
                    }
                }

                @Override
                public void onFailure(Throwable error, String result) {
                    // Only a toast is shown; the loading layout and the hidden scroll layout stay
                    // as they are.
                    Utility.Toast(OwnerDetailActivity.this,
                            NETWORTERROR);
                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void JsonParser(String result) {
        try {
            JSONTokener jsonTokener = new JSONTokener(result);
            // The body is expected to be a JSON object at its top level.
            JSONObject object = (JSONObject) jsonTokener.nextValue();
            NSLog("result" + object);
            // optBoolean gives false when "result" is missing, which takes the message branch.
            if (object.optBoolean("result")) {

                mOwenDetail = new OwnerDetailBean();
                JSONObject dataJO = object.optJSONObject("data");
                // The opt getters give defaults for missing keys: 0 from optInt and "" from
                // optString.
                mOwenDetail.setId(dataJO.optInt("Id"));
                mOwenDetail.setName(dataJO.optString("Name"));
                mOwenDetail.setAddress(dataJO.optString("Address"));
                mOwenDetail.setStatus(dataJO.optString("Status"));
                mOwenDetail.setMinSellPrice(dataJO.optString("MinSellPrice"));
                mOwenDetail.setMaxSellPrice(dataJO.optString("MaxSellPrice"));
                mOwenDetail.setMinRentPrice(dataJO.optString("MinRentPrice"));
                mOwenDetail.setMaxRentPrice(dataJO.optString("MaxRentPrice"));
                mOwenDetail.setTrustNum(dataJO.optString("TrustNum"));
                mOwenDetail.setTrustTime(dataJO.optString("TrustTime"));

                JSONObject agentJO = dataJO.optJSONObject("Agent");
                // Agent may be absent, and then the agent fields keep whatever the bean already
                // holds.
                if (agentJO != null) {
                    mOwenDetail.getAgent().setId(agentJO.optString("Id"));
                    mOwenDetail.getAgent().setName(agentJO.optString("Name"));
                    mOwenDetail.getAgent().setPhone(agentJO.optString("Phone"));
                    mOwenDetail.getAgent().setPicture(agentJO.optString("Picture"));
                }

                // Owner is required: getJSONObject throws when it is missing, and the catch below
                // leaves mOwenDetail created but without owner data.
                JSONObject ownerJO = dataJO.getJSONObject("Owner");
                mOwenDetail.getOwner().setId(ownerJO.optString("Id"));
                mOwenDetail.getOwner().setName(ownerJO.optString("Name"));
                mOwenDetail.getOwner().setPhone(ownerJO.optString("Phone"));
                mOwenDetail.getOwner().setPicture(ownerJO.optString("Picture"));

            } else {
                Utility.Toast(this,
                        object.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setValue() {
        mtxvCommunityName.setText(mOwenDetail.getName());
        mtxvAddr.setText(mOwenDetail.getAddress());
        // Builds ranges such as "1000~2000元/月" for rent and "100~150万元" for sale.
        mtxvRental.setText(String.format("%s~%s元/月", mOwenDetail.getMinRentPrice(),
                mOwenDetail.getMaxRentPrice()));
        mtxvSell.setText(String.format("%s~%s万元", mOwenDetail.getMinSellPrice(),
                mOwenDetail.getMaxSellPrice()));
        mtxvOwnerNum.setText(mOwenDetail.getTrustNum());
        mtxvStatus.setText(mOwenDetail.getStatus());
        mtxvDate.setText(slipTime(mOwenDetail.getTrustTime()));
        mtxvAgent.setText(mOwenDetail.getAgent().getName());
        mtxvPhonenumber.setText(mOwenDetail.getAgent().getPhone());
        // The loading layout is closed only here, after every view is filled.
        initWithLayout(ViewLayout.All_Close, null);
        mLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back press finishes the page; every key is reported as not
        // handled.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            this.finish();// 关闭
        }
        return false;

    }

    /**
     * 处理时间刷去时分秒
     */
    public String slipTime(String strTime) {
        String str = strTime;
        String regEx = "T"; // 正则表达式
        // Splitting on "T" keeps the date part: "YYYY-MM-DDThh:mm:ss" becomes "YYYY-MM-DD", and a
        // string without "T" is returned whole.
        Pattern pat = Pattern.compile(regEx); // 编译
        String[] array = pat.split(str); // 使用正则表示从源字符串中去掉正则表达式匹配的项，剩下数据存入数组
        return array[0];

    }

}
