/*
 * Stores one search keyword as a LitePal row. name, type and city are strings and createTime is a
 * Date, all null until set, while id can only be read here.
 */
package cn.ixmeren.welvavio.models;

import java.util.Date;

import org.litepal.crud.DataSupport;

/**
 * 房源关键字搜索历史, 按城市区分, type 为 二手房/新房/租房, createTime 为最近一次搜索时间
 */
public class SearchHistory extends DataSupport {

    /**
     * 数据库 id, 由 LitePal 在保存时赋值
     */
    private long id;
    private String name;
    private String type;
    private String city;
    private Date createTime;

    /**
     * There is no setter for id, so code here cannot change it; an object that has not been saved
     * reads 0.
     */
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
