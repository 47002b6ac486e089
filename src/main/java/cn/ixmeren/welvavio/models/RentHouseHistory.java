/*
 * Holds the summary fields of one rental listing plus an extra Hid, with only getters and setters
 * and no derived values. Every field starts as null, including Tags, which has no default list. Id
 * is a String here, while RentHouseListData uses an int for Id and adds a generated OnlyId.
 */
package cn.ixmeren.welvavio.models;

import java.util.List;

public class RentHouseHistory {
    /**
     * A second identifier kept beside Id; nothing in this class relates the two.
     */
    private String Hid;
    private String Id;
    private String Title;
    private String Status;
    private String Room;
    private String Hall;
    private String Balcony;
    private String Toilet;
    private String RentPrice;
    private String Orientations;
    private String Estate;
    private String Size;
    private String Picture;
    /**
     * Has no initializer, so getTags returns null until setTags is called; callers must check
     * before iterating.
     */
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
        this.Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getRoom() {
        return Room;
    }

    public void setRoom(String room) {
        this.Room = room;
    }

    public String getHall() {
        return Hall;
    }

    public void setHall(String hall) {
        this.Hall = hall;
    }

    public String getBalcony() {
        return Balcony;
    }

    public void setBalcony(String balcony) {
        this.Balcony = balcony;
    }

    public String getToilet() {
        return Toilet;
    }

    public void setToilet(String toilet) {
        this.Toilet = toilet;
    }

    public String getRentPrice() {
        return RentPrice;
    }

    public void setRentPrice(String rentPrice) {
        this.RentPrice = rentPrice;
    }

    public String getOrientations() {
        return Orientations;
    }

    public void setOrientations(String orientations) {
        this.Orientations = orientations;
    }

    public String getEstate() {
        return Estate;
    }

    public void setEstate(String estate) {
        this.Estate = estate;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        this.Size = size;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        this.Tags = tags;
    }
}
