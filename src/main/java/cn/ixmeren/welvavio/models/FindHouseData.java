/*
 * Holds one house listing's attributes with a getter and setter for each: room, hall, toilet and
 * balcony counts, size, prices as text, estate, status, tags and pictures. It also carries a total
 * count. Values are stored as given, with no parsing or checks.
 */
package cn.ixmeren.welvavio.models;

import java.util.List;

/**
 * Apart from total, the fields match Home.SellHouseBean by name and type, but the two classes are
 * separate. A field added to one is not carried to the other.
 */
public class FindHouseData {

    /**
     * The int counts read 0 when never set, which cannot be told apart from a real zero.
     */
    private int Balcony;
    private String Decoration;
    private String Estate;
    private int Hall;
    private String HouseShape;
    private int Id;
    private String Orientations;
    private String Picture;
    private int Room;
    /**
     * SalePrice and UnitPrice are text, so nothing here formats them or compares them as numbers.
     */
    private String SalePrice;
    private int Size;
    private String Status;
    private String Title;
    private int Toilet;
    private String UnitPrice;
    /**
     * Tags and Pictures stay null until set. The getters return the stored list itself, so changes
     * a caller makes to it show up in this object.
     */
    private List<String> Tags;
    private List<String> Pictures;

    /**
     * total sits beside the per-listing fields in every instance; the class itself neither fills
     * nor reads it beyond its accessors.
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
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

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(String salePrice) {
        SalePrice = salePrice;
    }

    public String getDecoration() {
        return Decoration;
    }

    public void setDecoration(String decoration) {
        Decoration = decoration;
    }

    public String getOrientations() {
        return Orientations;
    }

    public void setOrientations(String orientations) {
        Orientations = orientations;
    }

    public String getEstate() {
        return Estate;
    }

    public void setEstate(String estate) {
        Estate = estate;
    }

    public int getSize() {
        return Size;
    }

    public void setSize(int size) {
        Size = size;
    }

    public String getProperty() {
        return Property;
    }

    public void setProperty(String property) {
        Property = property;
    }

    /**
     * Property is declared after its accessors, which Java allows. Like the other text fields, it
     * stays null until setProperty runs.
     */
    private String Property;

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

    public int getBalcony() {
        return Balcony;
    }

    public void setBalcony(int balcony) {
        Balcony = balcony;
    }

    public int getToilet() {
        return Toilet;
    }

    public void setToilet(int toilet) {
        Toilet = toilet;
    }

    public String getHouseShape() {
        return HouseShape;
    }

    public void setHouseShape(String houseShape) {
        HouseShape = houseShape;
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
        Tags = tags;
    }

    public List<String> getPictures() {
        return Pictures;
    }

    public void setPictures(List<String> pictures) {
        Pictures = pictures;
    }
}
