/*
 * Shows one contract's schedule, fetched by the string id in the "ContractID" extra from serverUrl
 * + "api/FinancialContracts/Schedule/" + id. initWithUI binds every view before initWithData sends
 * the request, because the callbacks write into those views. On success JsonParser copies the
 * response into the single mContractBean and builds the thumbnail row. setValue then fills the
 * text views and swaps the loading state for the detail layout. Each thumbnail downloads its
 * picture through DownImage, and tapping one opens ImageBrowserActivity with every file name and
 * the tapped index.
 */
package com.welvavio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welvavio.common.AsyncHttpManager;
import com.welvavio.common.DownImage;
import com.welvavio.common.Utility;
import com.welvavio.models.Agent;
import com.welvavio.models.ContractBean;
import com.welvavio.models.Customer;
import com.welvavio.view.PhotoView;
import com.welvavio.view.ReboundScrollView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyContractActivity extends BaseActivity {
	/**
	 * Null when the extra is missing; StringBuffer.append then adds the text "null" to the request
	 * path.
	 */
	private String mID = null;
	/**
	 * Created once and updated field by field by JsonParser, so setValue always has an object to
	 * read.
	 */
	private ContractBean mContractBean = new ContractBean();
	private TextView txvAgentName, txvAgentPhone, txvCustomerName, txvCustomerPhone, txvCustomerAddr, txvCustomerWorkAddr;
	private TextView txvStatus, txvProductName, txvAmount, txvYears, txvReceivable, txvReceived, txvUnCommission, txvRemark, tv_photo;
	private ReboundScrollView layout;
	private LinearLayout layout_image;
	private HorizontalScrollView hsv_image;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_contract);
		mID = getIntent().getStringExtra("ContractID");
		initWithCommonTitle("合同明细", ButtonType.None, ButtonType.None);
		initWithUI();
		initWithData();
	}
	
	private void initWithUI() {
		txvStatus = (TextView) findViewById(R.id.txv_contrac_status);
		txvProductName = (TextView) findViewById(R.id.txv_dk_type);
		txvAmount = (TextView) findViewById(R.id.txv_dk_money);
		txvYears = (TextView) findViewById(R.id.txv_year);
		txvReceivable = (TextView) findViewById(R.id.txv_receivable);
		txvReceived = (TextView) findViewById(R.id.txv_Received);
		txvUnCommission = (TextView) findViewById(R.id.txv_uncommission);
		txvRemark = (TextView) findViewById(R.id.txv_remark);
		txvAgentName = (TextView) findViewById(R.id.txv_agent);
		txvAgentPhone = (TextView) findViewById(R.id.txv_phonenumber);
		txvCustomerName = (TextView) findViewById(R.id.txv_customer);
		txvCustomerPhone = (TextView) findViewById(R.id.txv_customer_phonenumber);
		txvCustomerAddr = (TextView) findViewById(R.id.txv_address);
		txvCustomerWorkAddr = (TextView) findViewById(R.id.txv_work_address);
		layout = (ReboundScrollView) findViewById(R.id.layout_detail);
		layout_image = (LinearLayout) findViewById(R.id.layout_image);
		tv_photo = (TextView) findViewById(R.id.tv_photo);
		hsv_image = (HorizontalScrollView) findViewById(R.id.hsv_image);
	}
	
	private void initWithData() {
		initWithLayout(ViewLayout.Loading, null);
		// The detail layout stays hidden until setValue has filled it, so empty fields never show.
		layout.setVisibility(View.GONE);

		StringBuffer strURL = new StringBuffer(AsyncHttpManager.serverUrl);
		strURL.append("api/FinancialContracts/Schedule/").append(mID);
		NSLog(strURL.toString());
		// optString returns "" instead of throwing when there is no token, so this request needs
		// no try block.
		httpClient.get(strURL.toString(), user.optString("accessToken"), null,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String result) {
				NSLog(result);
				JsonParser(result);
				setValue();
			}

			@Override
			public void onFailure(Throwable error,String result) {
				Utility.Toast(MyContractActivity.this, NETWORTERROR);
			}
		});
	}
	
	private void JsonParser(String result) {
		try {
			JSONTokener token = new JSONTokener(result);
			JSONObject jsonResult = (JSONObject) token.nextValue();
			// A false or missing flag leaves the bean as it was and shows no message.
			boolean success = jsonResult.optBoolean("result");
			if (success) {
				// Unlike the opt calls, getJSONObject throws when "data" is absent; the catch
				// below then stops parsing with the bean unchanged.
				JSONObject jsonData = jsonResult.getJSONObject("data");
				mContractBean.setId(jsonData.optString("Id"));
				mContractBean.setCreateTime(jsonData.optString("CreateTime"));
				mContractBean.setProductId(jsonData.optString("ProductId"));
				mContractBean.setProductName(jsonData.optString("ProductName"));
				mContractBean.setProductPhoto(jsonData.optString("ProductPhoto"));
				mContractBean.setHouseAddress(jsonData.optString("HouseAddress"));
				mContractBean.setWorkAddress(jsonData.optString("WorkAddress"));
				mContractBean.setStatus(jsonData.optString("Status"));
				mContractBean.setRemark(jsonData.optString("Remark"));
				mContractBean.setAmount(jsonData.optString("Amount"));
				mContractBean.setYears(jsonData.optString("Years"));
				mContractBean.setCommissionsReceivable(jsonData.optString("CommissionsReceivable"));
				mContractBean.setCommissionsReceived(jsonData.optString("CommissionsReceived"));
				mContractBean.setUnCommission(jsonData.optString("UnCommission"));
				mContractBean.setFinancer(jsonData.optString("Financer"));
				// Any "Files" array, even an empty one, takes this branch, hiding the no-photo
				// text and showing the scroll row; only a missing or non-array value shows the
				// placeholder text.
				JSONArray ccArr = jsonData.optJSONArray("Files");
				if (ccArr != null) {// 合同图片
					// Thumbnails are built before the names are copied, so if addImgs throws,
					// setFiles is skipped.
					addImgs(ccArr);
					tv_photo.setVisibility(View.GONE);
					hsv_image.setVisibility(View.VISIBLE);
					List<String> contractPicture = new ArrayList<String>();
					for(int i=0; i<ccArr.length(); i++) {
						contractPicture.add(ccArr.optString(i));
					}
					mContractBean.setFiles(contractPicture);
				} else {
					tv_photo.setVisibility(View.VISIBLE);
					hsv_image.setVisibility(View.GONE);
				}
				JSONObject jsonAgent = jsonData.optJSONObject("Agent");
				if (jsonAgent != null) {
					Agent agent = new Agent();
					agent.setId(jsonAgent.optString("Id"));
					agent.setName(jsonAgent.optString("Name"));
					agent.setPhone(jsonAgent.optString("Phone"));
					agent.setPicture(jsonAgent.optString("Picture"));
					mContractBean.setAgent(agent);
				}
				JSONObject jsonCustomer = jsonData.optJSONObject("Customer");
				if (jsonCustomer != null) {
					Customer customer = new Customer();
					customer.setId(jsonCustomer.optString("Id"));
					customer.setName(jsonCustomer.optString("Name"));
					customer.setPhone(jsonCustomer.optString("Phone"));
					customer.setPicture(jsonCustomer.optString("Picture"));
					mContractBean.setCustomer(customer);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void setValue() {
		txvStatus.setText(mContractBean.getStatus());
		txvProductName.setText(mContractBean.getProductName());
		// Amount is shown in 万元, years in months (for example "30" becomes "30万元") and the
		// commission fields in 元.
		txvAmount.setText(mContractBean.getAmount() + "万元");
		txvYears.setText(mContractBean.getYears() + "个月");
		txvReceivable.setText(mContractBean.getCommissionsReceivable() + "元");
		txvReceived.setText(mContractBean.getCommissionsReceived() + "元");
		txvUnCommission.setText(mContractBean.getUnCommission() + "元");
		txvRemark.setText(mContractBean.getRemark());
		txvAgentName.setText(mContractBean.getAgent().getName());
		txvAgentPhone.setText(mContractBean.getAgent().getPhone());
		txvCustomerName.setText(mContractBean.getCustomer().getName());
		txvCustomerPhone.setText(mContractBean.getCustomer().getPhone());
		txvCustomerAddr.setText(mContractBean.getHouseAddress());
		txvCustomerWorkAddr.setText(mContractBean.getWorkAddress());
		initWithLayout(ViewLayout.All_Close, null);
		layout.setVisibility(View.VISIBLE);
	}
	

	private void addImgs(final JSONArray imgUrls) throws JSONException {
		try {
			// Clearing first means a second parse replaces the thumbnails instead of adding to
			// them.
			layout_image.removeAllViews();
			// Holds the bare file names, without the server prefix, for the image browser; it is
			// filled for all entries before any click can happen.
			final ArrayList<String> images = new ArrayList<String>();
			for (int i = 0; i < imgUrls.length(); i++) {
				// A final copy of the loop index, so each click listener keeps its own thumbnail's
				// position.
				final int position = i;
				// For a file named "a.jpg" the download URL is serverUrl + "uploads/a.jpg".
				String imgUrl = AsyncHttpManager.serverUrl + "uploads/" + imgUrls.getString(i);
				images.add(imgUrls.getString(i));
				final PhotoView imageView = new PhotoView(this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Placeholder shown until the download callback supplies a bitmap.
				imageView.setImageResource(R.drawable.icon_you);
				int h, w;
				// Converts 60 dp to pixels for the current screen; at a density of 2.0 each square
				// thumbnail is 120 px.
				w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
				h = w;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
				// Only thumbnails after the first get a 12 dp left margin, so the row starts
				// flush.
				if(i > 0) {// 设置图片间距
					int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
					params.setMargins(left, 0, 0, 0);
				}
				imageView.setLayoutParams(params);
				layout_image.addView(imageView);
				// A malformed address throws MalformedURLException, which the catch below handles
				// by ending the loop; thumbnails already added stay.
				URL url = new URL(imgUrl);
				DownImage.onLoadImage(url, new DownImage.OnLoadImageListener() {// 设置获取的图片

					@Override
					public void OnLoadImage(Bitmap bitmap, String bitmapPath) {// 加载回调图片
						// A null bitmap leaves the placeholder icon in place.
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});

				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {
						Intent intent = new Intent(MyContractActivity.this, ImageBrowserActivity.class);
						intent.putExtra("title", "合同明细");
						// Passes every file name plus the zero-based index of the tapped
						// thumbnail, so the browser opens at that picture.
						intent.putExtra("urls", images.toArray(new String[imgUrls.length()]));
						intent.putExtra("index", position);
						startActivity(intent);
					}
				});
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the screen; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
			finish();
		}
		return false;
	}
}
