/*
 * Holds one listing shown under an estate on the map as a mutable bean. Room and Hall are int
 * counts, while Size and the three prices are strings stored exactly as the setter received them,
 * so any units or formatting come from the caller.
 */
package cn.ixmeren.welvavio.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图小区下的房源
 */
public class MapHouseBean {

    private int Id;
    private String Title;
    private String Estate;
    private int Room;
    private int Hall;
    private String Size;
    private String Orientations;
    private String Picture;
    private String SalePrice;
    private String UnitPrice;
    private String RentPrice;
    /**
     * Starts as an empty list, so getTags can be iterated without a null check until setTags
     * stores another list, which may be null.
     */
    private List<String> Tags = new ArrayList<>();

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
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

    public int getRoom() {
        return Room;
    }

    public void setRoom(int room) {
        Room = room;
    }

    public int getHall() {
        return Hall;
    }

    public void setHall(int hall) {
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

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(String salePrice) {
        SalePrice = salePrice;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getRentPrice() {
        return RentPrice;
    }

    public void setRentPrice(String rentPrice) {
        RentPrice = rentPrice;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes tags changes
     * this bean.
     */
    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }
}
