/*
 * Lets the user pick a residential estate in the current city. initData loads the city's estates
 * from the local database into lists on a background thread, and each text change filters lists by
 * name substring into searchData, which backs the list view. Tapping a row caches the chosen
 * estate, returns its name and its region plus address to the caller with RESULT_OK, and closes
 * the database. The title's right button instead clears everything and returns result code 0.
 */
package com.welvavio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.welvavio.adapter.EstateAdapter;
import com.welvavio.common.Const;
import com.welvavio.common.DbHelper;
import com.welvavio.models.City;
import com.welvavio.models.Estate;

import java.util.ArrayList;

public class CommunityActivity extends BaseActivity implements AdapterView.OnItemClickListener
{

	private Button btn_search;
	private EditText et_search;
	private ListView listView;
	private EstateAdapter adapter;
	private DbHelper db;
	/**
	 * Written by the loader thread and read by the filter on the UI thread; volatile makes the
	 * replaced list reference visible across threads.
	 */
	public volatile ArrayList<Estate> lists = new ArrayList<Estate>();
	private ArrayList<Estate> searchData = new ArrayList<Estate>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Asks for the soft keyboard to be shown when the screen opens, for typing the search.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community);
		// Text-style title with no left action; the right label "清除" is bound to the overridden
		// SaveHander, which clears and leaves.
		initWithCommonTitle("小区选择", ButtonType.None, ButtonType.Save, null,
				"清除");
		initData();
		initWithView();

	}

	protected void initWithView()
	{
		btn_search = (Button) findViewById(R.id.btn_search);
		et_search = (EditText) findViewById(R.id.et_search);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new EstateAdapter(this);
		// The adapter is handed searchData itself, so filling or clearing that list and then
		// calling notifyDataSetChanged updates the rows.
		adapter.setList(searchData);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		et_search.setOnKeyListener(new View.OnKeyListener()
		{

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Returns false, so the key still reaches the EditText; on Enter the keyboard is
				// hidden if active, then the search runs.
				if (keyCode == KeyEvent.KEYCODE_ENTER)
				{
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive())
					{
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					doseach(et_search.getText().toString());
				}
				return false;
			}
		});
		et_search.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Each change rebuilds searchData, and an empty box leaves it empty, so rows
				// appear only while text is typed. Matching is a case-sensitive substring test
				// against the trimmed text; for example, " 花园" matches every name containing 花园.
				searchData.clear();
				if (s.length() > 0)
				{
					int size = lists.size();
					for (int i = 0; i < size; i++)
					{
						if (lists.get(i).getName()
								.contains(et_search.getText().toString().trim()))
						{
							searchData.add(lists.get(i));
							System.out.print("searchData" + lists.get(i).getName());
						}
					}
					adapter.setList(searchData);

				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable arg0)
			{
			}

		});
		btn_search.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				doseach(et_search.getText().toString());
			}
		});
	}

	/**
	 * 初始化查询数据
	 */
	public void initData()
	{
		db = new DbHelper(this);
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				// Finds the current city by name and takes the first match, then reads all estates
				// from that city's own table.
				City city = (City) db.selectCity("name=?", new String[]
				{ Const.currentCity.getName() }).get(0);
				lists = db.estateSelect(city.getTable(), null, null);
			}
		}).start();
	}

	/**
	 * 搜索当前选择的小区
	 * @param text
	 */
	private void doseach(String text)
	{

	}

	/**
	 * 清除动作
	 */
	@Override
	protected View.OnClickListener SaveHander()
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				et_search.setText("");
				Intent in = new Intent();
				lists.clear();
				searchData.clear();
				db.close();
				setResult(0, in);
				finish();
			}

		};
	}

	/**
	 * 选中小区并返回结果
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long index)
	{
		// Stores the chosen Estate under "CommunitySelected" for other screens, then puts its
		// address and name in the result intent.
		cache.setObject("CommunitySelected", searchData.get((int) index));
		Intent intent = new Intent(this, OwnerActivity.class);
		intent.putExtra("address", searchData.get(position).getRegion()
				+ " " + searchData.get(position).getAddr());
		intent.putExtra("CommunitySelected", searchData.get(position).getName());
		setResult(RESULT_OK, intent);
		lists.clear();
		searchData.clear();
		db.close();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		int repeatCount = event.getRepeatCount();
		if (keyCode == KeyEvent.KEYCODE_BACK && repeatCount == 0)
		{
			// The first Back press (no repeat) releases the database and the lists and closes with
			// no result. False is returned for every key, so the base class's double-press exit
			// never applies here.
			db.close();
			lists.clear();
			searchData.clear();
			finish();
		}
		return false;
	}
}
