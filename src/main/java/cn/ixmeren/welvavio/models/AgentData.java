/*
 * A mutable data holder for an agent list entry, with every value kept as a string. Setting Id
 * also regenerates OnlyId from it. getTags creates an empty list on first use, so callers can add
 * to it directly.
 */
package cn.ixmeren.welvavio.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AgentData {

    private String Id;
    private String Name;
    private String Score;
    private String Picture;
    private String StoreName;
    private String ServiceNumber; //    "ServiceNumber":"0",
    private String Position; //"Position":null,
    private List<String> Tags;
    private String Phone;
    /**
     * Stays an empty string until setId or setOnlyId runs.
     */
    private String OnlyId = "";

    public String getOnlyId() {
        return OnlyId;
    }

    public void setOnlyId(String onlyId) {
        OnlyId = onlyId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
        // Appends two random numbers as decimal text, the first in 0–9999 and the second in 0–9:
        // id "7" with draws 123 and 4 gives "71234". Different draws can produce the same text,
        // and calling setId again replaces OnlyId.
        setOnlyId(id + new Random().nextInt(10000) + new Random().nextInt(10));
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

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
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

    public List<String> getTags() {
        // The new list is stored, so later calls return the same instance and additions persist.
        if (null == Tags)
            Tags = new ArrayList<>();
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
