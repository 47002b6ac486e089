/*
 * Collects a loan application for the product passed in the launching Intent under "data" and
 * posts it to the server. onCreate reads the LoanBean and titles the screen from it, then
 * initWithUI binds the form, prefills name and phone from the logged-in user and wires the submit
 * button. onResume repeats that setup when a user exists, or hides the form and shows the
 * not-logged-in layout when user is null. A click runs validate, then submitData, which has
 * initdata fill mObject and posts it with the user's accessToken. On a 200 reply the screen opens
 * MyFinanBookingActivity and closes itself.
 */
package com.welvavio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welvavio.common.Const;
import com.welvavio.common.Utility;
import com.welvavio.models.LoanBean;
import com.welvavio.other.LoadDialog;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 贷款申请页面
 */
public class LoanActivity extends BaseActivity {
	
	private Button btnLoan;
	
	private LinearLayout mLayout;
	
	EditText medtName,medtPhone,medtMoney,medtYear;
	private LoadDialog dialog;
	
	private LoanBean mLoanBean;
	
	private JSONObject mObject,mCoordinate;
	
	@SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loan_detail_user);
        // The caller must put a LoanBean under "data"; the title call on the next line
        // dereferences it at once, and its fields later feed the hints and the request body.
        mLoanBean = (LoanBean) getIntent().getSerializableExtra("data");
        initWithCommonTitle(mLoanBean.getTitle(), BaseActivity.ButtonType.None, BaseActivity.ButtonType.None);
        initWithUI();
    }

	/**
	 * Runs from onCreate and again on every onResume, so the dialog, both JSON holders and the
	 * click listener are rebuilt each time; mLayout must be bound here before onResume touches it.
	 */
	public void initWithUI(){
		dialog=new LoadDialog(this,"正在提交数据");
		mObject = new JSONObject();
		mCoordinate = new JSONObject();
		medtName = (EditText) findViewById(R.id.edt_user_name);//姓名
		medtPhone = (EditText) findViewById(R.id.edt_user_phone);//联系电话
		medtMoney = (EditText) findViewById(R.id.edt_loan_money);//贷款金额
		medtYear = (EditText) findViewById(R.id.edt_loan_year);//贷款年限
		mLayout = (LinearLayout) findViewById(R.id.llayout_content);
		btnLoan = (Button) findViewById(R.id.btn_loan);
		if(user!=null){
			 try {
				// Name and phone are filled only when both fields are empty, so text the user
				// already typed survives the repeat call from onResume.
				if (TextUtils.isEmpty(medtName.getText()) && TextUtils.isEmpty(medtPhone.getText())) {
					medtName.setText(user.getString("name"));
					medtPhone.setText(user.getString("phone"));
				}
				// The product's amount and term are shown only as hints, so the fields stay empty
				// and validate still demands real input.
				medtMoney.setHint(mLoanBean.getLoanAmount());//贷款金额
				medtYear.setHint(mLoanBean.getLoanYear());//贷款年限
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		btnLoan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(validate()){
					submitData();
				}
			}
		});
	}
	//提交数据
	private void submitData(){
		// The dialog is closed in onFinish, or in the catch below when reading accessToken throws
		// before any request is sent.
		dialog.show();
		try {
			initdata();
			httpClient.post("api/FinancialBooking", user.getString("accessToken"), mObject, new JsonHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					super.onSuccess(statusCode,response);
					// A status other than 200 that still reaches onSuccess is reported as a failed
					// submit with its code, and the screen stays open.
					if(statusCode == 200){
						NSLog("返回数据------>"+statusCode+response.toString());
						Toast.makeText(LoanActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(LoanActivity.this,MyFinanBookingActivity.class);//跳转到我的贷款界面
						intent.putExtra("message", "贷款申请");
						startActivity(intent);
						finish();
					}else{
						messageBox.Error("数据提交失败！错误代码"+statusCode);
						Toast.makeText(LoanActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
						NSLog("返回数据------>"+statusCode+response.toString());
					}
				}

				@Override
				public void onFailure(Throwable arg0, String arg1) {
					super.onFailure(arg0, arg1);
					messageBox.Error("网络异常,请检查！");
					NSLog("网络错误");
				}

				@Override
				public void onFinish() {
					super.onFinish();
					dialog.dismiss();
				}
				
			});
		} catch (JSONException e) {
			dialog.dismiss();
			e.printStackTrace();
		}

	}
	
	//获取数据
	public void initdata(){
		try {
			// Each submit writes the same keys again into mObject, replacing the previous values
			// rather than adding to them.
			mObject.put("ProductId", mLoanBean.getId());
			NSLog("ProductId "+mLoanBean.getId());
			mObject.put("ProductName", mLoanBean.getTitle());
			mObject.put("Name", medtName.getText().toString().trim());
			mObject.put("Phone", medtPhone.getText().toString().trim());
			mObject.put("Amount", medtMoney.getText().toString().trim());
			mObject.put("Years", medtYear.getText().toString().trim());
			mObject.put("CreateTime", Utility.getCurrentTime());//获取当前时间
			mObject.put("City", Const.currentCity.getName());
			mObject.put("LoanType", mLoanBean.getLoanType());
			// Coordinate is a nested object built from Const.currentCity, with longitude under
			// "Longitude" and latitude under "Dimension".
			mCoordinate.put("Longitude", Const.currentCity.getLng());
			mCoordinate.put("Dimension", Const.currentCity.getLat());
			mObject.put("Coordinate", mCoordinate);
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}
	
	/*
	 * 判断表单数据
	 */
	private boolean validate(){
		// Fields are checked in the order name, phone, amount, years, and only the first empty one
		// is warned about; whitespace-only input counts as empty because of trim.
		boolean flag = false;
		if (TextUtils.isEmpty(medtName.getText().toString().trim())) {
			messageBox.Warning("请输入贷款人姓名");
			
		} else if (TextUtils.isEmpty(medtPhone.getText().toString().trim())) {
			messageBox.Warning("请输入贷款人手机号码");
			
		}else if(TextUtils.isEmpty(medtMoney.getText().toString().trim())){
			messageBox.Warning("请输入贷款金额");
			
		}else if(TextUtils.isEmpty(medtYear.getText().toString().trim())){
			messageBox.Warning("请输入贷款年限");
			
		} else {
			flag = true;
		}
		return flag;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-checked on every resume, so a login made on another screen meanwhile brings the form
		// back and prefills it through initWithUI.
		if (user == null) {
			mLayout.setVisibility(View.GONE);
			initWithLayout(BaseActivity.ViewLayout.NoLogin, null);
		} else {
			mLayout.setVisibility(View.VISIBLE);
			initWithUI();
			initWithLayout(BaseActivity.ViewLayout.All_Close, null);
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat events are ignored so holding back acts once; a logged-in user must confirm
        // before leaving because the form may hold unsent input.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (user == null) {
            	finish();
			}else {
				messageBox.Confirm("信息尚未发布,确定离开吗?", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
        }
        // Returning false reports the key as not consumed by this method.
        return false;
    }
	
}
