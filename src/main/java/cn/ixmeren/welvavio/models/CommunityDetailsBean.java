/*
 * Carries the full detail of one community: scalar facts, coordinates, follow state, and lists of
 * evaluations, houses for sale, houses for rent, surrounding communities and monthly price points,
 * each modelled by a static nested class below. Several getters do not return the stored field but
 * a display string: they append a Chinese unit word, or put a fixed Chinese word in place of a
 * null or empty value. The getters for the evaluation, sale, rent and surrounding lists replace a
 * null field with a new empty list and keep it, so isEmptyHouse and callers can iterate without
 * null checks. Setters store whatever they are given.
 */
package cn.ixmeren.welvavio.models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityDetailsBean {

    /**
     * Numeric id here, while CommunityData and CommunityHistory hold their Id as a String.
     */
    private int Id;
    private String ShareUrl;
    private String Estate;
    private String Address;
    private String BuildingAge;
    private String FloorType;
    /**
     * BuildingCount and HouseCount are stored as ints, but their getters return suffixed Strings,
     * so no getter in this class hands back the raw number.
     */
    private int BuildingCount;
    private int HouseCount;
    private int ParkingCountAbove;
    private int ParkingCountBelow;
    /**
     * Free text; its getter puts a fixed word in place of null or empty.
     */
    private String Parkingproportion;
    /**
     * Longitude and Latitude are doubles that read 0.0 until set; no range is checked.
     */
    private double Longitude;
    private double Latitude;
    /**
     * Inside this class the simple name resolves to the nested CommunityServiceBean declared
     * below, not to the top-level class of the same name in this package, because a member class
     * shadows it here.
     */
    private CommunityServiceBean CommunityService;
    private String Picture;
    /**
     * Follow and FollowCount are independent: setFollow leaves the count as it was, and
     * setFollowCount leaves the flag as it was.
     */
    private boolean Follow;
    private int FollowCount;
    /**
     * This list and the next three start null and are created on their first get; see
     * getEvaluation.
     */
    private List<EvaluationBean> Evaluation;
    private List<CommunitySellHouseBean> CommunitySellHouse;
    private List<CommunityRentHouseBean> CommunityRentHouse;
    private List<SurroundingCommunityBean> SurroundingCommunity;
    /**
     * Starts as an empty list at construction, but its getter has no null fallback, so a null
     * passed to setPriceMovements comes back as null.
     */
    private List<PriceMovementsBean> PriceMovements = new ArrayList<>();

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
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

    /**
     * Returns the age with 年 (year) appended, e.g. "2005" gives "2005年"; null or "" gives 未知
     * (unknown) instead, so the result is never null. A value of only spaces is not empty for
     * TextUtils.isEmpty and gets the suffix.
     */
    public String getBuildingAge() {
        if(TextUtils.isEmpty(BuildingAge)){
            return "未知";
        }
        return BuildingAge+"年";
    }

    public void setBuildingAge(String buildingAge) {
        BuildingAge = buildingAge;
    }

    /**
     * Puts 塔楼 (tower) in place of a null or empty type; any other value is returned unchanged.
     */
    public String getFloorType() {
        if(TextUtils.isEmpty(FloorType)){
            return "塔楼";
        }

        return FloorType;
    }

    public void setFloorType(String floorType) {
        FloorType = floorType;
    }

    /**
     * Appends 栋 to the count, e.g. 12 gives "12栋"; a count never set reads "0栋" because an int
     * field defaults to 0.
     */
    public String getBuildingCount() {
        return BuildingCount+"栋";
    }

    public void setBuildingCount(int buildingCount) {
        BuildingCount = buildingCount;
    }

    /**
     * Same pattern with 户 (households), e.g. 480 gives "480户", and "0户" when unset.
     */
    public String getHouseCount() {
        return HouseCount+"户";
    }

    public void setHouseCount(int houseCount) {
        HouseCount = houseCount;
    }

    public int getParkingCountAbove() {
        return ParkingCountAbove;
    }

    public void setParkingCountAbove(int parkingCountAbove) {
        ParkingCountAbove = parkingCountAbove;
    }

    public int getParkingCountBelow() {
        return ParkingCountBelow;
    }

    public void setParkingCountBelow(int parkingCountBelow) {
        ParkingCountBelow = parkingCountBelow;
    }

    /**
     * Puts 未定 (undetermined) in place of null or empty; any other value is shown as stored, with
     * no unit added.
     */
    public String getParkingproportion() {
        if(TextUtils.isEmpty(Parkingproportion)){
            return "未定";
        }

        return Parkingproportion;
    }

    public void setParkingproportion(String parkingproportion) {
        Parkingproportion = parkingproportion;
    }

    /**
     * Joins both parking ints into one line with two spaces between the parts: 120 above and 300
     * below give "地上/120  地下/300". It has no empty fallback, so unset counts show as 0.
     */
    public String getParking(){
        return String.format("地上/%d  地下/%d", ParkingCountAbove, ParkingCountBelow);
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public CommunityServiceBean getCommunityService() {
        return CommunityService;
    }

    public void setCommunityService(CommunityServiceBean communityService) {
        CommunityService = communityService;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public boolean isFollow() {
        return Follow;
    }

    public void setFollow(boolean follow) {
        Follow = follow;
    }

    public int getFollowCount() {
        return FollowCount;
    }

    /**
     * Display form of FollowCount, e.g. 35 gives "35关注"; getFollowCount still returns the raw int.
     */
    public String getFollowCountStr(){
        return FollowCount+"关注";
    }

    public void setFollowCount(int followCount) {
        FollowCount = followCount;
    }

    /**
     * Creates and stores an empty list on the first call if none was set, so later calls return
     * that same list and items added to it stay in this object.
     */
    public List<EvaluationBean> getEvaluation() {
        if(Evaluation == null) Evaluation = new ArrayList<>();
        return Evaluation;
    }

    public void setEvaluation(List<EvaluationBean> evaluation) {
        Evaluation = evaluation;
    }

    /**
     * Same lazy empty-list fallback as getEvaluation, keeping the created list in the field.
     */
    public List<CommunitySellHouseBean> getCommunitySellHouse() {
        if(CommunitySellHouse == null) CommunitySellHouse = new ArrayList<>();
        return CommunitySellHouse;
    }

    public void setCommunitySellHouse(List<CommunitySellHouseBean> communitySellHouse) {
        CommunitySellHouse = communitySellHouse;
    }

    /**
     * Same lazy fallback; isEmptyHouse relies on this and getCommunitySellHouse never returning
     * null.
     */
    public List<CommunityRentHouseBean> getCommunityRentHouse() {
        if(CommunityRentHouse == null) CommunityRentHouse = new ArrayList<>();
        return CommunityRentHouse;
    }

    public void setCommunityRentHouse(List<CommunityRentHouseBean> communityRentHouse) {
        CommunityRentHouse = communityRentHouse;
    }

    /**
     * True only when both the sale and rent lists are empty. It reads them through their getters,
     * so null lists count as empty and, as a side effect, are replaced by stored empty lists.
     */
    public boolean isEmptyHouse(){
        return getCommunitySellHouse().size() == 0 && getCommunityRentHouse().size() == 0;
    }

    /**
     * Same lazy empty-list fallback as the other list getters.
     */
    public List<SurroundingCommunityBean> getSurroundingCommunity() {
        if(SurroundingCommunity == null) SurroundingCommunity = new ArrayList<>();
        return SurroundingCommunity;
    }

    public void setSurroundingCommunity(List<SurroundingCommunityBean> surroundingCommunity) {
        SurroundingCommunity = surroundingCommunity;
    }

    /**
     * Returns the field directly, without the fallback the other list getters apply.
     */
    public List<PriceMovementsBean> getPriceMovements() {
        return PriceMovements;
    }

    public void setPriceMovements(List<PriceMovementsBean> priceMovements) {
        PriceMovements = priceMovements;
    }

    /**
     * Service summary nested in the detail data, with Picture and Introduction instead of the
     * Cover, Subhead and Context of the top-level CommunityServiceBean; its getters return fields
     * unchanged.
     */
    public static class CommunityServiceBean {

        private String Title;
        private String Picture;
        private String Introduction;
        private String Author;
        private String CreateTime;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String picture) {
            Picture = picture;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String introduction) {
            Introduction = introduction;
        }

        public String getAuthor() {
            return Author;
        }

        public void setAuthor(String author) {
            Author = author;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }
    }

    /**
     * One user evaluation of the community; IsAnonymous and RelateType are plain ints that nothing
     * in this class interprets, and CreateTime stays a raw String.
     */
    public static class EvaluationBean {

        private int UserId;
        private int CommentId;
        private int RelateId;
        private int RelateType;
        private int IsAnonymous;
        private String Username;
        private String Picture;
        private String Phone;
        private String Content;
        private String CreateTime;

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public int getCommentId() {
            return CommentId;
        }

        public void setCommentId(int commentId) {
            CommentId = commentId;
        }

        public int getRelateId() {
            return RelateId;
        }

        public void setRelateId(int relateId) {
            RelateId = relateId;
        }

        public int getRelateType() {
            return RelateType;
        }

        public void setRelateType(int relateType) {
            RelateType = relateType;
        }

        public int getIsAnonymous() {
            return IsAnonymous;
        }

        public void setIsAnonymous(int isAnonymous) {
            IsAnonymous = isAnonymous;
        }

        public String getUsername() {
            return Username;
        }

        public void setUsername(String username) {
            Username = username;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String picture) {
            Picture = picture;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }
    }

    /**
     * A house for sale in the community; prices are Strings while Size and the room counts are
     * ints. Tags and Pictures stay null unless set, since these getters have no empty-list
     * fallback.
     */
    public static class CommunitySellHouseBean {

        private int Id;
        private String Status;
        private String Title;
        private String UnitPrice;
        private String SalePrice;
        private String Decoration;
        private String Orientations;
        private String Estate;
        private int Size;
        private String Property;
        private int Room;
        private int Hall;
        private int Balcony;
        private int Toilet;
        private String HouseShape;
        private String Picture;
        private List<String> Tags;
        /**
         * The element type is left as a wildcard, so elements read from this list come back as
         * Object and must be cast by the caller.
         */
        private List<?> Pictures;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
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

        public String getDecoration() {
            return Decoration;
        }

        public void setDecoration(String decoration) {
            Decoration = decoration;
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

        public int getSize() {
            return Size;
        }

        public void setSize(int size) {
            Size = size;
        }

        public String getProperty() {
            return Property;
        }

        public void setProperty(String property) {
            Property = property;
        }

        public int getRoom() {
            return Room;
        }

        public void setRoom(int room) {
            Room = room;
        }

        public int getHall() {
            return Hall;
        }

        public void setHall(int hall) {
            Hall = hall;
        }

        public int getBalcony() {
            return Balcony;
        }

        public void setBalcony(int balcony) {
            Balcony = balcony;
        }

        public int getToilet() {
            return Toilet;
        }

        public void setToilet(int toilet) {
            Toilet = toilet;
        }

        public String getHouseShape() {
            return HouseShape;
        }

        public void setHouseShape(String houseShape) {
            HouseShape = houseShape;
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

        public List<?> getPictures() {
            return Pictures;
        }

        public void setPictures(List<?> pictures) {
            Pictures = pictures;
        }
    }

    /**
     * A house for rent, with the same shape as CommunitySellHouseBean but RentType and RentPrice
     * in place of UnitPrice and SalePrice; Tags and Pictures likewise have no null fallback.
     */
    public static class CommunityRentHouseBean {

        private int Id;
        /**
         * Typed as Object, unlike the String Status of the sale bean, so whatever value is
         * assigned comes back unchanged and callers must check its type.
         */
        private Object Status;
        private String Title;
        private String RentType;
        private String RentPrice;
        private String Decoration;
        private String Orientations;
        private String Estate;
        private int Size;
        private String Property;
        private int Room;
        private int Hall;
        private int Balcony;
        private int Toilet;
        private String HouseShape;
        private String Picture;
        private List<String> Tags;
        private List<?> Pictures;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public Object getStatus() {
            return Status;
        }

        public void setStatus(Object status) {
            Status = status;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public int getRoom() {
            return Room;
        }

        public void setRoom(int room) {
            Room = room;
        }

        public int getHall() {
            return Hall;
        }

        public void setHall(int hall) {
            Hall = hall;
        }

        public int getBalcony() {
            return Balcony;
        }

        public void setBalcony(int balcony) {
            Balcony = balcony;
        }

        public int getToilet() {
            return Toilet;
        }

        public void setToilet(int toilet) {
            Toilet = toilet;
        }

        public String getRentType() {
            return RentType;
        }

        public void setRentType(String rentType) {
            RentType = rentType;
        }

        public String getRentPrice() {
            return RentPrice;
        }

        public void setRentPrice(String rentPrice) {
            RentPrice = rentPrice;
        }

        public String getDecoration() {
            return Decoration;
        }

        public void setDecoration(String decoration) {
            Decoration = decoration;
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

        public int getSize() {
            return Size;
        }

        public void setSize(int size) {
            Size = size;
        }

        public String getProperty() {
            return Property;
        }

        public void setProperty(String property) {
            Property = property;
        }

        public String getHouseShape() {
            return HouseShape;
        }

        public void setHouseShape(String houseShape) {
            HouseShape = houseShape;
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

        public List<?> getPictures() {
            return Pictures;
        }

        public void setPictures(List<?> pictures) {
            Pictures = pictures;
        }
    }

    /**
     * A nearby community; MinSize and MaxSize are ints here, whereas CommunityData and
     * CommunityHistory hold them as Strings.
     */
    public static class SurroundingCommunityBean {

        private int Id;
        private String Estate;
        private String Address;
        private String BuildingAge;
        private String FloorType;
        private String UnitPrice;
        private int MinSize;
        private int MaxSize;
        private String Picture;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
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

        /**
         * Appends 年建造 (built in year) only when the age is non-empty, e.g. "2010" gives "2010年建造";
         * null or "" is returned unchanged, unlike the outer getBuildingAge, which puts 未知 in its
         * place.
         */
        public String getBuildingAge() {
            if(!TextUtils.isEmpty(BuildingAge)){
                return BuildingAge+"年建造";
            }
            return BuildingAge;
        }

        public void setBuildingAge(String buildingAge) {
            BuildingAge = buildingAge;
        }

        public String getFloorType() {
            return FloorType;
        }

        public void setFloorType(String floorType) {
            FloorType = floorType;
        }

        public String getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            UnitPrice = unitPrice;
        }

        public int getMinSize() {
            return MinSize;
        }

        public void setMinSize(int minSize) {
            MinSize = minSize;
        }

        public int getMaxSize() {
            return MaxSize;
        }

        public void setMaxSize(int maxSize) {
            MaxSize = maxSize;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String picture) {
            Picture = picture;
        }
    }

    /**
     * One point of the price trend, made of a Month int and an integer AveragePrice; this class
     * does not order or check the points.
     */
    public static class PriceMovementsBean {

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
}
