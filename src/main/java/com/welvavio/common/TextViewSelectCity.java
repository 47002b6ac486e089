/*
 * TextView that, when tapped, opens an AlertDialog listing cityList and puts the chosen entry into
 * its own text.
 */
package com.welvavio.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 控件 - 可点击选择城市控件
 *
 */
public class TextViewSelectCity extends TextView {
	/**
	 * Default choices, replaced by setDataSouce.
	 */
	private String[] cityList = new String[]{"南宁","柳州","桂林","来宾"}; 
	/**
	 * Only this two-argument constructor exists, the one used when the view is inflated from
	 * layout XML.
	 */
	public TextViewSelectCity(Context context, AttributeSet attrs) {
		super(context, attrs);
		InitTextView(context);
	}
	
	private void InitTextView(final Context context){
        this.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				 AlertDialog.Builder builder = new AlertDialog.Builder(context);  
		         builder.setItems(cityList,new DialogInterface.OnClickListener(){  
                      @Override  
                      public void onClick(DialogInterface arg0, int arg1) {  
                    	  TextViewSelectCity.this.setText(cityList[arg1]);
                      }  
                 });  
		         builder.show();
			}
        });
	}
	
	/**
	 * Takes effect on the next tap, because each click builds the dialog from this field.
	 */
	public void setDataSouce(String[] list){
		this.cityList = list;
	}
	
}
