/*
 * Shows a rating screen with two five-star rows, one for service and one for after-sale, plus a
 * comment box, a camera button and a submit button. onCreate finds the views from the layout,
 * writes two fixed lines into the header views and routes the star, camera and submit buttons to
 * onClick. onClick turns a tapped star into a 1–5 score, stores it in service or customer, then
 * repaints that row. Submit shows both stored scores only when the comment box has text. Touching
 * outside the input hides the soft keyboard, and Back closes the screen.
 */
package com.welvavio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价界面
 */
public class EvaluationActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvAgreement;
	private TextView tvCurrentRate;
	private Button btnCamera;
	private Button btnOk;
	private Button btnStarService1;
	private Button btnStarService2;
	private Button btnStarService3;
	private Button btnStarService4;
	private Button btnStarService5;
	private Button btnStarCustomer1;
	private Button btnStarCustomer2;
	private Button btnStarCustomer3;
	private Button btnStarCustomer4;
	private Button btnStarCustomer5;
	private EditText editText;
	
	/**
	 * Last picked star count for each row, 0 until a star in that row is tapped; repondBtnOk shows
	 * them as they stand.
	 */
	private int service,customer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation);
		initWithCommonTitle("评价", ButtonType.Back, ButtonType.None);
		getControls();
		// Must run after getControls, since it writes into tvAgreement and tvCurrentRate.
		ninitMyUI();
		bindingClickEvent();
	}

	/**
	 * 注册事件
	 */
	private void bindingClickEvent() {
		btnStarService1.setOnClickListener(this);
		btnStarService2.setOnClickListener(this);
		btnStarService3.setOnClickListener(this);
		btnStarService4.setOnClickListener(this);
		btnStarService5.setOnClickListener(this);
		
		btnStarCustomer1.setOnClickListener(this);
		btnStarCustomer2.setOnClickListener(this);
		btnStarCustomer3.setOnClickListener(this);
		btnStarCustomer4.setOnClickListener(this);
		btnStarCustomer5.setOnClickListener(this);
		
		
		btnOk.setOnClickListener(this);
		btnCamera.setOnClickListener(this);
	}

	/**
	 * 获取控件
	 */
	private void getControls() {
		tvAgreement = (TextView) findViewById(R.id.tv_evaluation_agreement);
		tvCurrentRate = (TextView) findViewById(R.id.tv_evaluation_currentrate);
		btnCamera = (Button) findViewById(R.id.btn_evaluation_camera);
		btnOk = (Button) findViewById(R.id.btn_evaluation_report);
		btnStarService1 = (Button) findViewById(R.id.btn_evaluation_starimg1);
		btnStarService2 = (Button) findViewById(R.id.btn_evaluation_starimg2);
		btnStarService3 = (Button) findViewById(R.id.btn_evaluation_starimg3);
		btnStarService4 = (Button) findViewById(R.id.btn_evaluation_starimg4);
		btnStarService5 = (Button) findViewById(R.id.btn_evaluation_starimg5);
		
		btnStarCustomer1 = (Button) findViewById(R.id.btn_evaluation_star2img1);
		btnStarCustomer2 = (Button) findViewById(R.id.btn_evaluation_star2img2);
		btnStarCustomer3 = (Button) findViewById(R.id.btn_evaluation_star2img3);
		btnStarCustomer4 = (Button) findViewById(R.id.btn_evaluation_star2img4);
		btnStarCustomer5 = (Button) findViewById(R.id.btn_evaluation_star2img5);
		
		editText = (EditText) findViewById(R.id.et_evaluation_evaluation);
	}

	/**
	 * 初始化UI
	 */
	private void ninitMyUI() {

		// getData builds a fresh two-entry list on each call; index 0 goes to the agreement view
		// and index 1 to the rate view.
		tvAgreement.setText(getData().get(0));
		tvCurrentRate.setText(getData().get(1));

	}

	/**
	 * 模拟数据源
	 */
	private List<String> getData() {

		List<String> list = new ArrayList<String>();
		list.add("合同编号: 0000125");
		list.add("成交价: 100万");

		return list;
	}

	@Override
	public void onClick(View v) {	
		// star encodes both row and score: 1–5 for the service row, 11–15 for the customer row,
		// and 8 for the two action buttons so neither rating branch below runs.
		int star = 0,id1 = 0,id2 = 0;
		switch (v.getId()) {
		case R.id.btn_evaluation_report:
			star = 8;
			repondBtnOk();
			break;
		case R.id.btn_evaluation_camera:
			star = 8;
			repondBtnCamera();
			break;
		case R.id.btn_evaluation_starimg1:
			star = 1;
			break;
		case R.id.btn_evaluation_starimg2:
			star = 2;
			break;
		case R.id.btn_evaluation_starimg3:
			star = 3;
			break;
		case R.id.btn_evaluation_starimg4:
			star = 4;
			break;
		case R.id.btn_evaluation_starimg5:
			star = 5;
			break;
		case R.id.btn_evaluation_star2img1:
			star = 11;
			break;
		case R.id.btn_evaluation_star2img2:
			star = 12;
			break;
		case R.id.btn_evaluation_star2img3:
			star = 13;
			break;
		case R.id.btn_evaluation_star2img4:
			star = 14;
			break;
		case R.id.btn_evaluation_star2img5:
			star = 15;
			break;
		default:
			break;
		}
		// Example: tapping star2img3 gives 13, so customer becomes 3 and both cursors start at the
		// first customer star; a service tap such as 4 stays 4 and goes into service. The value 8
		// matches neither branch, leaving id1 and id2 at 0.
		if(star > 10){
			star -= 10;
			customer = star;
			id1 = id2 = R.id.btn_evaluation_star2img1;
		}else if (star >= 0 && star <= 5) {
			service = star;
			id1 = id2 = R.id.btn_evaluation_starimg1;
		}
		
		// 星级按钮的资源id是连续的，先全部置灰，再点亮前star个
		if (v.getId() != R.id.btn_evaluation_report && v.getId() != R.id.btn_evaluation_camera) {
			// The first pass greys all five buttons of the row by stepping id1 through the
			// consecutive ids; the second lights the first star of them, so star 3 lights the
			// first three ids.
			for(int i =0;i<5;i++){
				Button btn = (Button) findViewById(id1);
				btn.setBackgroundResource(R.drawable.icon_start);
				id1++;
			}
			for(int i =0;i<star;i++){
				Button btn = (Button) findViewById(id2);
				btn.setBackgroundResource(R.drawable.icon_start_active);
				id2++;
			}
		}
	}
	
	private void repondBtnOk(){
		// TextUtils.isEmpty treats null and zero-length text as empty, so text made only of spaces
		// still passes.
		if(TextUtils.isEmpty(editText.getText())){
			messageBox.Warning("请写点什么吧，您的意见对我们帮助很大");
		}else{
			Toast.makeText(this, "服务评价："+service+"\n售后评价："+customer, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void repondBtnCamera(){
		Toast.makeText(this, "单击相机按钮", Toast.LENGTH_SHORT).show();
	}

	
	/*点击返回按钮退出当前页面*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Closes the screen on the first Back press only, not on key repeats; false is returned
		// for every key, marking it as not handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) 
			finish();
		return false;
	}

	/**
	 * 点击其他非输入法区域 隐藏输入法
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs for any touch that no child view consumed, hides the keyboard, then lets the
		// default handling run.
		InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (m != null)
			m.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		return super.onTouchEvent(event);
	}

}
