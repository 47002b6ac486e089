/*
 * LitePal record of one viewed item, identified by its type and item id.
 */
package cn.ixmeren.welvavio.models;

import java.util.Date;

import org.litepal.crud.DataSupport;

/**
 * 本地浏览记录(类型 + 条目 id), createTime 为记录创建时间
 */
public class Browse extends DataSupport {

    private String itemId;
    private String type;
    /**
     * Defaults to the time the object is constructed; the class offers no setter for it.
     */
    private Date createTime = new Date();

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getCreateTime() {
        return createTime;
    }
}
