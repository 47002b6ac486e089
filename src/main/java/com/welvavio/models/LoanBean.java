/*
 * Holds one loan product with its name, amount, term, repayment method, rate, disbursement time,
 * age rule, materials, remarks, contact phone, photo and loan type. It is Serializable so it can
 * be put into an Intent, and every field is an int or a string, so the default mechanism
 * serializes all of it.
 */
package com.welvavio.models;

import java.io.Serializable;

/**
 * 贷款产品; 放入 Intent 传给详情和申请页面, 所以是 Serializable
 */
public class LoanBean implements Serializable {

	/**
	 * This is the only numeric field; every other value, including the amount and the rate, is
	 * display text that callers must parse before any calculation.
	 */
	int Id;//Id
	String Title;//名称
	String LoanAmount;//贷款额度
	String LoanYear;//贷款期限
	String RepaymentMethod;//还款方式
	String LoanInterest;//利率
	String AppLoan;//放款时间
	String AgeLimit;//年龄要求
	String RequiredMaterials;//所需材料
	String Remark;//备注
	/**
	 * Phone and photo are passed through as strings; nothing here checks their format.
	 */
	String Phone;//电话
	String Photo;//图片
	String LoanType;//贷款类型

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getLoanAmount() {
		return LoanAmount;
	}

	public void setLoanAmount(String loanAmount) {
		LoanAmount = loanAmount;
	}

	public String getLoanYear() {
		return LoanYear;
	}

	public void setLoanYear(String loanYear) {
		LoanYear = loanYear;
	}

	public String getRepaymentMethod() {
		return RepaymentMethod;
	}

	public void setRepaymentMethod(String repaymentMethod) {
		RepaymentMethod = repaymentMethod;
	}

	public String getLoanInterest() {
		return LoanInterest;
	}

	public void setLoanInterest(String loanInterest) {
		LoanInterest = loanInterest;
	}

	public String getAppLoan() {
		return AppLoan;
	}

	public void setAppLoan(String appLoan) {
		AppLoan = appLoan;
	}

	public String getAgeLimit() {
		return AgeLimit;
	}

	public void setAgeLimit(String ageLimit) {
		AgeLimit = ageLimit;
	}

	public String getRequiredMaterials() {
		return RequiredMaterials;
	}

	public void setRequiredMaterials(String requiredMaterials) {
		RequiredMaterials = requiredMaterials;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getPhoto() {
		return Photo;
	}

	public void setPhoto(String photo) {
		Photo = photo;
	}

	public String getLoanType() {
		return LoanType;
	}

	public void setLoanType(String loanType) {
		LoanType = loanType;
	}
}
