/*
 * Holds one estate row with its name, coordinates, address, and the city, region and section it
 * sits in, all as strings read and written through accessors.
 */
package com.welvavio.models;

/**
 * 小区: 本地城市小区表(DbHelper)中的一行
 */
public class Estate {

	String Name;//名称
	/**
	 * Longitude and latitude are text here, while House and NewHouse keep them as doubles, so
	 * copying between these classes needs parsing.
	 */
	String Lng;//经度
	String Lat;//纬度
	String Addr;//地址
	String City;//城市
	String Region;//区域
	String Section;//片区

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getLng() {
		return Lng;
	}

	public void setLng(String lng) {
		Lng = lng;
	}

	public String getLat() {
		return Lat;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	public String getAddr() {
		return Addr;
	}

	public void setAddr(String addr) {
		Addr = addr;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getRegion() {
		return Region;
	}

	public void setRegion(String region) {
		Region = region;
	}

	public String getSection() {
		return Section;
	}

	public void setSection(String section) {
		Section = section;
	}
}
