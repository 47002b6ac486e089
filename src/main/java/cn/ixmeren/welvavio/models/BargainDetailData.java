/*
 * A mutable data holder for a listing's bid detail: summary fields as strings plus a list of
 * BibBean entries, each holding a time and a price. getBib creates and stores an empty list when
 * none was set, so callers can iterate or add without a null check.
 */
package cn.ixmeren.welvavio.models;

import java.util.ArrayList;
import java.util.List;

public class BargainDetailData {


    /**
     * Id : 9 145810_Hc
     * Title :
     * Thumbnail :
     * Room : 1
     * Hall : 1
     * Size : 142.6
     * Orientations : 北
     * TotalPrice : 279
     * Bib :
     * BibCount :
     */

    private String Id;
    private String Title;
    private String Thumbnail;
    private String Room;
    private String Hall;
    private String Size;
    private String Orientations;
    /**
     * Total price is text; the sample above shows it as a bare number with no unit.
     */
    private String TotalPrice;
    /**
     * BibCount is independent text; nothing keeps it equal to the size of the Bib list.
     */
    private String BibCount;
    private List<BibBean> Bib;

    public String getBibCount() {
        return BibCount;
    }

    public void setBibCount(String bibCount) {
        BibCount = bibCount;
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

    public List<BibBean> getBib() {

        // Also covers setBib(null): the next call replaces it with a fresh empty list.
        if (null == Bib)
            Bib = new ArrayList<>();
        return Bib;
    }

    public void setBib(List<BibBean> bib) {
        Bib = bib;
    }

    /**
     * A nested static class, so entries need no enclosing BargainDetailData instance. Both values
     * are text, and the time has no year, as the sample shows.
     */
    public static class BibBean {

        /**
         * Time : 05-11 10:13
         * Price : 269
         */

        private String Time;
        private String Price;

        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            Time = time;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }
    }
}
