/*
 * Shows a title-less download progress dialog whose bar and two text views are looked up in
 * onCreate, so setMax and setDialog work only after the dialog has been shown once. setMax sets
 * the total size, and each setDialog call moves the bar and rewrites the size text and the
 * percentage.
 */
package com.welvavio.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvavio.R;

import java.math.BigDecimal;

public class UpdateMessageBox extends Dialog{

	/**
	 * Total size in bytes; the percentage divides by it, and a zero or negative value keeps the
	 * shown percentage at 0.
	 */
	private int fileSize=100;
	private ProgressBar pb_progress;//进度条控件
	private TextView update_number;//百分比文字控件
	private TextView txt_progress;//进度控件
	
	public UpdateMessageBox(Context context) {
		super(context);
	}
		 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.view_update_dialog);
		pb_progress = (ProgressBar)findViewById(R.id.pb_progress);
		update_number=(TextView)findViewById(R.id.update_number);
		txt_progress=(TextView)findViewById(R.id.txt_progress);
	}
	
	public void setMax(int value){
		fileSize=value;
		pb_progress.setMax(fileSize);
		pb_progress.setProgress(0);
	}
	
	/**
	 * Values below one mebibyte become kibibytes and values up to one gibibyte become mebibytes,
	 * rounded half up to two places; e.g. 1536 gives "1.5K" because floatValue drops the trailing
	 * zero.
	 */
	public String getNumber(int b){
		
		int K=(1024);
		int M=(K*K);
		int G=(M*K);
		 String result=""; 
		 if(b<M) { 
				BigDecimal   b1   =   new   BigDecimal(b/1024.0f); 
				result= b1.setScale(2,   BigDecimal.ROUND_HALF_UP).floatValue()+"K"; 
		 }else if(b>=M &&b<=G){
				BigDecimal   b1   =   new   BigDecimal(b/1024.0f/1024.0f); 
				result= b1.setScale(2,   BigDecimal.ROUND_HALF_UP).floatValue()+"M"; 
		 }else{
			 result=b+"b"; 
		 }
		 
		 return result;
	}
	
	public void setDialog(int progress){
		pb_progress.setProgress(progress);
		if(progress<=fileSize){
			txt_progress.setText(getNumber(progress)+"/"+getNumber(fileSize));
		}
		// Multiplying in long keeps large byte counts from overflowing; e.g. progress 512 of 2048
		// gives 25.
		int r = fileSize > 0 ? (int) ((long) progress * 100 / fileSize) : 0;
		if ((double) r < 100.0) {
			update_number.setText(r + "%");
		} else {
			// At exactly 100 both sizes show the total; above 100 the finished text replaces the
			// percentage.
			if (r==100){
				txt_progress.setText(getNumber(fileSize)+"/"+getNumber(fileSize));
				update_number.setText(r + "%");
			}else{
				update_number.setText("下载完成");
			}
		}
	}
}
