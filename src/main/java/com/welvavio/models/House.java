/*
 * Holds one house listing used in lists, saved rows and the detail screen: ids, the category and
 * detail type, display text fields, and coordinates as doubles. It is Serializable so it can
 * travel in an Intent, and every field is a primitive or a string, so the default mechanism covers
 * all of it.
 */
package com.welvavio.models;

import java.io.Serializable;

/**
 * 房源: 二手房、出租房、新房(楼盘或户型)的列表项, 也是收藏和约看清单(DbHelper)中的一行;
 * 放入 Intent 传给 HouseDetailActivity, 所以是 Serializable
 */
public class House implements Serializable {

	/**
	 * Ids are int here while NewHouse uses long, so a new-house id copied into this field must fit
	 * in an int.
	 */
	int Id;//Id
	int Category;//类别: 出租/二手房/新房, 新房户型为户型Id
	int Type;//详情页: 0 二手/出租, 1 新房楼盘, 2 新房户型
	String Title;//标题
	String Name;//小区名
	String ImgUrl;//封面图
	String HouseType;//户型
	String UpdateTime;//发布时间
	/**
	 * Price, area, tags, orientation and floor are free text for display; nothing here parses or
	 * validates them.
	 */
	String Price;//价格
	String Tags;//标签
	String Area;//面积
	String Toword;//朝向
	String FloorLevel;//楼层
	String Address;//地址
	/**
	 * Coordinates default to 0.0 when never set, which a map would place where the equator meets
	 * the prime meridian.
	 */
	double Lat;//纬度
	double Lng;//经度

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getCategory() {
		return Category;
	}

	public void setCategory(int category) {
		Category = category;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getHouseType() {
		return HouseType;
	}

	public void setHouseType(String houseType) {
		HouseType = houseType;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getTags() {
		return Tags;
	}

	public void setTags(String tags) {
		Tags = tags;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}

	public String getToword() {
		return Toword;
	}

	public void setToword(String toword) {
		Toword = toword;
	}

	public String getFloorLevel() {
		return FloorLevel;
	}

	public void setFloorLevel(String floorLevel) {
		FloorLevel = floorLevel;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public double getLat() {
		return Lat;
	}

	public void setLat(double lat) {
		Lat = lat;
	}

	public double getLng() {
		return Lng;
	}

	public void setLng(double lng) {
		Lng = lng;
	}
}
