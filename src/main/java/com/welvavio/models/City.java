/*
 * Carries one city's name, address, coordinates, the sources of its estate and school data, and
 * the name of its estate table, all as strings set and read through plain accessors.
 */
package com.welvavio.models;

/**
 * 城市: 本地城市表(DbHelper)中的一行; Table 是该城市小区表的表名
 */
public class City {

	String Name;//名称
	String Url;//地址
	/**
	 * Coordinates are kept as text here, so callers must parse them before any numeric use such as
	 * placing a map marker.
	 */
	String Lng;//经度
	String Lat;//纬度
	String JsonUrl;//小区数据
	String JsonSchool;//学校数据
	String Table;//小区表名

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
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

	public String getJsonUrl() {
		return JsonUrl;
	}

	public void setJsonUrl(String jsonUrl) {
		JsonUrl = jsonUrl;
	}

	public String getJsonSchool() {
		return JsonSchool;
	}

	public void setJsonSchool(String jsonSchool) {
		JsonSchool = jsonSchool;
	}

	public String getTable() {
		return Table;
	}

	public void setTable(String table) {
		Table = table;
	}
}
