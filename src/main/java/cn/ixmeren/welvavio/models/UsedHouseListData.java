/*
 * Holds one entry of a house listing with plain getters and setters, plus two derived values: a
 * subtitle string and OnlyId. setId fills OnlyId with the numeric id followed by random digits. Id
 * and OnlyId stay paired only when the id goes through setId; setOnlyId can overwrite OnlyId
 * independently.
 */
package cn.ixmeren.welvavio.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UsedHouseListData {
    private List<String> Tags = new ArrayList<>();
    private int Id;
    private String Status;
    private String Title;
    private String UnitPrice;
    private String SalePrice;
    private String Orientations;
    private String Estate;
    private String Size;
    private String Room;
    private String Hall;
    private String Picture;

    /**
     * OnlyId stays "" until setId or setOnlyId runs.
     */
    private String OnlyId = "";

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
        // Concatenates, as text, the id, a random number from 0 to 9999 and one from 0 to 9. For
        // id 42 with draws 317 and 5, OnlyId becomes "423175". The random parts have no fixed
        // width, so the length varies, and each call replaces OnlyId with a fresh value.
        setOnlyId(String.valueOf(id) + new Random().nextInt(10000) + new Random().nextInt(10));
    }

    public String getOnlyId() {
        return OnlyId;
    }

    public void setOnlyId(String onlyId) {
        OnlyId = onlyId;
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

    /**
     * Uses the same format as the detail model's subtitle: Room "2", Hall "1", Size "60",
     * Orientations "北" and Estate "E2" give "2室1厅/60㎡/北/E2". Any missing part appears as the text
     * "null".
     */
    public String getSubTitleUnit(){
        return new StringBuffer()
                .append(getRoom())
                .append("室")
                .append(getHall())
                .append("厅")
                .append("/")
                .append(getSize())
                .append("㎡")
                .append("/")
                .append(getOrientations())
                .append("/")
                .append(getEstate())
                .toString();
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

}
