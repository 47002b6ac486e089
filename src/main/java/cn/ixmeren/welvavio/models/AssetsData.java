/*
 * A mutable data holder for one listed property. Every field is a String with a matching getter
 * and setter that copy it without checks. Numeric values such as prices, size, rooms and floors
 * stay as text, so any arithmetic or sorting must parse them first. Fields that are never set read
 * as null.
 */
package cn.ixmeren.welvavio.models;

public class AssetsData {

    /**
     * Id : 4
     * SellPrice : 9200
     * RentPrice : 0
     * Size : 99.98
     * Orientations : 西南
     * Room : 3
     * Hall : 1
     * Floor : 8
     * TotalFloor : 11
     * Property : 满心
     * BuilingAge : 1995
     * Tags : 999
     * Description : asdffghj dfghjkluytr fghj vbnm 234ert567yt
     * TotalPrice : 920万
     * AveragePrice : 9200元/平米
     */

    private String Id;
    private String SellPrice;
    private String RentPrice;
    /**
     * Size keeps its decimals as text, such as "99.98", and needs a floating-point parse before
     * any comparison.
     */
    private String Size;
    /**
     * Estate and Address do not appear in the sample above and may be absent, which leaves them
     * null.
     */
    private String Estate;
    private String Address;
    private String Orientations;
    /**
     * Room and Hall counts are strings, for example "3" and "1" in the sample.
     */
    private String Room;
    private String Hall;
    /**
     * Floor and TotalFloor are held separately, with no check that Floor does not exceed
     * TotalFloor.
     */
    private String Floor;
    private String TotalFloor;
    private String Property;
    private String BuilingAge;
    /**
     * A single String here, unlike the list-typed Tags in the agent classes, so any splitting is
     * left to callers.
     */
    private String Tags;
    private String Description;
    /**
     * TotalPrice and AveragePrice can carry unit text, as the sample shows, so they are display
     * strings rather than parseable numbers.
     */
    private String TotalPrice;
    private String AveragePrice;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSellPrice() {
        return SellPrice;
    }

    public void setSellPrice(String sellPrice) {
        SellPrice = sellPrice;
    }

    public String getRentPrice() {
        return RentPrice;
    }

    public void setRentPrice(String rentPrice) {
        RentPrice = rentPrice;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getEstate() {
        return Estate;
    }

    public void setEstate(String estate) {
        Estate = estate;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getOrientations() {
        return Orientations;
    }

    public void setOrientations(String orientations) {
        Orientations = orientations;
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

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public String getTotalFloor() {
        return TotalFloor;
    }

    public void setTotalFloor(String totalFloor) {
        TotalFloor = totalFloor;
    }

    public String getProperty() {
        return Property;
    }

    public void setProperty(String property) {
        Property = property;
    }

    public String getBuilingAge() {
        return BuilingAge;
    }

    public void setBuilingAge(String builingAge) {
        BuilingAge = builingAge;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getAveragePrice() {
        return AveragePrice;
    }

    public void setAveragePrice(String averagePrice) {
        AveragePrice = averagePrice;
    }
}
