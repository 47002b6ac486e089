package cn.ixmeren.welvavio.models;

import org.litepal.crud.DataSupport;

/**
 * A LitePal model for one business area of a district. ParentId is the district's RegionId, and the
 * filters look the sections up by it.
 */
public class RegionSectionData extends DataSupport {
    private int ParentId;
    private String Name;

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
}
