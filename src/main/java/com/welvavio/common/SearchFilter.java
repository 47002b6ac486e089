/*
 * Builds drop-down PopupWindows under an anchor view for picking a search condition. It offers
 * either a single list of strings, or a two-column picker where the left column picks a group from
 * a List of string arrays and the right column shows that group. Each show method first fills dm
 * with the screen metrics, then opens a dimming overlay through initHidePopupWindow, then opens
 * the picker; closing the picker also closes the overlay. Row taps close the popup and report the
 * chosen index and string through SearchFilterListener. The chosen left group lives in the static
 * leftIndex, so every instance shares it, and each two-column show resets it to 0.
 */
package com.welvavio.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.welvavio.R;
import com.welvavio.adapter.SearchCommonAdapter;
import com.welvavio.adapter.SearchFRecordAdapter;
import com.welvavio.adapter.SearchFilterAdapter;
import com.welvavio.other.SearchFilterListener;

import java.util.List;

/**
 * 搜索条件管理
 */
public class SearchFilter {
	private Context context;
	/**
	 * The picker from the latest show call. The row listeners and the dismiss listener read this
	 * field, not a local, so they act on whichever popup was opened last.
	 */
	private PopupWindow popWindow;
	/**
	 * Dimming overlay under the picker. Each initHidePopupWindow call replaces it, and the
	 * picker's dismiss listener closes it.
	 */
	private PopupWindow popWindow_hide;
	private Window window;
	/**
	 * Screen metrics filled at the start of each show method. initHidePopupWindow reads them, so
	 * it must run after that fill.
	 */
	private DisplayMetrics dm;
	private static int leftIndex = 0;

	public SearchFilter(Context context, Window window) {
		this.context = context;
		this.window = window;
	}

