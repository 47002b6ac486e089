/*
 * A mutable data holder for one agent's detail record, made of string fields with a plain getter
 * and setter each. Numbers such as score, service count and deal count are kept as text. getTags
 * supplies a stored empty list when none was set.
 */
package cn.ixmeren.welvavio.models;

import java.util.ArrayList;
import java.util.List;

public class AgentDetailData {


    /**
     * Id : 2
     * Score : 5.00
     * ServiceNumber : 0
     * DealNumber : 0
     * Level : 普通经纪人
     * Position : null
     * ServiceArea : null
     * IncumbencyTime : 1970-01-17 11:00:46
     * StoreCode : null
     * StoreName : null
     */

    private String Id;
    private String Name;
    private String Score;
    private String Picture;
    /**
     * Counts stay strings, so they must be parsed before comparing or adding.
     */
    private String ServiceNumber;
    private String Position;
    /**
     * Kept as the text received; nothing here parses the date.
     */
    private String IncumbencyTime;
    private String ServiceArea;
    private String Level;
    private String DealNumber;
    private String Phone;
    private String StoreCode;
    /**
     * region and smallArea start with a lowercase letter and have no getters or setters here, so
     * nothing in this class reads or writes them.
     */
    private String region;        //区域
    private String smallArea;     //小区
    private String StoreName;
    private List<String> Tags;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getServiceNumber() {
        return ServiceNumber;
    }

    public void setServiceNumber(String serviceNumber) {
        ServiceNumber = serviceNumber;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getIncumbencyTime() {
        return IncumbencyTime;
    }

    public void setIncumbencyTime(String incumbencyTime) {
        IncumbencyTime = incumbencyTime;
    }

    public String getServiceArea() {
        return ServiceArea;
    }

    public void setServiceArea(String serviceArea) {
        ServiceArea = serviceArea;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getDealNumber() {
        return DealNumber;
    }

    public void setDealNumber(String dealNumber) {
        DealNumber = dealNumber;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    /**
     * Declared to return Object although the field is a String, so callers must cast or call
     * toString; a null field gives null.
     */
    public Object getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }

    /**
     * Same Object return type as getStoreCode, over a String field.
     */
    public Object getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public List<String> getTags() {
        // Creates and stores an empty list on the first call, so the result is never null and
        // additions persist in this object.
        if (null == Tags)
            Tags = new ArrayList<>();
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }
}
