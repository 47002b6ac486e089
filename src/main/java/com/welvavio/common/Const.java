/*
 * Holds app-wide static values: server addresses, extra key names, operation-type codes, fixed
 * option lists and relative API paths. Several fields are not final, so any class can reassign
 * them and every reader sees the change.
 */
package com.welvavio.common;

import com.welvavio.models.City;

public class Const {
	/**
	 * 全局常量
	 */
	public static String serverUrl = "http://203.0.113.20:8080/by/mobile/api/mobelApi.action";

	public static int time = 60;
	
	/**
	 * Computed once when the class loads, from the host manager's resource base plus "uploads/". A
	 * later change of host does not update it.
	 */
	public static final String COMMENT_IMG_URL = cn.ixmeren.welvavio.common.others.HostManager.get().getResource() + "uploads/";;
	
	public static String[] ProcessList = {"", "",""};
	
	/**
	 * 当前城市
	 */
	public static City currentCity = new City();

	/**
	 * 标志位类别
	 * **************************************************************************************
	 * ****
	 */
	public static final String EXTRA_OP_TYPE = "opType";
	public static final String EXTRA_BANK="mybank";
//	收藏
	public static final String EXTRA_MYCOLLECT="mycollect ";
	
	/**
	 * The codes are distinct, so a received value can be compared against each one to choose the
	 * operation. -1 lies outside the 1 to 4 range used by the real operations.
	 */
	public static final int OP_TYPE_UNKNOW = -1;
	public static final int OP_TYPE_ADD = 1;
	public static final int OP_TYPE_UPDATE = 2;
	public static final int OP_TYPE_VIEW = 3;
	public static final int OP_TYPE_DELETE = 4;

	/**
	 * 个人信息资料 数据
	 * **************************************************************************
	 * ********************
	 */
	public static final String[] PersonSex = new String[] { "先生", "女士" };

	/**
	 * 成交登记
	 * **************************************************************************************
	 * ****
	 */
	public static final String DEMAND_URL = "api/Demand/MyDemand";
	public static final String[] TransactionType = new String[] { "新房", "租房", "二手房" };
	public static final String[] HouseType = new String[] { "普通住宅", "写字楼", "商铺",
			"别墅" };
	public static final String[] Decoration = new String[] { "毛坯", "简装", "中装","精装", "豪装" };
	
	
	
	
	/**
	 * These are relative paths, of the kind AsyncHttpManager.post appends to its serverUrl.
	 */
	public static final String SEARCH_NEWHOUSE = "api/House/Mobile";
	
	public static final String SEARCH_OLDHOUSE = "api/SecondHouse/Mobile";
	public static final String SEARCH_RENTHOUSE = "api/HouseRent/Mobile";
	
	public static final String MAP_SEARCH_OLDHOUSE = "api/SecondHouse/Mobile/InMap";
	public static final String MAP_SEARCH_RENTHOUSE = "api/RentHouse/Mobile/InMap";
	/**
	 * id  如：/61
	 */
	public static final String DETAIL_OLDHOUSE = "api/SecondHouse/Mobile/";
	/**
	 * Detail paths end in a slash so an id can be appended directly; for example, DETAIL_NEWHOUSE
	 * plus 61 gives "api/NewHouse/61".
	 */
	public static final String DETAIL_RENTHOUSE = "api/HouseRent/Mobile/";
	public static final String DETAIL_NEWHOUSE = "api/NewHouse/";
	public static final String DETAIL_NEWHOUSE_TYPE = "api/HouseType/";
	
}
