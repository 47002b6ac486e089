/*
 * Maps region levels one to six onto map zoom values and back. getZoom returns 20 for any level
 * without a case, including minDistrict.
 */
package com.welvavio.other;

public class MapLevel {
	// 缩放等级从头到尾
	public static final int province = 2;// 省级
	public static final int city = 3;// 市级
	public static final int district = 4;// 地区级
	public static final int subDistrict = 5;// 地区级
	public static final int contry = 1;// 国级
	public static final int minDistrict = 6;// 最小地域

	public static float getZoom(int level) {
		float zoom = 20;
		switch (level) {
		case contry:
			zoom = 6;
			break;
		case province:
			zoom = 8;
			break;
		case city:
			zoom = 13;
			break;
		case district:
			zoom = 14;
			break;
		case subDistrict:
			zoom = 18;
			break;
		default:
			break;
		}
		return zoom;
	}

	// 缩放等级从头到尾
	public static int getLevel(float zoom) {
		int level = minDistrict;
		for (int i = 1; i <= 6; i++) {
			if (zoom < getZoom(i + 1)) {
				level = i;
				break;
			}
		}
		return level;
	}

}
