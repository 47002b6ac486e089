/*
 * Feeds a list view with one row per saved bank card, showing a bank logo, the bank name, and the
 * card's last three digits followed by its mode. setUserBanks and changeDataSet replace the
 * backing list and turn null into an empty list, so getCount, getItem and getView never meet null.
 * changeDataSet also tells the attached view to redraw.
 */
package com.welvavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvavio.R;
import com.welvavio.models.UserBank;

import java.util.ArrayList;

public class UserBankAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<UserBank> userBanks;

	public void setUserBanks(ArrayList<UserBank> userBanks) {

		if (userBanks != null)
			this.userBanks = userBanks;
		else
			this.userBanks = new ArrayList<UserBank>();

	}

	public UserBankAdapter(Context context, ArrayList<UserBank> userBanks) {

		inflater = LayoutInflater.from(context);
		setUserBanks(userBanks);
	}

	@Override
	public int getCount() {
		return userBanks.size();
	}

	@Override
	public Object getItem(int position) {
		return userBanks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the card's own id, not its position in the list.
		return userBanks.get(position).getId();
	}

	/**
	 * 替换数据刷新
	 * 
	 * @param userBanks
	 */
	public void changeDataSet(ArrayList<UserBank> userBanks) {
		setUserBanks(userBanks);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.cell_bank_item, null);

		ImageView ivIcon = (ImageView) view.findViewById(R.id.ivBankIcon);
		TextView tvName = (TextView) view.findViewById(R.id.tvName);
		TextView tvCard = (TextView) view.findViewById(R.id.tvCard);

		UserBank bank = userBanks.get(position);

		ivIcon.setImageResource(getBankIcon(bank.getBankType()));

		tvName.setText(bank.getBankName());

		// Shows the last three characters of the card number; for example, "6222021234" gives
		// "234". The number needs at least three characters, or substring throws.
		tvCard.setText("尾号为" + bank.getCardNO().substring(bank.getCardNO().length() - 3)
				+ "  " + bank.getBankMode());

		return view;
	}

	/**
	 * Maps a bank code, matched without regard to case, to its logo drawable. A code that is not
	 * listed returns 0.
	 */
	private int getBankIcon(String bankType) {
		int bankIcon = 0;
		switch (bankType.toLowerCase()) {
		case "abc":// 农业银行
			bankIcon = R.drawable.abc;
			break;
		case "boc":
			bankIcon = R.drawable.boc;
			break;
		case "icbc":
			bankIcon = R.drawable.icbc;
			break;
		case "ccb":
			bankIcon = R.drawable.ccb;
			break;
		case "bcm":
			bankIcon = R.drawable.bcm;
			break;
		case "cmb":
			bankIcon = R.drawable.cmb;
			break;
		case "ceb":
			bankIcon = R.drawable.ceb;
			break;
		case "cmbc":
			bankIcon = R.drawable.cmbc;
			break;
		case "citic":
			bankIcon = R.drawable.citic;
			break;
		case "cib":
			bankIcon = R.drawable.cib;
			break;
		}
		return bankIcon;
	}
}
