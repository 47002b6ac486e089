/*
 * A LitePal model that also implements Serializable, so one object can be both stored and passed
 * between screens; its fields have plain accessors with no checks.
 */
package cn.ixmeren.welvavio.models;

import java.io.Serializable;
import java.util.Date;

import org.litepal.crud.DataSupport;

/**
 * 楼盘搜索结果, 也作为搜索历史存入数据库(按城市区分, createTime 为最近一次搜索时间)
 */
public class EstateSearch extends DataSupport implements Serializable {

    /**
     * 数据库 id, 由 LitePal 在保存时赋值
     */
    private long id;
    private String Name;
    private String City;
    /**
     * Null until it is set; nothing here fills it in, so callers must set it before saving.
     */
    private Date CreateTime;

    public long getId() {
        return id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public Date getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Date createTime) {
        CreateTime = createTime;
    }
}
