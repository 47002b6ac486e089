/*
 * Models the full detail of one listed house, together with nested lists of agents, monthly price
 * points, similar and nearby listings, and images. Almost every field is a String with a plain
 * getter and setter. A few ...Unit getters build display text from those fields, adding unit
 * suffixes or falling back when a value is empty. The class and each nested bean implement
 * Serializable, so a whole instance, lists included, can go through Java serialization provided
 * the list implementations stored in it are serializable.
 */
package cn.ixmeren.welvavio.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UsedHouseDetailData implements Serializable{

    /**
     * Each list starts as an empty ArrayList, so callers can iterate without a null check unless a
     * setter later stores null.
     */
    private List<String> Tags = new ArrayList<>();
    private List<AgentBean> Agent = new ArrayList<>();
    private List<PriceMovementsBean> PriceMovements = new ArrayList<>();
    private List<SameHouseBean> SameHouse = new ArrayList<>();
    private List<SurroundingHouseBean> SurroundingHouse = new ArrayList<>();
    private List<PicturesBean> Pictures = new ArrayList<>();
    /**
     * Pictures and Images are separate image collections: a PicturesBean holds one name and one
     * path, while an ImagesBean groups several paths under a type.
     */
    private List<ImagesBean> Images = new ArrayList<>();
    private String SpecialSkills;
    private String BuildingCondition;
    private String Status;
    private String Id;
    private String ShareUrl;
    private String Title;
    private String SalePrice;
    /**
     * Room, Hall, Toilet and Size are kept as Strings, so the display getters below concatenate
     * them exactly as given, with no number formatting.
     */
    private String Room;
    private String Hall;
    private String Balcony;
    private String Toilet;
    private String Size;
    private String UnitPrice;
    /**
     * ListedDate is a raw String; no date parsing happens in this class.
     */
    private String ListedDate;
    private String Orientations;
    private String Floor;
    private String FloorType;
    /**
     * TotalFloor decides whether getFloorUnit appends a total-floor part or returns the floor type
     * alone.
     */
    private String TotalFloor;
    private String Elevator;
    private String Decoration;
    /**
     * BuildingAge is read raw through getBuildingAge, or through getBuildingAgeUnit, which hides
     * empty and "0" values.
     */
    private String BuildingAge;
    private String Purpose;
    private String PropertyAttr;
    /**
     * DownPayments is read raw through getDownPayments, or with a fixed fallback text through
     * getDownPaymentsUnit.
     */
    private String DownPayments;
    private String Estate;
    private String BidNumber;
    private String CumulativeLook;
    private String FocusHousing;
    private String Introduce;
    /**
     * Longitude and Latitude are Strings, so a caller that needs coordinates must parse them and
     * handle null or non-numeric text.
     */
    private String Longitude;
    private String Latitude;
    /**
     * Follow is the only boolean field, and it reads false until set.
     */
    private boolean Follow;

    public String getSpecialSkills() {
        return SpecialSkills;
    }

    public void setSpecialSkills(String specialSkills) {
        SpecialSkills = specialSkills;
    }

    public String getBuildingCondition() {
        return BuildingCondition;
    }

    public void setBuildingCondition(String buildingCondition) {
        BuildingCondition = buildingCondition;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * Appends Room, "室", Hall, "厅", "/", Size, "㎡", "/", Orientations, "/", Estate in that order.
     * For Room "3", Hall "2", Size "89", Orientations "南" and Estate "E1" it returns
     * "3室2厅/89㎡/南/E1". StringBuffer.append writes the text "null" for a null field, so a missing
     * value appears as null instead of being skipped.
     */
    public String getSubTitleUnit() {

        return new StringBuffer()
                .append(getRoom())
                .append("室")
                .append(getHall())
                .append("厅")
                .append("/")
                .append(getSize())
                .append("㎡")
                .append("/")
                .append(getOrientations())
                .append("/")
                .append(getEstate())
                .toString();
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(String salePrice) {
        SalePrice = salePrice;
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

    public String getBalcony() {
        return Balcony;
    }

    public void setBalcony(String balcony) {
        Balcony = balcony;
    }

    public String getToilet() {
        return Toilet;
    }

    public void setToilet(String toilet) {
        Toilet = toilet;
    }

    /**
     * Uses the same approach with the toilet count and leaves out balcony and size: Room "3", Hall
     * "2", Toilet "1" gives "3室2厅1卫". Null parts again become the text "null".
     */
    public String getHouseTypeUnit(){
        return new StringBuffer()
                .append(getRoom())
                .append("室")
                .append(getHall())
                .append("厅")
                .append(getToilet())
                .append("卫")
                .toString();
    }

    public String getSize() {
        return Size;
    }

    /**
     * Appends the square-metre sign to Size with string concatenation: Size "89" gives "89㎡", and
     * a null Size gives "null㎡".
     */
    public String getSizeUnit() {
        return Size + "㎡";
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getListedDate() {
        return ListedDate;
    }

    public void setListedDate(String listedDate) {
        ListedDate = listedDate;
    }

    public String getOrientations() {
        return Orientations;
    }

    public void setOrientations(String orientations) {
        Orientations = orientations;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public String getFloorType() {
        return FloorType;
    }

    public void setFloorType(String floorType) {
        FloorType = floorType;
    }

    /**
     * Builds from FloorType, not Floor. When TotalFloor is null, empty or exactly "0", it returns
     * FloorType alone, which may be null. Otherwise it appends the total, so FloorType "高层" with
     * TotalFloor "18" gives "高层/共18层". A value such as "00" is not treated as zero and is appended
     * as is.
     */
    public String getFloorUnit() {
        if (TextUtils.isEmpty(TotalFloor) || "0".equals(TotalFloor)) {
            return FloorType;
        }
        // getTotalFloor returns the same field checked above, so the format always receives a
        // non-empty total here.
        return String.format("%s/共%s层", FloorType, getTotalFloor());
    }

    public void setTotalFloor(String totalFloor) {
        TotalFloor = totalFloor;
    }

    public String getTotalFloor() {
        return TotalFloor;
    }

    public String getElevator() {
        return Elevator;
    }

    public void setElevator(String elevator) {
        Elevator = elevator;
    }

    public String getDecoration() {
        return Decoration;
    }

    public void setDecoration(String decoration) {
        Decoration = decoration;
    }

    public String getBuildingAge() {
        return BuildingAge;
    }

    public void setBuildingAge(String buildingAge) {
        BuildingAge = buildingAge;
    }

    /**
     * A null, empty or "0" age returns an empty string, so nothing is shown. Any other text gets
     * the year suffix, for example "15" becomes "15年".
     */
    public String getBuildingAgeUnit() {
        if (TextUtils.isEmpty(BuildingAge) || "0".equals(BuildingAge)) {
            return "";
        }
        return BuildingAge + "年";
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }

    public String getPropertyAttr() {
        return PropertyAttr;
    }

    public void setPropertyAttr(String propertyAttr) {
        PropertyAttr = propertyAttr;
    }

    public String getDownPayments() {
        return DownPayments;
    }

    /**
     * Returns fixed fallback text when DownPayments is null or empty, and the raw value otherwise.
     * Unlike the floor and age helpers, it passes "0" through unchanged.
     */
    public String getDownPaymentsUnit() {
        if (TextUtils.isEmpty(DownPayments)) {
            return "详情请咨询经纪人";
        }
        return DownPayments;
    }

    public void setDownPayments(String downPayments) {
        DownPayments = downPayments;
    }

    public String getEstate() {
        return Estate;
    }

    public void setEstate(String estate) {
        Estate = estate;
    }

    public String getBidNumber() {
        return BidNumber;
    }

    public void setBidNumber(String bidNumber) {
        BidNumber = bidNumber;
    }

    public String getCumulativeLook() {
        return CumulativeLook;
    }

    public void setCumulativeLook(String cumulativeLook) {
        CumulativeLook = cumulativeLook;
    }

    public String getFocusHousing() {
        return FocusHousing;
    }

    public void setFocusHousing(String focusHousing) {
        FocusHousing = focusHousing;
    }

    public String getIntroduce() {
        return Introduce;
    }

    public void setIntroduce(String introduce) {
        Introduce = introduce;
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

    public boolean isFollow() {
        return Follow;
    }

    public void setFollow(boolean follow) {
        Follow = follow;
    }

    /**
     * The list getters return the stored list itself, not a copy, so changes made through them
     * alter this object.
     */
    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    public List<AgentBean> getAgent() {
        return Agent;
    }

    public void setAgent(List<AgentBean> agent) {
        Agent = agent;
    }

    public List<PriceMovementsBean> getPriceMovements() {
        return PriceMovements;
    }

    public void setPriceMovements(List<PriceMovementsBean> priceMovements) {
        PriceMovements = priceMovements;
    }

    public List<SameHouseBean> getSameHouse() {
        return SameHouse;
    }

    public void setSameHouse(List<SameHouseBean> sameHouse) {
        SameHouse = sameHouse;
    }

    public List<SurroundingHouseBean> getSurroundingHouse() {
        return SurroundingHouse;
    }

    public void setSurroundingHouse(List<SurroundingHouseBean> surroundingHouse) {
        SurroundingHouse = surroundingHouse;
    }

    public List<PicturesBean> getPictures() {
        return Pictures;
    }

    public void setPictures(List<PicturesBean> pictures) {
        Pictures = pictures;
    }

    public List<ImagesBean> getImages() {
        return Images;
    }

    public void setImages(List<ImagesBean> images) {
        Images = images;
    }

    /**
     * The nested beans are static, so they hold no reference to an outer instance and can be
     * serialized on their own.
     */
    public static class AgentBean implements Serializable {

        private String Id;
        private String Name;
        /**
         * Score and Phone are stored as received; this bean does no parsing or format checking.
         */
        private String Score;
        private String Picture;
        private String StoreName;
        private String Phone;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getScore() {
            return Score;
        }

        public void setScore(String score) {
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
    }

    /**
     * One point of a price series. Month and AveragePrice are ints that default to 0, and nothing
     * orders the points, so the list keeps whatever order the setter was given.
     */
    public static class PriceMovementsBean implements Serializable {

        private int Month;
        private int AveragePrice;

        public int getMonth() {
            return Month;
        }

        public void setMonth(int month) {
            Month = month;
        }

        public int getAveragePrice() {
            return AveragePrice;
        }

        public void setAveragePrice(int averagePrice) {
            AveragePrice = averagePrice;
        }
    }

    /**
     * Has the same fields as SurroundingHouseBean below but is a separate type, so an instance of
     * one cannot be passed where the other is expected.
     */
    public static class SameHouseBean implements Serializable {

        private String Id;
        private String Status;
        private String Title;
        private String UnitPrice;
        private String SalePrice;
        private String Orientations;
        private String Estate;
        private String Size;
        private String Room;
        private String Hall;
        private String Picture;
        /**
         * Starts empty, so a listing with no tags still iterates as an empty list.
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

        public String getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            UnitPrice = unitPrice;
        }

        public String getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(String salePrice) {
            SalePrice = salePrice;
        }

        public String getOrientations() {
            return Orientations;
        }

        public void setOrientations(String orientations) {
            Orientations = orientations;
        }

        public String getEstate() {
            return Estate;
        }

        public void setEstate(String estate) {
            Estate = estate;
        }

        public String getSize() {
            return Size;
        }

        public void setSize(String size) {
            Size = size;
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

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String picture) {
            Picture = picture;
        }

        public List<String> getTags() {
            return Tags;
        }

        public void setTags(List<String> tags) {
            Tags = tags;
        }
    }

    public static class SurroundingHouseBean implements Serializable {

        private String Id;
        private String Status;
        private String Title;
        private String UnitPrice;
        private String SalePrice;
        private String Orientations;
        private String Estate;
        private String Size;
        private String Room;
        private String Hall;
        private String Picture;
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

        public String getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            UnitPrice = unitPrice;
        }

        public String getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(String salePrice) {
            SalePrice = salePrice;
        }

        public String getOrientations() {
            return Orientations;
        }

        public void setOrientations(String orientations) {
            Orientations = orientations;
        }

        public String getEstate() {
            return Estate;
        }

        public void setEstate(String estate) {
            Estate = estate;
        }

        public String getSize() {
            return Size;
        }

        public void setSize(String size) {
            Size = size;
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

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String picture) {
            Picture = picture;
        }

        public List<String> getTags() {
            return Tags;
        }

        public void setTags(List<String> tags) {
            Tags = tags;
        }
    }

    /**
     * A single picture described by a file name and a path string; neither value is checked here.
     */
    public static class PicturesBean implements Serializable {

        private String FileName;
        private String FilePath;

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String fileName) {
            FileName = fileName;
        }

        public String getFilePath() {
            return FilePath;
        }

        public void setFilePath(String filePath) {
            FilePath = filePath;
        }
    }

    /**
     * Groups image paths under a Type. Count is stored independently of FilePath, and nothing here
     * ties it to the list's size.
     */
    public static class ImagesBean implements Serializable {

        private String Type;
        private int Count;
        /**
         * Unlike PicturesBean, FilePath here is a list of path strings rather than a single
         * string.
         */
        private List<String> FilePath = new ArrayList<>();

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int count) {
            Count = count;
        }

        public List<String> getFilePath() {
            return FilePath;
        }

        public void setFilePath(List<String> filePath) {
            FilePath = filePath;
        }
    }
}
