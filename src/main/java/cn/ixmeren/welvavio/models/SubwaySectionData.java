/*
 * A LitePal model, because it extends DataSupport, for one subway section. It holds a section id,
 * a parent id, a name and string coordinates, with plain getters and setters.
 */
package cn.ixmeren.welvavio.models;

import org.litepal.crud.DataSupport;

public class SubwaySectionData extends DataSupport {
    private int SectionId;
    /**
     * Only an int; this class holds no reference to a SubwayData, so any match to a parent is made
     * by code that compares ids.
     */
    private int ParentId;
    private String Name;
    /**
     * Kept as a string, like the latitude below, and never parsed here.
     */
    private String Longitude;
    private String Latitude;

    public int getSectionId() {
        return SectionId;
    }

    public void setSectionId(int sectionId) {
        SectionId = sectionId;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }
}
