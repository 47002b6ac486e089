/*
 * Pairs the fields of one saved rental with a local selection flag. Unlike MapHouseBean, Room and
 * Hall are strings here, and Status is a string too, so any counting or comparing needs parsing
 * first. Tags starts as an empty list that its getter returns by reference.
 */
package cn.ixmeren.welvavio.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的租房. isChecked 为列表中的选中状态
 */
public class RentHouseCollectionData {

    /**
     * Not a listing field; it is false on each new object and changes only through setChecked.
     */
    private boolean isChecked;
    /**
     * FocusId is an int and Id is a string; they are two separate identifiers, each with its own
     * getter and setter, and neither is derived from the other.
     */
    private int FocusId;
    private String Id;
    private String Status;
    private String Title;
    private String Estate;
    private String Room;
    private String Hall;
    private String Size;
    private String Orientations;
    private String RentPrice;
    private String Picture;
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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getEstate() {
        return Estate;
    }

    public void setEstate(String estate) {
        Estate = estate;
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

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getOrientations() {
        return Orientations;
    }

    public void setOrientations(String orientations) {
        Orientations = orientations;
    }

    public String getRentPrice() {
        return RentPrice;
    }

    public void setRentPrice(String rentPrice) {
        RentPrice = rentPrice;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    /**
     * Returns the live list, so changes a caller makes stay on this bean.
     */
    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }
}
