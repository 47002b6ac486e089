/*
 * Holds one saved second-hand listing for a collection list. It adds a local isChecked selection
 * flag to the listing fields and keeps an OnlyId that setId regenerates. getTags creates an empty
 * list lazily, so it never returns null, even after setTags(null).
 */
package cn.ixmeren.welvavio.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OldHouseCollectionData {
    /**
     * The selection state belongs to this object only. No setter resets it, so it survives setId
     * and every other field change.
     */
    private boolean isChecked; // 是否选中
    private String OnlyId = "";

    /**
     * FocusId is an int kept apart from the String Id. setId does not touch it, and OnlyId is
     * built from Id only.
     */
    private int FocusId;
    private String Id;
    private String Status;
    private String Title;
    private String City;
    private String UnitPrice;
    private String SalePrice;
    private String Orientations;
    private String Estate;
    private String Size;
    private String Room;
    private String Hall;
    private String Picture;
    private List<String> Tags;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getOnlyId() {
        return OnlyId;
    }

    public void setOnlyId(String onlyId) {
        OnlyId = onlyId;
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

    /**
     * Also rebuilds OnlyId as the id text followed by two random draws, one from 0 to 9999 and one
     * from 0 to 9. Id "7" with draws 4021 and 8 gives "740218". A null id becomes the text "null",
     * so null with draws 12 and 3 gives "null123".
     */
    public void setId(String id) {
        Id = id;
        setOnlyId("" + id + new Random().nextInt(10000) + new Random().nextInt(10));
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

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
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

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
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

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    /**
     * Assigns a new empty list the first time Tags is found null, and later calls return that same
     * list, so callers may add to it. A later setTags(null) is undone on the next call.
     */
    public List<String> getTags() {
        if (Tags == null) {
            Tags = new ArrayList<>();
        }
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }
}
