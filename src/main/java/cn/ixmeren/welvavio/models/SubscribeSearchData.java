/*
 * Holds a saved search subscription as an id, a title, a URL and an int house type, with plain
 * getters and setters.
 */
package cn.ixmeren.welvavio.models;

public class SubscribeSearchData {

    private String FocusId;
    private String Title;
    private String Url;
    /**
     * An int, so it reads 0 when never set rather than null.
     */
    private int HouseType;

    public String getFocusId() {
        return FocusId;
    }

    public void setFocusId(String focusId) {
        FocusId = focusId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public int getHouseType() {
        return HouseType;
    }

    public void setHouseType(int houseType) {
        HouseType = houseType;
    }
}
