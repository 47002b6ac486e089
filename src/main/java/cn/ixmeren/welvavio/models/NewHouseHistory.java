/*
 * Plain holder for one entry of a new-house history list: eleven fields, each with a getter and
 * setter, and no derived values. Unlike NewHouseListData it builds no OnlyId and has no VR link.
 * Its Tags is not initialised, so getTags returns null until setTags is called.
 */
package cn.ixmeren.welvavio.models;

import java.util.List;

public class NewHouseHistory {

    /**
     * Hid is stored next to Id and is independent of it. No method here derives one from the
     * other.
     */
    private String Hid;
    private String Id;
    private String Estate;
    private String Address;
    private String UnitPrice;
    private String BuildingSize;
    private String Picture;
    private String Room;
    private String Hall;
    /**
     * Orientations is a String here, whereas SurroundingHouseBean in NewHouseDetailData types the
     * same-named field as Object. Values copied between the two need converting.
     */
    private String Orientations;
    private List<String> Tags;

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

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getBuildingSize() {
        return BuildingSize;
    }

    public void setBuildingSize(String buildingSize) {
        BuildingSize = buildingSize;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getRoom() {
        return Room;
    }

    public void setRoom(String room) {
        Room = room;
    }

    public String getHall() {
        return Hall;
    }

    public void setHall(String hall) {
        Hall = hall;
    }

    public String getOrientations() {
        return Orientations;
    }

    public void setOrientations(String orientations) {
        Orientations = orientations;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }
}
