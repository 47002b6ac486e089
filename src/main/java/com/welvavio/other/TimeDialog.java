/*
 * Shows a dialog with two pickers, one for a day range and one for a part of the day. Each pick is
 * written into timeData. Confirm dismisses the dialog, attaches timeData as the clicked view's tag
 * and forwards the click to the listener given to the constructor, while cancel only dismisses.
 * Lists passed to the constructor replace the defaults only when they are non-empty, and onCreate
 * fills any list still empty with built-in entries.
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
 * 选择时间对话框
 */
public class TimeDialog extends Dialog {

	private Button btn_cancel, btn_suer;

	private PickerView time_pv, section_pv;

	/**
	 * Both lists start empty. The shorter constructor leaves them empty, so onCreate fills them
	 * with defaults.
	 */
	List<String> time = new ArrayList<String>();
	List<String> section = new ArrayList<String>();

	private View.OnClickListener onClickListener;
	private String[] timeData;

	public TimeDialog(Context context, View.OnClickListener onClickListener) {
		super(context);
		this.onClickListener = onClickListener;
	}

	public TimeDialog(Context context, List<String> time,
			List<String> section, View.OnClickListener onClickListener) {
		super(context);
		this.onClickListener = onClickListener;
		// A null or empty list keeps the empty default. A non-empty list is used as is and is not
		// modified by onCreate.
		if (null != time && time.size() > 0) {
			this.time = time;
		}
		if (null != section && section.size() > 0) {
			this.section = section;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.view_time_select);

		time_pv = (PickerView) findViewById(R.id.time_pv);
		section_pv = (PickerView) findViewById(R.id.section_pv);

		btn_suer = (Button) findViewById(R.id.btn_time_sure);
		btn_cancel = (Button) findViewById(R.id.btn_time_cancel);
		btn_suer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// The tag is the live timeData array holding the current day-range and section
				// choices.
				v.setTag(timeData);
				onClickListener.onClick(v);
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Two default day ranges are added only when no caller list was used.
		if (time.size() == 0) {
			time.add("周一到周五");
			time.add("周六到周日");
		}

		time_pv.setData(time);
		time_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				timeData[0] = text;
			}
		});

		// Four default sections are added only when no caller list was used.
		if (section.size() == 0) {
			section.add("全天");
			section.add("上午");
			section.add("中午");
			section.add("下午");
		}
		// Seeded with the first entry of each list, so confirming without moving a picker reports
		// those entries. get(0) is safe here because both lists are non-empty at this point.
		timeData = new String[] { time.get(0), section.get(0) };
		section_pv.setData(section);
		section_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				timeData[1] = text;
			}
		});

		// Shows the first entry of each picker, matching the values seeded into timeData.
		time_pv.setSelected(0);
		section_pv.setSelected(0);
	}

}
