/*
 * A mutable data holder for one listing in a bidding list, with every field a String. All fields
 * start as empty strings, so getters return "" rather than null unless a setter is given null.
 */
package cn.ixmeren.welvavio.models;

public class BargainingData {

    /**
     * Id : 4
     * Title : 名爵国际 三室精装修2卫 无税可议
     * Thumbnail :
     * Room : 3
     * Hall : 3
     * Size : 133.89
     * Orientations : 南
     * TotalPrice : 10300
     * BibCount : 2
     * LastBibPrice : 10011
     * BibTime : 2018-04-23 16:13:46
     */

    private String Id = "";
    /**
     * The empty-string defaults hold only until a setter runs; setters accept null and store it
     * unchanged.
     */
    private String Title = "";
    private String Thumbnail = "";
    private String Room = "";
    private String Hall = "";
    /**
     * Size keeps its decimals as text, such as "133.89".
     */
    private String Size = "";
    private String Orientations = "";
    private String TotalPrice = "";
    /**
     * BibCount and LastBibPrice are numbers held as text, for example "2" and "10011" in the
     * sample, so they must be parsed before comparing with TotalPrice.
     */
    private String BibCount = "";
    private String LastBibPrice = "";
    /**
     * Kept as the full date-time text, unlike the shorter time in BargainDetailData.BibBean.
     */
    private String BibTime = "";

    public String getBibCount() {
        return BibCount;
    }

    public void setBibCount(String bibCount) {
        BibCount = bibCount;
    }

    public String getLastBibPrice() {
        return LastBibPrice;
    }

    public void setLastBibPrice(String lastBibPrice) {
        LastBibPrice = lastBibPrice;
    }

    public String getBibTime() {
        return BibTime;
    }

    public void setBibTime(String bibTime) {
        BibTime = bibTime;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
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

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getOrientations() {
        return Orientations;
    }

    public void setOrientations(String orientations) {
        Orientations = orientations;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }
}
