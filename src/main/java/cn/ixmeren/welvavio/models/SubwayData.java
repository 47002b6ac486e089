/*
 * A LitePal model, because it extends DataSupport, for one subway entry. It holds its own id and
 * parent id, a name, coordinates kept as strings, and a list of SubwaySectionData sections. The
 * section list starts empty, and setSection replaces it wholesale.
 */
package cn.ixmeren.welvavio.models;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SubwayData extends DataSupport {
    private int SubwayId;
    /**
     * An int that defaults to 0; this class holds no reference to the parent it names.
     */
    private int ParentId;
    private String Name;
    /**
     * Longitude and latitude are strings, so any map or distance use must parse them first.
     */
    private String Longitude;
    private String Latitude;

    /**
     * Starts as an empty list; setSection swaps in the caller's list reference, and passing null
     * leaves getSection returning null.
     */
    private List<SubwaySectionData> Section = new ArrayList<>();

    public int getSubwayId() {
        return SubwayId;
    }

    public void setSubwayId(int subwayId) {
        SubwayId = subwayId;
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

    public List<SubwaySectionData> getSection() {
        return Section;
    }

    public void setSection(List<SubwaySectionData> section) {
        Section = section;
    }
}
