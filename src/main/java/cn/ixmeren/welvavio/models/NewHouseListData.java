/*
 * Holds one row of a new-house listing with getters and setters, and derives two things: an OnlyId
 * rebuilt on each setId call, and the hasVRUrl flag. Tags starts as an empty list and OnlyId as an
 * empty string, so both are non-null on a new instance until a setter replaces them.
 */
package cn.ixmeren.welvavio.models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NewHouseListData {
    private int Id;
    /**
     * Defaults to "" rather than null, so it reads as a string even if setId was never called.
     * setOnlyId can overwrite it directly, and the next setId replaces that value.
     */
    private String OnlyId = "";

    private String Estate;
    private String Deliverytype;
    private String Address;
    private String UnitPrice;
    private String BuildingSize;
    private String Picture;
    private String Room;
    private String Hall;
    private String Orientations;
    private String VRUrl;
    private List<String> Tags = new ArrayList<>();

    public int getId() {
        return Id;
    }

    /**
     * Each call also replaces OnlyId with the id followed by two random draws, one from 0 to 9999
     * and one from 0 to 9, joined as decimal text. For example, id 42 with draws 137 and 5 gives
     * "421375". The result has no fixed width, so it cannot be split back into its parts. Calling
     * setId twice with the same id will usually give a different OnlyId.
     */
    public void setId(int id) {
        Id = id;
        setOnlyId(String.valueOf(id) + new Random().nextInt(10000) + new Random().nextInt(10));
    }

    public String getOnlyId() {
        return OnlyId;
    }

    public void setOnlyId(String onlyId) {
        OnlyId = onlyId;
    }

    public String getEstate() {
        return Estate;
    }

    public void setEstate(String estate) {
        Estate = estate;
    }

    public String getDeliverytype() {
        return Deliverytype;
    }

    public void setDeliverytype(String deliverytype) {
        Deliverytype = deliverytype;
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

    public String getVRUrl() {
        return VRUrl;
    }

    public void setVRUrl(String VRUrl) {
        this.VRUrl = VRUrl;
    }

    /**
     * True only for a VRUrl that is neither null nor empty, the same test as
     * NewHouseDetailData.hasVRUrl. A whitespace-only link counts as present.
     */
    public boolean hasVRUrl(){
        return !TextUtils.isEmpty(VRUrl);
    }
}
