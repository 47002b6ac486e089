/*
 * Pairs the fields of one saved new-home entry with a local selection flag. FocusId is an int and
 * Id is a string; they are separate identifiers, and neither is derived from the other. Picture,
 * Estate, Address, BuildingSize and UnitPrice are strings kept as set.
 */
package cn.ixmeren.welvavio.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的新房. isChecked 为列表中的选中状态
 */
public class NewHouseCollectionData {

    /**
     * Not part of the entry's data; it is false on each new object and changes only through
     * setChecked.
     */
    private boolean isChecked;
    private int FocusId;
    private String Id;
    private String Picture;
    private String Estate;
    private String Address;
    private String BuildingSize;
    private String UnitPrice;
    /**
     * Starts empty and is returned by reference, so callers can append tags directly; setTags
     * replaces it with the given list.
     */
    private List<String> Tags = new ArrayList<>();

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getFocusId() {
        return FocusId;
    }

    public void setFocusId(int focusId) {
        FocusId = focusId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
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

    public String getBuildingSize() {
        return BuildingSize;
    }

    public void setBuildingSize(String buildingSize) {
        BuildingSize = buildingSize;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }
}
