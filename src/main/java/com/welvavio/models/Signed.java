/*
 * Holds one signed contract whose values are fixed at construction and read only through getters,
 * since there are no setters.
 */
package com.welvavio.models;

/**
 * 已签约合同(SignedActivity 的示例数据), 由构造方法一次给定
 */
public class Signed {

	int Id;//Id
	String Title;//合同编号
	String Status;//状态
	String Address;//地址
	String Price;//价格
	String HouseType;//户型
	String Area;//面积
	String Toword;//朝向
	String Manager;//客服
	String Phone;//客服电话
	/**
	 * Extra is stored but has no getter, so only code in this package can read it.
	 */
	String Extra;//其他

	/**
	 * Arguments follow field order, and every value except the id is a string, so price and area
	 * stay display text.
	 */
	public Signed(int id, String title, String status, String address, String price, String houseType,
			String area, String toword, String manager, String phone, String extra) {
		Id = id;
		Title = title;
		Status = status;
		Address = address;
		Price = price;
		HouseType = houseType;
		Area = area;
		Toword = toword;
		Manager = manager;
		Phone = phone;
		Extra = extra;
	}

	public int getId() {
		return Id;
	}

	public String getTitle() {
		return Title;
	}

	public String getStatus() {
		return Status;
	}

	public String getAddress() {
		return Address;
	}

	public String getPrice() {
		return Price;
	}

	public String getHouseType() {
		return HouseType;
	}

	public String getArea() {
		return Area;
	}

	public String getToword() {
		return Toword;
	}

	public String getManager() {
		return Manager;
	}

	public String getPhone() {
		return Phone;
	}
}
