/*
 * Plain data holder for one of the user's entrusted listings, with text fields for identity,
 * status, pricing and display, plus a list of tags. Each field is read and written through a
 * matching getter and setter, with no checks.
 */
package cn.ixmeren.welvavio.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的委托
 */
public class EntrustData {

    private String Id;
    private String Status;
    private String Title;
    private String Description;
    /**
     * Both prices are strings, so this class does no number parsing or formatting.
     */
    private String ShowPrice;
    private String UnitPrice;
    private String Thumbnail;
    /**
     * The only field with a default, an empty list, so getTags doesn't return null unless setTags
     * was given null.
     */
    private List<String> Tags = new ArrayList<>();

    public String getId() {
        return Id;
    }

    public void setId(String id) {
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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getShowPrice() {
        return ShowPrice;
    }

    public void setShowPrice(String showPrice) {
        ShowPrice = showPrice;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }
}
