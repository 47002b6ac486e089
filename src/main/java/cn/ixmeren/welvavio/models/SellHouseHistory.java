/*
 * Holds the summary of one sale listing plus an extra Hid, with only getters and setters and no
 * derived text. It carries both a unit price and a total sale price, the property and house shape
 * fields, a single Picture and a Pictures list. Both lists have no initializer, so they return
 * null until set.
 */
package cn.ixmeren.welvavio.models;

import java.util.List;

public class SellHouseHistory {
    /**
     * A second identifier kept beside Id; nothing here links the two.
     */
    private String Hid;
    private String Id;
    private String Status;
    private String Title;
    /**
     * Kept apart from SalePrice as a raw string; nothing here derives one price from the other or
     * checks that they agree.
     */
    private String UnitPrice;
    private String SalePrice;
    private String Decoration;
    private String Orientations;
    private String Estate;
    private String Size;
    private String Property;
    private String Room;
    private String Hall;
    private String Balcony;
    private String Toilet;
    private String HouseShape;
    /**
     * A single picture path kept apart from the Pictures list; nothing keeps it in step with that
     * list.
     */
    private String Picture;
    /**
     * No default list, so getTags returns null until setTags runs.
     */
    private List<String> Tags;

    /**
     * Also starts as null, unlike the empty-list defaults in the rental detail classes.
     */
    private List<String> Pictures;

    public String getHid() {
        return Hid;
    }

    public void setHid(String hid) {
        Hid = hid;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String UnitPrice) {
        this.UnitPrice = UnitPrice;
    }

    public String getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(String SalePrice) {
        this.SalePrice = SalePrice;
    }

    public String getDecoration() {
        return Decoration;
    }

    public void setDecoration(String Decoration) {
        this.Decoration = Decoration;
    }

    public String getOrientations() {
        return Orientations;
    }

    public void setOrientations(String Orientations) {
        this.Orientations = Orientations;
    }

    public String getEstate() {
        return Estate;
    }

    public void setEstate(String Estate) {
        this.Estate = Estate;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String Size) {
        this.Size = Size;
    }

    public String getProperty() {
        return Property;
    }

    public void setProperty(String Property) {
        this.Property = Property;
    }

    public String getRoom() {
        return Room;
    }

    public void setRoom(String Room) {
        this.Room = Room;
    }

    public String getHall() {
        return Hall;
    }

    public void setHall(String Hall) {
        this.Hall = Hall;
    }

    public String getBalcony() {
        return Balcony;
    }

    public void setBalcony(String Balcony) {
        this.Balcony = Balcony;
    }

    public String getToilet() {
        return Toilet;
    }

    public void setToilet(String Toilet) {
        this.Toilet = Toilet;
    }

    public String getHouseShape() {
        return HouseShape;
    }

    public void setHouseShape(String HouseShape) {
        this.HouseShape = HouseShape;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String Picture) {
        this.Picture = Picture;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> Tags) {
        this.Tags = Tags;
    }

    public List<String> getPictures() {
        return Pictures;
    }

    public void setPictures(List<String> pictures) {
        Pictures = pictures;
    }
}
