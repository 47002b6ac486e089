/*
 * Holds one map marker's coordinates, name and listing count, and defines value equality over all
 * four fields so collections can compare whole result sets.
 */
package com.welvavio.models;

/**
 * 地图找房的一个点: 区域、片区或小区的坐标、名称和房源数;
 * 两个结果的四项都相同时相等, MapActivity 用 containsAll 判断是否要重绘
 */
public class MapResult {

	double Lat;//纬度
	double Lng;//经度
	String Name;//名称
	int Num;//房源数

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

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getNum() {
		return Num;
	}

	public void setNum(int num) {
		Num = num;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MapResult)) {
			return false;
		}
		MapResult other = (MapResult) o;
		// Double.compare treats 0.0 and -0.0 as different and NaN as equal to NaN, which matches
		// the bit patterns that hashCode uses.
		return Double.compare(Lat, other.Lat) == 0 && Double.compare(Lng, other.Lng) == 0
				&& Num == other.Num && (Name == null ? other.Name == null : Name.equals(other.Name));
	}

	@Override
	public int hashCode() {
		// The bits of both coordinates are mixed and folded to 32 bits, then the count and the
		// name's hash are added, so equal objects always share a hash.
		long bits = Double.doubleToLongBits(Lat) * 31 + Double.doubleToLongBits(Lng);
		return (int) (bits ^ (bits >>> 32)) * 31 + Num + (Name == null ? 0 : Name.hashCode());
	}
}
