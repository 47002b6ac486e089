/*
 * Stores one entry of community history with the same String fields as CommunityData plus an extra
 * Hid, but without the focus id or checked flag. Every value, ids and sizes included, is a String
 * passed through its getter and setter unchanged, so building age carries no suffix or fallback
 * here, unlike in CommunityDetailsBean.
 */
package cn.ixmeren.welvavio.models;

public class CommunityHistory {
    /**
     * A second String identifier kept beside Id; nothing here links or compares the two.
     */
    private String Hid;
    private String Id;
    private String Estate;
    private String Address;
    private String BuildingAge;
    private String FloorType;
    /**
     * Price and size bounds stay raw Strings, so any formatting is left to whatever displays them.
     */
    private String UnitPrice;
    private String MinSize;
    private String MaxSize;
    private String Picture;

    public String getHid() {
        return Hid;
    }

    public void setHid(String hid) {
        Hid = hid;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getEstate() {
        return Estate;
    }

    public void setEstate(String estate) {
        Estate = estate;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getBuildingAge() {
        return BuildingAge;
    }

    public void setBuildingAge(String buildingAge) {
        BuildingAge = buildingAge;
    }

    public String getFloorType() {
        return FloorType;
    }

    public void setFloorType(String floorType) {
        FloorType = floorType;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getMinSize() {
        return MinSize;
    }

    public void setMinSize(String minSize) {
        MinSize = minSize;
    }

    public String getMaxSize() {
        return MaxSize;
    }

    public void setMaxSize(String maxSize) {
        MaxSize = maxSize;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }
}
