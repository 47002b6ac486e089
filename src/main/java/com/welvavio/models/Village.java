/*
 * Holds one estate's id, code, name and address; setVillage sets all four at once, and there are
 * no single-field setters.
 */
package com.welvavio.models;

/**
 * 小区(SelectVillageActivity 的示例数据)
 */
public class Village {

	int Id;//Id
	String Code;//编号
	String Name;//名称
	String Address;//地址

	public void setVillage(int id, String code, String name, String address) {
		Id = id;
		Code = code;
		Name = name;
		Address = address;
	}

	public int getId() {
		return Id;
	}

	public String getCode() {
		return Code;
	}

	public String getName() {
		return Name;
	}

	public String getAddress() {
		return Address;
	}
}
