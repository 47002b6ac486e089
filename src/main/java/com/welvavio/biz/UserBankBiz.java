/*
 * Stores bank cards in an in-memory list that starts empty. Each added card gets the next id from
 * a counter, so the first Add assigns 1.
 */
package com.welvavio.biz;

import com.welvavio.models.UserBank;

import java.util.ArrayList;

public class UserBankBiz {
	long id = 0;
	long userId = 1;
	private ArrayList<UserBank> userBanks;

	public ArrayList<UserBank> getUserBanks() {
		return userBanks;
	}

	public void addAll(ArrayList<UserBank> userBanks) {
		this.userBanks.addAll(userBanks);
	}

	public UserBank getUserBank(long id) {
		UserBank bank = null;
		for (UserBank userbank : userBanks) {
			if (userbank.getId() == id) {
				bank = userbank;
				break;
			}
		}
		return bank;
	}

	public void Edit(UserBank bank) {
		int size = userBanks.size();
		for (int i = 0; i < size; i++) {
			if (userBanks.get(i).getId() == bank.getId()) {
				userBanks.set(i, bank);
			}
		}
	}

	public void Add(UserBank bank) {
		id++;
		bank.setId(id);
		userBanks.add(bank);
	}

	/**
	 * Looks the card up by id first. When no id matches, the lookup gives null, and that null is
	 * what gets passed to remove.
	 */
	public void delete(long id) {
		UserBank bank = this.getUserBank(id);
		userBanks.remove(bank);
	}

	public void clear() {
		userBanks.clear();
	}

	public UserBankBiz() {
		if (userBanks == null) {
			userBanks = new ArrayList<UserBank>();
		}
	}
}
