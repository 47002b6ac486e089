/*
 * Holds a saved listing built in one constructor call. Only the id has accessors, so the other
 * values can be read only by code inside this package.
 */
package com.welvavio.models;

import java.util.List;

/**
 * 收藏的房源(MyCollectBiz 的示例数据), 由构造方法一次给定
 */
public class MyCollect {

	long Id;//Id
	String Title;//标题
	String Price;//价格
	String HouseType;//户型
	float Area;//面积
	int Floor;//楼层
	int TotalFloor;//总楼层
	/**
	 * Times are longs with no unit fixed here; whoever creates the object decides the unit.
	 */
	long CreateTime;//发布时间
	long UserId;//用户Id
	long CollectTime;//收藏时间
	List<String> Photos;//图片

	public MyCollect(long id, String title, String price, String houseType, float area, int floor,
			int totalFloor, long createTime, long userId, long collectTime, List<String> photos) {
		Id = id;
		Title = title;
		Price = price;
		HouseType = houseType;
		Area = area;
		Floor = floor;
		TotalFloor = totalFloor;
		CreateTime = createTime;
		UserId = userId;
		CollectTime = collectTime;
		Photos = photos;
	}

	public long getId() {
		return Id;
	}

	public void setId(long id) {
		Id = id;
	}
}