	/**
	 * 公共简单窗口
	 * 
	 * @param v
	 */
	public void showCommonWindow(final View v, final String[] source, final SearchFilterListener listener) {
		dm = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);
		LayoutInflater controlInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View view = controlInflater.inflate(R.layout.view_search_price, null, false);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		SearchCommonAdapter adapter = new SearchCommonAdapter(context);
		adapter.setList(source);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long index) {
				popWindow.dismiss();
				if (listener != null) {
					int i = (int) index;
					String result = source[(int) index];
					listener.onCallBack(i, result);
				}
			}
		});

		// dm has just been filled, which this call needs to size the overlay. The overlay is
		// opened before the picker.
		initHidePopupWindow(v);
		// Full screen width, with a height equal to the summed row heights from getListViewHeight.
		// For example, four 50 px rows with 1 px dividers give 200 + 3 = 203 px.
		popWindow = new PopupWindow(view, dm.widthPixels, getListViewHeight(listView), true);
		// A background drawable is set so that touches outside the popup and the back key can
		// dismiss it.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setAnimationStyle(R.style.AnimationToUpDown);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		// The overlay spans from the anchor's bottom edge to the screen bottom; the picker drops 1
		// px below that edge, over it.
		popWindow.showAsDropDown(v, 0, 1);
		popWindow.update();
		// Closing the picker by any route (row tap, outside touch or back key) also removes the
		// overlay.
		popWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				popWindow_hide.dismiss();
			}

		});
	}

	/**
	 * 多条件选择窗口
	 * 
	 * @param v
	 */
	public void showFilterWindow(final View v, final String[] menu, final List<String[]> source, final SearchFilterListener listener) {
		// the right list starts on the first group
		leftIndex = 0;
		dm = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);
		LayoutInflater controlInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View view = controlInflater.inflate(R.layout.view_search_filter, null, false);
		final ListView leftListView = (ListView) view.findViewById(R.id.leftListView);
		final ListView rightListView = (ListView) view.findViewById(R.id.rightListView);
		final SearchFilterAdapter adapterLeft = new SearchFilterAdapter(context);
		adapterLeft.setList(menu);
		final SearchFilterAdapter adapterRight = new SearchFilterAdapter(context);
		// The right column opens on group 0, matching leftIndex = 0. An empty source list throws
		// IndexOutOfBoundsException here.
		adapterRight.setList(source.get(0));
		leftListView.setAdapter(adapterLeft);
		setListViewHeightBasedOnChildren(leftListView, adapterLeft);
		leftListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long index) {
				int i = (int) index;
				// Stored so the right-column listener knows which group its rows belong to.
				leftIndex = i;
				adapterRight.setList(source.get(i));
				// The height is recomputed because the new group may have a different row count.
				setListViewHeightBasedOnChildren(rightListView, adapterRight);
				adapterRight.notifyDataSetChanged();
			}
		});
		rightListView.setAdapter(adapterRight);
		setListViewHeightBasedOnChildren(rightListView, adapterRight);
		rightListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long index) {
				popWindow.dismiss();
				if (listener != null) {
					int i = (int) index;
					// Uses the group last chosen on the left, so a right tap before any left tap
					// reads group 0.
					String result = source.get(leftIndex)[(int) index];
					listener.onCallBack2(leftIndex, i, result);
				}
			}
		});

		initHidePopupWindow(v);
		// Fixed 500 px popup height, unlike the common window. The column heights set by
		// setListViewHeightBasedOnChildren sit inside it.
		popWindow = new PopupWindow(view, dm.widthPixels, 500, true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setAnimationStyle(R.style.AnimationToUpDown);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.showAsDropDown(v, 0, 1);
		popWindow.update();
		popWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				popWindow_hide.dismiss();
			}
		});
	}

	/**
	 * 多条件选择窗口
	 * 
	 * @param v
	 */
	public void showFRecordWindow(final View v, final String[] menu, final List<String[]> source, final SearchFilterListener listener) {
		// the right list starts on the first group
		leftIndex = 0;
		dm = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);
		LayoutInflater controlInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View view = controlInflater.inflate(R.layout.view_search_filter, null, false);
		final ListView leftListView = (ListView) view.findViewById(R.id.leftListView);
		final ListView rightListView = (ListView) view.findViewById(R.id.rightListView);
		final SearchFRecordAdapter adapterLeft = new SearchFRecordAdapter(context);
		adapterLeft.setList(menu);
		final SearchFRecordAdapter adapterRight = new SearchFRecordAdapter(context);
		// The group index is passed to the adapter along with that group's rows.
		adapterRight.setList(source.get(0), 0);
		leftListView.setAdapter(adapterLeft);
		setListViewHeightBasedOnChildren(leftListView, adapterLeft);
		leftListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long index) {
				int i = (int) index;
				leftIndex = i;

				// Records the newly chosen group, with -1 as its item, through the adapter's
				// static method before the left rows are rebuilt.
				SearchFRecordAdapter.addSelectIndex(leftIndex, -1);

				// Detaching and reattaching the adapter makes the ListView drop and recreate every
				// row, so the rows pick up the recorded selection.
				leftListView.setAdapter(null);
				leftListView.setAdapter(adapterLeft);
				setListViewHeightBasedOnChildren(leftListView, adapterLeft);

				// The right adapter gets the new group's rows and index, then is reattached in the
				// same way.
				adapterRight.setList(source.get(i), leftIndex);

				rightListView.setAdapter(null);
				rightListView.setAdapter(adapterRight);
				setListViewHeightBasedOnChildren(rightListView, adapterRight);
				
			}
		});
		rightListView.setAdapter(adapterRight);
		setListViewHeightBasedOnChildren(rightListView, adapterRight);
		rightListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long index) {
				popWindow.dismiss();
				if (listener != null) {
					int i = (int) index;
					String result = source.get(leftIndex)[(int) index];
					listener.onCallBack2(leftIndex, i, result);

					// The picked (group, item) pair is recorded after the callback, and only when
					// a listener is present. A later rebuild of these adapters can then reflect
					// it.
					SearchFRecordAdapter.addSelectIndex(leftIndex, i);
				}
			}
		});

		initHidePopupWindow(v);
		popWindow = new PopupWindow(view, dm.widthPixels, 500, true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setAnimationStyle(R.style.AnimationToUpDown);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.showAsDropDown(v, 0, 1);
		popWindow.update();
		popWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				popWindow_hide.dismiss();
			}
		});
	}

	private void initHidePopupWindow(View v) {
		// Opens a tinted, full-width popup covering the area from the anchor's bottom edge to the
		// screen bottom. For example, an anchor at y 200 with height 80 on a 1920 px screen gives
		// zHeight 1640. Shown with bottom gravity, its top then sits at 280.
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int y = location[1];
		y = y + v.getHeight();

		int zHeight = dm.heightPixels - y;
		TextView view1 = new TextView(context);
		view1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Colour in #AARRGGBB form with partial alpha, so the content under the overlay shows
		// through dimmed.
		view1.setBackgroundColor(Color.parseColor("#86222222"));
		popWindow_hide = new PopupWindow(view1, dm.widthPixels, zHeight, true);
		popWindow_hide.setBackgroundDrawable(new BitmapDrawable());
		popWindow_hide.setFocusable(true);
		popWindow_hide.setOutsideTouchable(true);
		popWindow_hide.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
		popWindow_hide.update();
	}

	/**
	 * 计算listView高度
	 * @param listView
	 * @return 
	 */
	public int getListViewHeight(ListView listView) {
		// Builds every row fresh through getView, sums their unbounded measured heights plus the
		// dividers between rows, and writes the total into the list's layout params. It then
		// returns that total, or 0 for a null list.
		int height = 0;
		if (listView != null) {
			ListAdapter mAdapter = listView.getAdapter();
			int totalHeight = 0;
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View mView = mAdapter.getView(i, null, listView);
				mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				totalHeight += mView.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + listView.getDividerHeight() * (mAdapter.getCount() - 1);
			listView.setLayoutParams(params);
			listView.requestLayout();
			return params.height;
		}
		return height;
	}

	/**
	 * 设置listview高度
	 * @param listView
	 * @param adapter
	 */
	public void setListViewHeightBasedOnChildren(ListView listView, BaseAdapter adapter) {
		// Without an adapter, the list keeps its current height.
		if (adapter == null)
			return;
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The height is the rows plus count - 1 dividers. For example, three 40 px rows with 2 px
		// dividers give 120 + 4 = 124.
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
		// The cast requires the list's parent to supply MarginLayoutParams, or it throws
		// ClassCastException. Each call sets 10 px margins on every side.
		MarginLayoutParams mMarginLayoutParams = (MarginLayoutParams) params;
		mMarginLayoutParams.setMargins(10, 10, 10, 10);
		listView.setLayoutParams(params);
	}
}
