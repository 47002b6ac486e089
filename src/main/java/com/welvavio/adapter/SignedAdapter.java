/*
 * Shows signed contracts, one freshly inflated row per call, with the contract fields put into
 * labels using fixed prefixes or a unit suffix. Each row has two buttons that open the process
 * screen and the evaluation screen; neither passes any data about the row. The list is never null:
 * the constructor starts it empty and setSignedList puts an empty list in place of null.
 * changeDataSet swaps the list and notifies the view to redraw.
 */
package com.welvavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvavio.EvaluationActivity;
import com.welvavio.ProcessActivity;
import com.welvavio.R;
import com.welvavio.models.Signed;

import java.util.ArrayList;

public class SignedAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Signed> listSigned;
	private Context context;
	
	/**
	 * Null becomes a new empty list, so getCount and getItem never see a null list. This method
	 * does not notify the view; changeDataSet does.
	 */
	public void setSignedList(ArrayList<Signed> list){
		if (list != null) {
			listSigned = list;
		}
		else{
			listSigned = new ArrayList<Signed>();
		}
	}
	
	public SignedAdapter(Context context){
		inflater = LayoutInflater.from(context);
		listSigned = new ArrayList<Signed>();
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return listSigned.size();
	}

	@Override
	public Object getItem(int position) {
		return listSigned.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id comes from the contract's own id rather than from its position.
		return listSigned.get(position).getId();
	}
	
	public void changeDataSet(ArrayList<Signed> list){
		setSignedList(list);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View item = null;
		// A new row is inflated on every call and convertView is ignored, so fresh button
		// listeners are attached to fresh buttons each time.
		item = inflater.inflate(R.layout.cell_signed, null);
		
			ImageView view = (ImageView)item.findViewById(R.id.iv_cover);
			TextView tv_title = (TextView)item.findViewById(R.id.tv_title);
			TextView tv_address = (TextView)item.findViewById(R.id.tv_address);
			TextView tv_status = (TextView)item.findViewById(R.id.tv_status);
			TextView tv_price = (TextView)item.findViewById(R.id.tv_price);
			TextView tv_houseType = (TextView)item.findViewById(R.id.tv_houseType);
			TextView tv_area = (TextView)item.findViewById(R.id.tv_area);
			TextView tv_toword = (TextView)item.findViewById(R.id.tv_toword);
			TextView tv_manger = (TextView)item.findViewById(R.id.tv_manger);
			TextView tv_phone = (TextView)item.findViewById(R.id.tv_phone);
			
			Button btn_pro = (Button)item.findViewById(R.id.btn_pro);
			btn_pro.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context,ProcessActivity.class);
					context.startActivity(intent);
				}
			});
			
			Button btn_comment = (Button)item.findViewById(R.id.btn_comment);
			btn_comment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context,EvaluationActivity.class);
					context.startActivity(intent);
				}
			});

			Signed model = listSigned.get(position);
			tv_address.setText(model.getAddress());
			tv_status.setText(model.getStatus());
			// String.format with %s prints "null" for a null field value. For example, an area of
			// "89" is shown with the square-metre sign appended.
			tv_title.setText(String.format("合同编号:%s", model.getTitle()));
			tv_price.setText(model.getPrice());
			tv_houseType.setText(model.getHouseType());
			tv_area.setText(String.format("%s㎡", model.getArea()));
			tv_toword.setText(model.getToword());
			tv_manger.setText(String.format("客服:%s", model.getManager()));
			tv_phone.setText(String.format("电话:%s", model.getPhone()));
			
			
		return item;
	}

}
