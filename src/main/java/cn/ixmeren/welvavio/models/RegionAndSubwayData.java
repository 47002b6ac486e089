package cn.ixmeren.welvavio.models;

/**
 * 城区及地铁数据请求的结果, 数据存入数据库, 回调不带内容
 */
public class RegionAndSubwayData {

}
