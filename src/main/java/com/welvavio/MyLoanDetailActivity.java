/*
 * Shows the detail of one loan product, picked by the integer ID extra, and lets the user go on to
 * LoanActivity with it. onCreate reads the ID and title extras, builds the views and calls
 * initWithData, which requests the product and hands the body to JsonParser. JsonParser fills the
 * shared mLoanBean and posts it in a message to handler, which writes the fields into the text
 * views and shows the detail frame. The loan button passes that same mLoanBean onward.
 */
package com.welvavio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welvavio.common.AsyncHttpManager;
import com.welvavio.common.Utility;
import com.welvavio.models.LoanBean;

import org.json.JSONObject;
import org.json.JSONTokener;

public class MyLoanDetailActivity extends BaseActivity {
	TextView txvTitle, txvphone, txvLoanInterest, txvLoanAmount, txvLoanYear;
	TextView txvRepaymentMethod, txvAppLoan, txvAgeLimit,
			txvRequiredMaterials, txvRemark;
	private Button mbtnLoan;
	/**
	 * Taken from the "ID" extra; a missing extra leaves 0, which still goes into the request path.
	 */
	private int mID = 0;
	private String mTitle;
	private FrameLayout mLayout;
	/**
	 * Filled in place by JsonParser; until then it is the freshly built bean, so a button press
	 * before the response passes that one to LoanActivity.
	 */
	private LoanBean mLoanBean = new LoanBean();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loan_detail);
		mID = getIntent().getIntExtra("ID", 0);
		mTitle = getIntent().getStringExtra("title");
		initWithCommonTitle(mTitle, ButtonType.None, ButtonType.None);
		initWithUI();
		initWithData();
	}

	public void initWithUI() {
		txvTitle = (TextView) findViewById(R.id.txv_title);
		txvphone = (TextView) findViewById(R.id.txv_phone_number);
		txvLoanInterest = (TextView) findViewById(R.id.txv_loan_interest);
		txvLoanAmount = (TextView) findViewById(R.id.txv_loan_amount);
		txvLoanYear = (TextView) findViewById(R.id.txv_loan_year);
		txvRepaymentMethod = (TextView) findViewById(R.id.txv_repayment_method);
		txvAppLoan = (TextView) findViewById(R.id.txv_app_loan);
		txvAgeLimit = (TextView) findViewById(R.id.txv_age_limit);
		txvRequiredMaterials = (TextView) findViewById(R.id.txv_required_materials);
		txvRemark = (TextView) findViewById(R.id.txv_remark);
		mbtnLoan = (Button) findViewById(R.id.btn_loan);
		mLayout = (FrameLayout) findViewById(R.id.flayout_detail);
		mbtnLoan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The bean goes under the "data" key as a Serializable extra.
				Intent intent = new Intent(MyLoanDetailActivity.this,
						LoanActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", mLoanBean);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
	}

	public void initWithData() {
		initWithLayout(ViewLayout.Loading, null);
		// The detail frame stays hidden until handler has filled the views.
		mLayout.setVisibility(View.GONE);
		StringBuffer strURL = new StringBuffer(AsyncHttpManager.serverUrl);
		// The product ID becomes a path segment: ID 42 gives api/Finance/42 after serverUrl.
		strURL.append("api/Finance/");
		strURL.append(mID);
		NSLog(strURL.toString());
		try {
			httpClient.get(strURL.toString(), null,
					new AsyncHttpResponseHandler() {
						public void onSuccess(int statusCode, String result) {

							NSLog(result);
							JsonParser(result);
						};

						// Failure closes the Loading layout and shows a message.
						public void onFailure(Throwable error, String result) {
							initWithLayout(ViewLayout.All_Close, null);
							Utility.Toast(MyLoanDetailActivity.this,
									"Network error, please try again later");
						};
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the fields of data into mLoanBean only when the result flag is true; a parse error
	 * shows JSONERROR. The views are filled not here but in handler, 100 ms later.
	 */
	public void JsonParser(String result) {

		try {
			JSONTokener JsonParser = new JSONTokener(result);
			JSONObject object = (JSONObject) JsonParser.nextValue();
			if (object.optBoolean("result")) {
				JSONObject data = object.optJSONObject("data");
				mLoanBean.setId(data.optInt("Id"));
				mLoanBean.setTitle(data.optString("Title"));
				mLoanBean.setLoanAmount(data.optString("LoanAmount"));
				mLoanBean.setLoanYear(data.optString("LoanYear"));
				mLoanBean.setRepaymentMethod(data.optString("RepaymentMethod"));
				mLoanBean.setLoanInterest(data.optString("LoanInterest"));
				mLoanBean.setAppLoan(data.optString("AppLoan"));
				mLoanBean.setAgeLimit(data.optString("AgeLimit"));
				mLoanBean.setRequiredMaterials(data
						.optString("RequiredMaterials"));
				mLoanBean.setRemark(data.optString("Remark"));
				mLoanBean.setPhone(data.optString("Phone"));
				mLoanBean.setPhoto(data.optString("Photo"));
				mLoanBean.setLoanType(data.optString("LoanType"));
				Message msg = new Message();
				// 10 is the only what value handleMessage acts on.
				msg.what = 10;
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", mLoanBean);
				msg.setData(bundle);
				handler.sendMessageDelayed(msg, 100);

			}

		} catch (Exception e) {
			Utility.Toast(this, JSONERROR);

		}

	}

	/**
	 * Created with no Looper argument while the activity is being constructed, so messages are
	 * handled on the main thread, where the views may be changed.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The bean is read before what is checked; for any other what value nothing is shown.
			LoanBean bean = (LoanBean) msg.getData().getSerializable("data");
			if (msg.what == 10) {
				txvTitle.setText(bean.getTitle());
				txvphone.setText(bean.getPhone());
				txvLoanInterest.setText(bean.getLoanInterest());
				txvLoanAmount.setText((bean.getLoanAmount()));
				txvLoanYear.setText((bean.getLoanYear()));
				txvRepaymentMethod.setText((bean.getRepaymentMethod()));
				txvAppLoan.setText(bean.getAppLoan());
				txvAgeLimit.setText(bean.getAgeLimit());
				txvRequiredMaterials.setText(bean.getRequiredMaterials());
				txvRemark.setText(bean.getRemark());
				initWithLayout(ViewLayout.All_Close, null);
				mLayout.setVisibility(View.VISIBLE);
			}
		}
	};

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press finishes; false is returned for every key, so none is reported
		// as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
}
