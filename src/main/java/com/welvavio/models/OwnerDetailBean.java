/*
 * Holds one owner's listing request: the estate name, address, status, sale and rent price ranges,
 * the request number and time, plus the agent handling it and the owner.
 */
package com.welvavio.models;

/**
 * 业主委托详情(OwnerDetailActivity)
 */
public class OwnerDetailBean {

	int Id;//Id
	String Name;//小区名
	String Address;//地址
	String Status;//状态
	/**
	 * The sale and rent bounds are four separate strings; nothing here checks that a minimum is
	 * not above its maximum.
	 */
	String MinSellPrice;//最低售价
	String MaxSellPrice;//最高售价
	String MinRentPrice;//最低租金
	String MaxRentPrice;//最高租金
	String TrustNum;//委托编号
	String TrustTime;//委托时间
	/**
	 * 置业顾问和业主; 先建好, 由 OwnerDetailActivity 逐项填入
	 */
	Agent agent = new Agent();
	/**
	 * Created together with the bean, like the agent above; there is no setter, so the owner is
	 * filled in place through the setters Customer inherits.
	 */
	Customer owner = new Customer();

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getMinSellPrice() {
		return MinSellPrice;
	}

	public void setMinSellPrice(String minSellPrice) {
		MinSellPrice = minSellPrice;
	}

	public String getMaxSellPrice() {
		return MaxSellPrice;
	}

	public void setMaxSellPrice(String maxSellPrice) {
		MaxSellPrice = maxSellPrice;
	}

	public String getMinRentPrice() {
		return MinRentPrice;
	}

	public void setMinRentPrice(String minRentPrice) {
		MinRentPrice = minRentPrice;
	}

	public String getMaxRentPrice() {
		return MaxRentPrice;
	}

	public void setMaxRentPrice(String maxRentPrice) {
		MaxRentPrice = maxRentPrice;
	}

	public String getTrustNum() {
		return TrustNum;
	}

	public void setTrustNum(String trustNum) {
		TrustNum = trustNum;
	}

	public String getTrustTime() {
		return TrustTime;
	}

	public void setTrustTime(String trustTime) {
		TrustTime = trustTime;
	}

	/**
	 * Returns the same instance on each call, so changes made through it stay on this bean.
	 */
	public Agent getAgent() {
		return agent;
	}

	public Customer getOwner() {
		return owner;
	}
}
