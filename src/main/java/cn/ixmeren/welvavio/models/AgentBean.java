/*
 * A serializable, mutable data holder for an agent record: seven private fields, each with a
 * getter and a setter that read or write it directly and do nothing else.
 */
package cn.ixmeren.welvavio.models;

import java.io.Serializable;

public class AgentBean implements Serializable {

    private int Id;
    private String Name;
    /**
     * Typed Object, so the value keeps whatever runtime type it was given; callers must check that
     * type before treating it as a number or as text.
     */
    private Object Score;
    private String Picture;
    private String StoreName;
    private String Phone;
    private String FullName;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Object getScore() {
        return Score;
    }

    public void setScore(Object score) {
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

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }
}
