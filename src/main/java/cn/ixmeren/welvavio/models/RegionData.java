package cn.ixmeren.welvavio.models;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * A LitePal model for one district. RegionId holds the server's "Id", which the caller sets from the
 * raw JSON, and the sections' ParentId points at it. Section is only filled from JSON and is not
 * stored with the row; the sections are saved as their own rows.
 */
public class RegionData extends DataSupport {
    private int RegionId;
    private String Name;

    private List<RegionSectionData> Section = new ArrayList<>();

    public int getRegionId() {
        return RegionId;
    }

    public void setRegionId(int regionId) {
        RegionId = regionId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<RegionSectionData> getSection() {
        return Section;
    }

    public void setSection(List<RegionSectionData> section) {
        Section = section;
    }
}
