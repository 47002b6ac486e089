/*
 * Holds one row of a rental listing result. Calling setId also generates OnlyId from the id plus
 * two random numbers, and getSubTitleUnit builds a single-line subtitle from the room, hall, size,
 * orientation and estate fields. Scalar fields other than Id and OnlyId start as null, and Tags
 * starts as an empty list.
 */
package cn.ixmeren.welvavio.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RentHouseListData {
    /**
     * An int, unlike the String ids in the other listing classes, so it reads 0 until set.
     */
    private int Id;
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
    private List<String> Tags = new ArrayList<>();
    /**
     * Stays "" until setId or setOnlyId runs; calling setOnlyId after setId overwrites the
     * generated value.
     */
    private String OnlyId = "";

    public int getId() {
        return Id;
    }

    /**
     * Builds OnlyId from the id's decimal text, then a random number from 0 to 9999, then one from
     * 0 to 9, with no padding. For example, id 42 with draws 317 and 5 gives "423175". Each call
     * draws again, so setting the same id twice usually yields a different OnlyId.
     */
    public void setId(int id) {
        Id = id;
        setOnlyId(String.valueOf(id)
                + new Random().nextInt(10000)
                + new Random().nextInt(10));
    }

    public String getOnlyId() {
        return OnlyId;
    }

    public void setOnlyId(String onlyId) {
        OnlyId = onlyId;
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

    /**
     * Joins room and hall, then size, orientation and estate, with "/" between the groups; Balcony
     * and Toilet are left out. For example, Room "2", Hall "1", Size "76", Orientations "N" and
     * Estate "E" give "2室1厅/76㎡/N/E". A null part appears as "null".
     */
    public String getSubTitleUnit() {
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

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        this.Tags = tags;
    }
}
