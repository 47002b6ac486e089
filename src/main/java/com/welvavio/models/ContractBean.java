/*
 * Holds one loan contract as a mutable bean: the product, the addresses, status, amount, term,
 * commission figures, the financer, contract image paths, and the linked agent and customer. All
 * money and term values are strings, so any formatting or arithmetic is left to the caller. The
 * agent and customer references start null, unlike MyBookingDetailBean, so readers must check them
 * before use.
 */
package com.welvavio.models;

import java.util.List;

/**
 * 贷款合同(MyContractActivity)
 */
public class ContractBean {

	String Id;//Id
	String CreateTime;//创建时间
	String ProductId;//产品Id
	String ProductName;//产品名
	String ProductPhoto;//产品图片
	String HouseAddress;//房产地址
	String WorkAddress;//工作地址
	String Status;//状态
	String Remark;//备注
	String Amount;//金额
	String Years;//期限
	/**
	 * The three commission fields are stored separately, and nothing here keeps the unreceived
	 * amount equal to receivable minus received, so whoever fills them must keep them consistent.
	 */
	String CommissionsReceivable;//应收佣金
	String CommissionsReceived;//已收佣金
	String UnCommission;//未收佣金
	String Financer;//金融专员
	/**
	 * The list is stored by reference as given, so getFiles returns that same list, and it is null
	 * until set.
	 */
	List<String> Files;//合同图片
	/**
	 * Stays null until setAgent is called; the same goes for customer below.
	 */
	Agent agent;//置业顾问
	Customer customer;//客户

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getProductId() {
		return ProductId;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getProductPhoto() {
		return ProductPhoto;
	}

	public void setProductPhoto(String productPhoto) {
		ProductPhoto = productPhoto;
	}

	public String getHouseAddress() {
		return HouseAddress;
	}

	public void setHouseAddress(String houseAddress) {
		HouseAddress = houseAddress;
	}

	public String getWorkAddress() {
		return WorkAddress;
	}

	public void setWorkAddress(String workAddress) {
		WorkAddress = workAddress;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getYears() {
		return Years;
	}

	public void setYears(String years) {
		Years = years;
	}

	public String getCommissionsReceivable() {
		return CommissionsReceivable;
	}

	public void setCommissionsReceivable(String commissionsReceivable) {
		CommissionsReceivable = commissionsReceivable;
	}

	public String getCommissionsReceived() {
		return CommissionsReceived;
	}

	public void setCommissionsReceived(String commissionsReceived) {
		CommissionsReceived = commissionsReceived;
	}

	public String getUnCommission() {
		return UnCommission;
	}

	public void setUnCommission(String unCommission) {
		UnCommission = unCommission;
	}

	public String getFinancer() {
		return Financer;
	}

	public void setFinancer(String financer) {
		Financer = financer;
	}

	public List<String> getFiles() {
		return Files;
	}

	public void setFiles(List<String> files) {
		Files = files;
	}

	public Agent getAgent() {
		return agent;
	}

	public void setAgent(Agent agent) {
		this.agent = agent;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
}
