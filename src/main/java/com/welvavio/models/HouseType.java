/*
 * Describes one layout of a new development and extends NewHouse, so it also carries the
 * development's id, name, address and coordinates. Its own Name and Price fields sit beside the
 * inherited ones rather than replacing them, and its Area is a double, unlike House.
 */
package com.welvavio.models;

/**
 * 新房户型: 继承 NewHouse 以带上所属楼盘的 Id、名称、地址和坐标
 */
public class HouseType extends NewHouse {

	/**
	 * This is separate from the inherited Id, which stays the id of the development.
	 */
	long HouseId;//户型Id
	String Name;//如 2房1厅1卫
	double Area;//面积
	String Price;//总价
	int Room;//室
	int Hall;//厅
	int Toilet;//卫
	String[] Tag;//标签
	/**
	 * The counts of units on sale and sold are independent; nothing here derives one from the
	 * other.
	 */
	int Selling;//在售套数
	int Selled;//已售套数

	public long getHouseId() {
		return HouseId;
	}

	public void setHouseId(long houseId) {
		HouseId = houseId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public double getArea() {
		return Area;
	}

	public void setArea(double area) {
		Area = area;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public int getRoom() {
		return Room;
	}

	public void setRoom(int room) {
		Room = room;
	}

	public int getHall() {
		return Hall;
	}

	public void setHall(int hall) {
		Hall = hall;
	}

	public int getToilet() {
		return Toilet;
	}

	public void setToilet(int toilet) {
		Toilet = toilet;
	}

	public String[] getTag() {
		return Tag;
	}

	public void setTag(String[] tag) {
		Tag = tag;
	}

	public int getSelling() {
		return Selling;
	}

	public void setSelling(int selling) {
		Selling = selling;
	}

	public int getSelled() {
		return Selled;
	}

	public void setSelled(int selled) {
		Selled = selled;
	}
}
