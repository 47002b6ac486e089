/*
 * Holds one development with its name, area, average price, cover image, coordinates and list of
 * layouts; Type tells a list whether an entry is a development or a layout.
 */
package com.welvavio.models;

import java.util.List;

/**
 * 新房列表中的楼盘(Type 1), 带它的户型列表; 户型 HouseType 继承它(Type 2), 两者在 NewHouseAdapter 中排成一个列表
 */
public class NewHouse {

	int Type;//1 楼盘, 2 户型
	/**
	 * HouseType keeps its own HouseId, so this Id remains the development's id in both classes.
	 */
	long Id;//楼盘Id
	String EstateName;//楼盘名
	String Address;//区域
	String AveragePrice;//均价
	String FrontCover;//封面图
	double Lat;//纬度
	double Lng;//经度
	/**
	 * Stored as given and may stay null, so use getTypesCount rather than calling size on it
	 * directly.
	 */
	List<HouseType> Types;//户型

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public long getId() {
		return Id;
	}

	public void setId(long id) {
		Id = id;
	}

	public String getEstateName() {
		return EstateName;
	}

	public void setEstateName(String estateName) {
		EstateName = estateName;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getAveragePrice() {
		return AveragePrice;
	}

	public void setAveragePrice(String averagePrice) {
		AveragePrice = averagePrice;
	}

	public String getFrontCover() {
		return FrontCover;
	}

	public void setFrontCover(String frontCover) {
		FrontCover = frontCover;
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

	public List<HouseType> getTypes() {
		return Types;
	}

	public void setTypes(List<HouseType> types) {
		Types = types;
	}

	/**
	 * 户型数, 未设置户型时为 0
	 */
	public int getTypesCount() {
		// A null list counts as zero, so a development with no layouts set reports 0 rather than
		// throwing.
		return Types == null ? 0 : Types.size();
	}
}
