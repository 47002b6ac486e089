/*
 * Shows a dialog with three pickers for rooms, halls and bathrooms, each offering counts one to
 * six. Every picker's select listener writes its text into one slot of houseData. The confirm
 * button dismisses the dialog, attaches that array as the clicked view's tag and forwards the
 * click to the listener given to the constructor. Cancel, or a touch outside the dialog, only
 * dismisses it and reports nothing.
 */
package com.welvavio.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.ixmeren.common.view.PickerView;

import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择户型对话框
 */
public class HouseDialog extends Dialog {

	private Button btn_cancel, btn_suer;

	private PickerView house_pv, office_pv, toilet_pv;

	private View.OnClickListener onClickListener;

	/**
	 * Starts equal to the first item of each picker, so confirming without moving any picker still
	 * reports these three values. The same array is attached on every confirm, so a receiver that
	 * keeps it sees any later picks.
	 */
	private String[] houseData = new String[] { "1房", "1厅", "1卫" };

	public HouseDialog(Context context, View.OnClickListener onClickListener) {
		super(context);
		this.onClickListener = onClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.view_home_select);

		btn_suer = (Button) findViewById(R.id.btn_sure);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		house_pv = (PickerView) findViewById(R.id.house_pv);
		office_pv = (PickerView) findViewById(R.id.office_pv);
		toilet_pv = (PickerView) findViewById(R.id.toilet_pv);
		final List<String> house = new ArrayList<String>();
		final List<String> office = new ArrayList<String>();
		final List<String> toilet = new ArrayList<String>();

		btn_suer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// The receiver reads the choice back with v.getTag() and casts it to String[].
				v.setTag(houseData);
				onClickListener.onClick(v);
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Labels are the count followed by a unit, so i = 3 gives "3房" for rooms; the other two
		// loops do the same for halls and bathrooms.
		for (int i = 1; i <= 6; i++) {
			house.add(i + "房");
		}
		for (int i = 1; i <= 6; i++) {
			office.add(i + "厅");
		}
		for (int i = 1; i <= 6; i++) {
			toilet.add(i + "卫");
		}
		house_pv.setData(house);
		house_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				houseData[0] = text;
			}
		});
		office_pv.setData(office);
		office_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				houseData[1] = text;
			}
		});
		toilet_pv.setData(toilet);
		toilet_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				houseData[2] = text;
			}
		});
		// Shows the first item of each picker, which matches the initial contents of houseData.
		house_pv.setSelected(0);
		office_pv.setSelected(0);
		toilet_pv.setSelected(0);
	}
}
