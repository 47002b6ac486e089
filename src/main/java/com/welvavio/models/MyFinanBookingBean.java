/*
 * Adds a list id and a loan type to the booking detail, so one class serves both a list row and
 * its detail.
 */
package com.welvavio.models;

/**
 * 我的贷款预约列表的一行(MyFinanBookingActivity): 预约详情之外再有 Id 和贷款类型
 */
public class MyFinanBookingBean extends MyBookingDetailBean {

	int Id;//Id
	String LoanType;//贷款类型

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getLoanType() {
		return LoanType;
	}

	public void setLoanType(String loanType) {
		LoanType = loanType;
	}
}
