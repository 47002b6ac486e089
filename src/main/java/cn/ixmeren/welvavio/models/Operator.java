/*
 * Describes one operations staff member with getters and setters: id, name, phone, sex flag, type,
 * picture, store name and store code. Implementing Serializable lets it be written out whole.
 * toString renders all eight fields on one line.
 */
package cn.ixmeren.welvavio.models;

import java.io.Serializable;

/**
 * 各运营人员数据类
 */

public class Operator implements Serializable {

    private int Id;
    private String Name;
    private String Phone;
    /**
     * Defaults to false when never set, so an unset record reads as not IsMan.
     */
    private boolean IsMan;
    private String Type;
    private String Picture;
    private String StoreName;
    private String StoreCode;

    /**
     * String fields are wrapped in single quotes; Id and IsMan are not. For example, Id 3 and Name
     * "A" start the output as Operator{Id=3, Name='A'. A null string field prints as 'null' inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "Operator{" +
                "Id=" + Id +
                ", Name='" + Name + '\'' +
                ", Phone='" + Phone + '\'' +
                ", IsMan=" + IsMan +
                ", Type='" + Type + '\'' +
                ", Picture='" + Picture + '\'' +
                ", StoreName='" + StoreName + '\'' +
                ", StoreCode='" + StoreCode + '\'' +
                '}';
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public boolean isIsMan() {
        return IsMan;
    }

    public void setIsMan(boolean man) {
        IsMan = man;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }
}
