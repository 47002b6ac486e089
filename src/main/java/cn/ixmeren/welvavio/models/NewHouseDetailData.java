/*
 * Holds the detail record of one new-development listing as plain getters and setters, plus five
 * nested bean types for album photos, layouts, comments, nearby listings and grouped images. A few
 * derived getters build display text by joining a fixed Chinese label to a raw field:
 * getUnitPriceUnit, getUpdateTimeUnit, getNewOpeningTimeUnit, getHotSalesUnit and
 * getCertificateNumberUnit. hasVRUrl turns the VR link into a yes/no flag. The outer class and
 * every nested bean implement Serializable, so the whole object can be written out in one piece
 * with its lists.
 */
package cn.ixmeren.welvavio.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or renaming fields or methods changes it, and an instance serialized before the change will no
 * longer deserialize. The same holds for each nested bean.
 */
public class NewHouseDetailData implements Serializable {

    /**
     * Id is a String here, while NewHouseListData keeps its Id as an int, so passing an id between
     * the two needs a conversion.
     */
    private String Id;
    private String ShareUrl;
    /**
     * Only its emptiness is inspected in this class, through hasVRUrl. Its content is never parsed
     * or checked.
     */
    private String VRUrl;
    public String getVRUrl() {
        return VRUrl;
    }
    public void setVRUrl(String VRUrl) {
        this.VRUrl = VRUrl;
    }
    /**
     * True only when VRUrl is neither null nor zero-length, because TextUtils.isEmpty treats both
     * the same. A string of spaces still counts as present.
     */
    public boolean hasVRUrl(){
        return !TextUtils.isEmpty(VRUrl);
    }

    private String Estate;
    private String decoration;
    private String introduction;
    private String propertyManagementFee;
    private String propertyManagement;
    private String Picture;
    private String City;
    private String Address;
    /**
     * The price is kept as text, so getUnitPriceUnit joins it unchanged. Nothing here parses it or
     * checks its format.
     */
    private String UnitPrice;
    private String SalesStatus;
    // 最新更新时间
    private String UpdateTime;
    private String NewOpeningTime;
    // 主力户型
    private String HotSales;
    // 预售证
    private String CertificateNumber;
    private String SalesInfoPic;

    /**
     * Unlike the five list fields below, this one starts as null, so getPic returns null until
     * setPic is called.
     */
    private List<AgentBean> Pic;

    //优惠信息
    private String Discount;

    private String Developers;

    private String PropertyYears;

    private String DeliveryTime;

    /**
     * The coordinates are stored as text and nothing here parses or range-checks them. A caller
     * that needs numbers must parse them and handle malformed values itself.
     */
    private String Longitude;
    private String Latitude;

    /**
     * Defaults to false until set. No method in this class flips it on its own.
     */
    private boolean Follow;

    /**
     * Each list field starts as an empty ArrayList, so a newly built object returns empty,
     * non-null lists from its getters. A setter given null replaces the list with null, and the
     * getters then return null.
     */
    private List<PhotoAlbumBean> PhotoAlbum = new ArrayList<>();

    private List<ApartmentLayoutBean> ApartmentLayout = new ArrayList<>();

    private List<EvaluationBean> Evaluation = new ArrayList<>();

    private List<SurroundingHouseBean> SurroundingHouse = new ArrayList<>();

    private List<ImagesBean> Images = new ArrayList<>();

    public String getDecoration() {
        return decoration;
    }

