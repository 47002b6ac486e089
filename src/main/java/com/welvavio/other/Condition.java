/*
 * Mutable holder for a map search filter: a level, a sort key, region names from province down,
 * visible map bounds and a price range.
 */
package com.welvavio.other;

import com.amap.api.maps2d.model.LatLngBounds;

public class Condition {

	public int level;

	public String orderBy;
	public String province;
	public String city;
	public String district;
	public String subDistrict;
	public String minDistrict;

	public LatLngBounds bounds;

	public int fromPrice;
	public int toPrice;

}
