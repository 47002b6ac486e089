/*
 * Builds the app's dialogs from layouts using the Choose style: a single-choice list, a
 * multi-select list and an icon message box. It also opens the platform date and time pickers.
 * Each method creates a fresh Dialog, and its buttons dismiss that dialog before calling the
 * caller's listener. Results reach the caller through those listeners instead of return values.
 */
package com.welvavio.common;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvavio.R;
import com.welvavio.adapter.ChooseAdapter;
import com.welvavio.adapter.SelectMultiAdapter;
import com.welvavio.models.KeyValuePairs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageBox {
	private Context context;
	public MessageBox(Context context){
		this.context=context;
	}
	
	/**
	 * Tapping an item closes the dialog and forwards the tap unchanged, so the callback reads the
	 * choice by using position as an index into dataSource. Cancel closes without calling back,
	 * and callback may be null.
	 */
	public  void DialogChoose(String title,String[] dataSource, final OnItemClickListener callback)
	{
		
		final Dialog dialog = new Dialog(context,R.style.Choose);
		dialog.setContentView(R.layout.choose_list);
		ListView list=(ListView)dialog.findViewById(R.id.listView);
		TextView txt_title=(TextView)dialog.findViewById(R.id.txtTitle);
		txt_title.setText(title);
		Button cancel=(Button)dialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {		
			public void onClick(View v) {
				dialog.dismiss();							
			}
		});
		ChooseAdapter mAdapter=new ChooseAdapter(context);
		mAdapter.setList(dataSource);
		list.setAdapter(mAdapter);		
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				dialog.dismiss();
				if(callback!=null){
					callback.onItemClick(parent, view, position, id);
				}				
			}
		});	
		dialog.show();
	}
	
	/**
	 * Toggles check flags directly on the caller's KeyValuePairs objects, so selections persist in
	 * dataSource after the dialog closes. On confirm, the checked values are joined and set as the
	 * button's tag, e.g. values a and b become "a, b"; with none checked, the tag is an empty
	 * string. callback must be non-null.
	 */
	public  void DialogMultiSelect(final List<KeyValuePairs> dataSource, final OnClickListener callback)
	{
		
		final Dialog dialog = new Dialog(context,R.style.Choose);
		dialog.setContentView(R.layout.view_choose_list);
		ListView list=(ListView)dialog.findViewById(R.id.listView);
		
		Button btn=(Button)dialog.findViewById(R.id.cancel);
		btn.setText("确定");
		btn.setBackgroundResource(R.drawable.button_sure);
		btn.setOnClickListener(new OnClickListener() {		
			public void onClick(View view) {
				List<String> res= new ArrayList<String>();
				for(int i=0;i<dataSource.size();i++){
					KeyValuePairs model=dataSource.get(i);
					if(model.getCheck()){
						res.add(model.getValue());
					}
				}
				// List.toString yields "[a, b]"; stripping the brackets leaves comma-separated
				// text, and brackets inside the values are stripped as well.
				view.setTag(res.size()>0?res.toString().replace("[", "").replace("]", ""):"");
				dialog.dismiss();
				callback.onClick(view);
			}
		});
		final SelectMultiAdapter adapter=new SelectMultiAdapter(context);
		adapter.setList(dataSource);
		list.setAdapter(adapter);		
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Uses the row id as the index into dataSource, so the adapter's ids must match
				// list positions.
				KeyValuePairs model=dataSource.get((int)id);
				model.setCheck(!model.getCheck());
				adapter.notifyDataSetChanged();
			}
		});	
		dialog.show();
	}
	
		
	public void Success(String message)
	{		
		window(message,R.drawable.icon_succeed,null,true);
	}
	
	
	public void Success(String message,View.OnClickListener click)
	{		
		window(message,R.drawable.icon_succeed,click,true);
	}
	
	public void Error(String message)
	{		
		window(message,R.drawable.icon_error,null,true);
	}
	
	public void Warning(String message)
	{		
		window(message,R.drawable.icon_warning,null,true);
	}
	
	public void Confirm(String message,View.OnClickListener click)
	{		
		window(message,R.drawable.icon_question,click,false);
	}
	
	/**
	 * Shared body of Success, Error, Warning and Confirm. resid picks the icon, and noCal hides
	 * the cancel button, so only Confirm offers cancel. OK runs click after dismissing, and cancel
	 * never calls it.
	 */
	public void window(String message,int resid,final View.OnClickListener click,Boolean noCal)
	{		
		final Dialog dialog = new Dialog(context,R.style.Choose);
		dialog.setContentView(R.layout.view_messagebox);
		ImageView imageView=(ImageView)dialog.findViewById(R.id.imgIcon);
		imageView.setBackgroundResource(resid);
		TextView textView=(TextView)dialog.findViewById(R.id.txtMessage);
		textView.setText(message);
		Button btnOK=(Button)dialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
				if(click!=null){click.onClick(view);}
			}
		});
		Button btnCal=(Button)dialog.findViewById(R.id.btnCal);
		btnCal.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();			
			}
		});
		if(noCal){
			btnCal.setVisibility(View.GONE);
		}else{
			btnCal.setVisibility(View.VISIBLE);
		}
		dialog.show();	
	}
	
    public void DatePicker(DatePickerDialog.OnDateSetListener callback)
    {
    	  // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the picker opens on
    	  // today.
    	  Calendar c = Calendar.getInstance(Locale.CHINA);
          c.setTime(new Date());
          int y = c.get(Calendar.YEAR);
          int m = c.get(Calendar.MONTH);
          int d = c.get(Calendar.DAY_OF_MONTH);
          DatePickerDialog dialog=new DatePickerDialog(context, callback, y, m, d);
          dialog.show();
    }
    
    public void TimePicker(TimePickerDialog.OnTimeSetListener callback)
    {
    	  Calendar c = Calendar.getInstance(Locale.CHINA);        
          c.setTime(new Date());
          int hour = c.get(Calendar.HOUR_OF_DAY);
          int minute = c.get(Calendar.MINUTE);
          // Opens on the current hour and minute in 24-hour mode.
          TimePickerDialog dialog=new TimePickerDialog(context,callback, hour, minute, true);
          dialog.show();
    }
}