    public void setDecoration(String decoration) {
        this.decoration = decoration;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPropertyManagementFee() {
        return propertyManagementFee;
    }

    public void setPropertyManagementFee(String propertyManagementFee) {
        this.propertyManagementFee = propertyManagementFee;
    }

    public String getPropertyManagement() {
        return propertyManagement;
    }

    public void setPropertyManagement(String propertyManagement) {
        this.propertyManagement = propertyManagement;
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

    public String getEstate() {
        return Estate;
    }

    public void setEstate(String estate) {
        Estate = estate;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    /**
     * Puts the average-price label directly in front of the raw value, with no separator:
     * UnitPrice "15000" gives "均价15000". Java string concatenation turns a null price into the
     * text "null", so a caller wanting a blank must check getUnitPrice first.
     */
    public String getUnitPriceUnit() {
        return "均价" + getUnitPrice();
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getSalesStatus() {
        return SalesStatus;
    }

    public void setSalesStatus(String salesStatus) {
        SalesStatus = salesStatus;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    /**
     * Joins the update-time label, including its trailing colon, to the raw value. A null
     * UpdateTime yields the label followed by "null".
     */
    public String getUpdateTimeUnit() {
        return "最新更新时间:" + getUpdateTime();
    }


    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getNewOpeningTime() {
        return NewOpeningTime;
    }

    /**
     * Of the derived text getters, this is the only one that guards against empty input. For null
     * or "" it returns a fixed no-data message. Otherwise it appends two spaces and the
     * latest-opening label, so a value "Q3" becomes "Q3  最新开盘".
     */
    public String getNewOpeningTimeUnit() {
        if (TextUtils.isEmpty(NewOpeningTime)) {
            return "暂无最新开盘数据";
        } else {
            return getNewOpeningTime() + "  最新开盘";
        }
    }

    public void setNewOpeningTime(String newOpeningTime) {
        NewOpeningTime = newOpeningTime;
    }

    public String getHotSales() {
        return HotSales;
    }

    /**
     * Puts the main-layout label directly in front of HotSales. A null value yields the label
     * followed by "null".
     */
    public String getHotSalesUnit() {
        return "主力户型" + getHotSales();
    }

    public void setHotSales(String hotSales) {
        HotSales = hotSales;
    }

    public String getCertificateNumber() {
        return CertificateNumber;
    }

    /**
     * Puts the presale-certificate label directly in front of the number. A null value yields the
     * label followed by "null".
     */
    public String getCertificateNumberUnit() {
        return "预售证" + getCertificateNumber();
    }

    public void setCertificateNumber(String certificateNumber) {
        CertificateNumber = certificateNumber;
    }

    public String getSalesInfoPic() {
        return SalesInfoPic;
    }

    public void setSalesInfoPic(String salesInfoPic) {
        SalesInfoPic = salesInfoPic;
    }

    public String getDevelopers() {
        return Developers;
    }

    public void setDevelopers(String developers) {
        Developers = developers;
    }

    public String getDeliveryTime() {
        return DeliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        DeliveryTime = deliveryTime;
    }

    public String getPropertyYears() {
        return PropertyYears;
    }

    public void setPropertyYears(String propertyYears) {
        PropertyYears = propertyYears;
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

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public boolean isFollow() {
        return Follow;
    }

    public void setFollow(boolean follow) {
        Follow = follow;
    }

    public List<PhotoAlbumBean> getPhotoAlbum() {
        return PhotoAlbum;
    }

    public void setPhotoAlbum(List<PhotoAlbumBean> photoAlbum) {
        PhotoAlbum = photoAlbum;
    }

    public List<ApartmentLayoutBean> getApartmentLayout() {
        return ApartmentLayout;
    }

    public void setApartmentLayout(List<ApartmentLayoutBean> apartmentLayout) {
        ApartmentLayout = apartmentLayout;
    }

    public List<EvaluationBean> getEvaluation() {
        return Evaluation;
    }

    public void setEvaluation(List<EvaluationBean> evaluation) {
        Evaluation = evaluation;
    }

    public List<SurroundingHouseBean> getSurroundingHouse() {
        return SurroundingHouse;
    }

    public void setSurroundingHouse(List<SurroundingHouseBean> surroundingHouse) {
        SurroundingHouse = surroundingHouse;
    }

    public List<ImagesBean> getImages() {
        return Images;
    }

    public void setImages(List<ImagesBean> images) {
        Images = images;
    }

    public List<AgentBean> getPic() {
        return Pic;
    }

    public void setPic(List<AgentBean> pic) {
        Pic = pic;
    }

    /**
     * One album entry. Both name and path are free text, and nothing here checks that the path
     * points anywhere.
     */
    public static class PhotoAlbumBean implements Serializable {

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
     * Size, Room and Hall are ints, so a value that was never set reads as 0 rather than null.
     * Code showing a layout cannot tell a real 0 from a missing one. Tags starts as an empty list.
     */
    public static class ApartmentLayoutBean implements Serializable {

        private String LayoutName;
        private String LayoutStatus;
        private String Building;
        private String Unit;
        private String Floor;
        private String LayoutPictures;
        private int Size;
        private int Room;
        private int Hall;
        private String Stairsproportion;
        private String Describe;
        private List<String> Tags = new ArrayList<>();

        public String getLayoutName() {
            return LayoutName;
        }

        public void setLayoutName(String layoutName) {
            LayoutName = layoutName;
        }

        public String getLayoutStatus() {
            return LayoutStatus;
        }

        public void setLayoutStatus(String layoutStatus) {
            LayoutStatus = layoutStatus;
        }

        public String getBuilding() {
            return Building;
        }

        public void setBuilding(String building) {
            Building = building;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String unit) {
            Unit = unit;
        }

        public String getFloor() {
            return Floor;
        }

        public void setFloor(String floor) {
            Floor = floor;
        }

        public String getLayoutPictures() {
            return LayoutPictures;
        }

        public void setLayoutPictures(String layoutPictures) {
            LayoutPictures = layoutPictures;
        }

        public int getSize() {
            return Size;
        }

        public void setSize(int size) {
            Size = size;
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

        public String getStairsproportion() {
            return Stairsproportion;
        }

        public void setStairsproportion(String stairsproportion) {
            Stairsproportion = stairsproportion;
        }

        public String getDescribe() {
            return Describe;
        }

        public void setDescribe(String describe) {
            Describe = describe;
        }

        public List<String> getTags() {
            return Tags;
        }

        public void setTags(List<String> tags) {
            Tags = tags;
        }
    }

    /**
     * Every field, IsAnonymous included, is a String. Anonymity is therefore a text value that the
     * caller must compare and act on; this class derives nothing from it.
     */
    public static class EvaluationBean implements Serializable {

        private String UserId;
        private String CommentId;
        private String RelateId;
        private String RelateType;
        private String IsAnonymous;
        private String Username;
        private String Picture;
        private String Phone;
        private String Content;
        private String CreateTime;

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getCommentId() {
            return CommentId;
        }

        public void setCommentId(String commentId) {
            CommentId = commentId;
        }

        public String getRelateId() {
            return RelateId;
        }

        public void setRelateId(String relateId) {
            RelateId = relateId;
        }

        public String getRelateType() {
            return RelateType;
        }

        public void setRelateType(String relateType) {
            RelateType = relateType;
        }

        public String getIsAnonymous() {
            return IsAnonymous;
        }

        public void setIsAnonymous(String isAnonymous) {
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
     * Orientations is typed Object, so it can hold any shape that was assigned, and callers must
     * check its runtime type before casting. If it holds a value that is not Serializable,
     * serializing the enclosing object throws NotSerializableException. Room and Hall are Strings
     * here, unlike the int fields of ApartmentLayoutBean.
     */
    public static class SurroundingHouseBean implements Serializable {

        private String Id;
        private String Estate;
        private String Address;
        private String UnitPrice;
        private String BuildingSize;
        private String Picture;
        private String Room;
        private String Hall;
        private Object Orientations;
        private List<String> Tags = new ArrayList<>();

        public String getId() {
            return Id;
        }

        public void setId(String id) {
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

        public String getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            UnitPrice = unitPrice;
        }

        public String getBuildingSize() {
            return BuildingSize;
        }

        public void setBuildingSize(String buildingSize) {
            BuildingSize = buildingSize;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String picture) {
            Picture = picture;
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

        public Object getOrientations() {
            return Orientations;
        }

        public void setOrientations(Object orientations) {
            Orientations = orientations;
        }

        public List<String> getTags() {
            return Tags;
        }

        public void setTags(List<String> tags) {
            Tags = tags;
        }
    }

    /**
     * Count is stored apart from FilePath and nothing ties them together, so Count need not equal
     * FilePath.size(). Code that loops over the paths should use the list's size.
     */
    public static class ImagesBean implements Serializable {

        private String Type;
        private int Count;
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
