/*
 * Groups everything one home-page payload carries: sale and rent counts, a billboard item, two URL
 * strings, a list of hot activities, and lists of sale, rental and new-house listings. Each item
 * type is a static nested class. Home only holds references to these objects, and each nested
 * class is a holder with accessors. NewHouseBean alone derives a value, through hasVRUrl. Because
 * the nested classes are static, they can be created without a Home instance.
 */
package cn.ixmeren.welvavio.models;

import android.text.TextUtils;

import java.util.List;

/**
 * Every field is null until its setter runs, so callers need to check each section before using
 * it. The getters return the stored objects and lists themselves, not copies.
 */
public class Home {
    /**
     * HouseCount and Billboard are single objects, while HotActivity and the three house lists are
     * lists. A section that was never set stays null rather than becoming an empty object or list.
     */
    private HouseCountBean HouseCount;
    private BillboardBean Billboard;
    /**
     * HouseKnowledgeUrl and UMoneyUrl are plain strings, stored and returned without any check of
     * their form.
     */
    private String HouseKnowledgeUrl;
    private String UMoneyUrl;
    /**
     * The three house lists hold different element types with different fields, so SellHouseBean
     * items cannot be placed in the list that expects RentHouseBean or NewHouseBean.
     */
    private List<HotActivityBean> HotActivity;
    private List<SellHouseBean> SellHouse;
    private List<RentHouseBean> RentHouse;
    private List<NewHouseBean> NewHouse;

    /**
     * The public no-argument constructor sets nothing and leaves every section null; instances are
     * filled only through the setters.
     */
    public Home() {
    }

    public HouseCountBean getHouseCount() {
        return HouseCount;
    }

    public void setHouseCount(HouseCountBean HouseCount) {
        this.HouseCount = HouseCount;
    }

    public BillboardBean getBillboard() {
        return Billboard;
    }

    public void setBillboard(BillboardBean Billboard) {
        this.Billboard = Billboard;
    }

    public String getHouseKnowledgeUrl() {
        return HouseKnowledgeUrl;
    }

    public void setHouseKnowledgeUrl(String HouseKnowledgeUrl) {
        this.HouseKnowledgeUrl = HouseKnowledgeUrl;
    }

    public String getUMoneyUrl() {
        return UMoneyUrl;
    }

    public void setUMoneyUrl(String UMoneyUrl) {
        this.UMoneyUrl = UMoneyUrl;
    }

    public List<HotActivityBean> getHotActivity() {
        return HotActivity;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list are
     * visible through getHotActivity.
     */
    public void setHotActivity(List<HotActivityBean> HotActivity) {
        this.HotActivity = HotActivity;
    }

    public List<SellHouseBean> getSellHouse() {
        return SellHouse;
    }

    public void setSellHouse(List<SellHouseBean> SellHouse) {
        this.SellHouse = SellHouse;
    }

    public List<RentHouseBean> getRentHouse() {
        return RentHouse;
    }

    public void setRentHouse(List<RentHouseBean> RentHouse) {
        this.RentHouse = RentHouse;
    }

    public List<NewHouseBean> getNewHouse() {
        return NewHouse;
    }

    public void setNewHouse(List<NewHouseBean> NewHouse) {
        this.NewHouse = NewHouse;
    }

    /**
     * Holds one count for sale listings and one for rent listings; both read 0 when unset.
     */
    public static class HouseCountBean {

        private int SellHouseCount;
        private int RentHouseCount;

        public int getSellHouseCount() {
            return SellHouseCount;
        }

        public void setSellHouseCount(int sellHouseCount) {
            SellHouseCount = sellHouseCount;
        }

        public int getRentHouseCount() {
            return RentHouseCount;
        }

        public void setRentHouseCount(int rentHouseCount) {
            RentHouseCount = rentHouseCount;
        }
    }

    /**
     * Carries a title, an image URL and two route strings, Route and IOSRoute. HotActivityBean has
     * the same four fields but is a separate type, so one cannot stand in for the other without
     * copying field by field.
     */
    public static class BillboardBean {

        private String Title;
        private String ImgUrl;
        private String Route;
        /**
         * IOSRoute is kept alongside Route and stored as given; nothing here chooses between the
         * two.
         */
        private String IOSRoute;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getRoute() {
            return Route;
        }

        public void setRoute(String Route) {
            this.Route = Route;
        }

        public String getIOSRoute() {
            return IOSRoute;
        }

        public void setIOSRoute(String IOSRoute) {
            this.IOSRoute = IOSRoute;
        }
    }

    /**
     * Each HotActivity element has the same shape as the billboard item, but changes to one
     * class's fields do not carry over to the other.
     */
    public static class HotActivityBean {

        private String Title;
        private String ImgUrl;
        private String Route;
        private String IOSRoute;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getRoute() {
            return Route;
        }

        public void setRoute(String Route) {
            this.Route = Route;
        }

        public String getIOSRoute() {
            return IOSRoute;
        }

        public void setIOSRoute(String IOSRoute) {
            this.IOSRoute = IOSRoute;
        }
    }

    /**
     * Describes one sale listing. Rooms, halls, toilets, balconies and Size are ints; both prices,
     * status and the other descriptive values are strings.
     */
    public static class SellHouseBean {

        private int Id;
        private String Status;
        private String Title;
        private String UnitPrice;
        private String SalePrice;
        private String Decoration;
        private String Orientations;
        private String Estate;
        /**
         * Size is an int here and in RentHouseBean, whereas NewHouseBean keeps its area as the
         * String BuildingSize. Code that handles the area of all three kinds has to deal with both
         * types.
         */
        private int Size;
        private String Property;
        private int Room;
        private int Hall;
        private int Toilet;
        private int Balcony;
        private String HouseShape;
        private String Picture;
        /**
         * Tags and Pictures are both List<String> here, unlike the rental class's untyped
         * Pictures, and each is null until set.
         */
        private List<String> Tags;
        private List<String> Pictures;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(String UnitPrice) {
            this.UnitPrice = UnitPrice;
        }

        public String getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(String SalePrice) {
            this.SalePrice = SalePrice;
        }

        public String getDecoration() {
            return Decoration;
        }

        public void setDecoration(String Decoration) {
            this.Decoration = Decoration;
        }

        public String getOrientations() {
            return Orientations;
        }

        public void setOrientations(String Orientations) {
            this.Orientations = Orientations;
        }

        public String getEstate() {
            return Estate;
        }

        public void setEstate(String Estate) {
            this.Estate = Estate;
        }

        public int getSize() {
            return Size;
        }

        public void setSize(int Size) {
            this.Size = Size;
        }

        public String getProperty() {
            return Property;
        }

        public void setProperty(String Property) {
            this.Property = Property;
        }

        public int getRoom() {
            return Room;
        }

        public void setRoom(int Room) {
            this.Room = Room;
        }

        public int getHall() {
            return Hall;
        }

        public void setHall(int Hall) {
            this.Hall = Hall;
        }

        public int getToilet() {
            return Toilet;
        }

        public void setToilet(int Toilet) {
            this.Toilet = Toilet;
        }

        public int getBalcony() {
            return Balcony;
        }

        public void setBalcony(int Balcony) {
            this.Balcony = Balcony;
        }

        public String getHouseShape() {
            return HouseShape;
        }

        public void setHouseShape(String HouseShape) {
            this.HouseShape = HouseShape;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String Picture) {
            this.Picture = Picture;
        }

        public List<String> getTags() {
            return Tags;
        }

        public void setTags(List<String> tags) {
            Tags = tags;
        }

        public List<String> getPictures() {
            return Pictures;
        }

        public void setPictures(List<String> pictures) {
            Pictures = pictures;
        }
    }

    /**
     * Describes one rental listing. In place of the sale prices it has RentType and RentPrice,
     * both strings, and otherwise shares the sale listing's fields.
     */
    public static class RentHouseBean {

        private int Id;
        private String Status;
        private String Title;
        private int Room;
        private int Hall;
        private int Toilet;
        private int Balcony;
        private String RentType;
        private String RentPrice;
        private String Decoration;
        private String Orientations;
        private String Estate;
        private int Size;
        private String Property;
        private String HouseShape;
        private String Picture;
        private List<String> Tags;
        /**
         * Pictures is a List<?> rather than List<String>, so reading an element gives an Object
         * that callers must cast or convert. setPictures accepts a list of any element type.
         */
        private List<?> Pictures;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getRoom() {
            return Room;
        }

        public void setRoom(int Room) {
            this.Room = Room;
        }

        public int getHall() {
            return Hall;
        }

        public void setHall(int Hall) {
            this.Hall = Hall;
        }

        public int getToilet() {
            return Toilet;
        }

        public void setToilet(int Toilet) {
            this.Toilet = Toilet;
        }

        public int getBalcony() {
            return Balcony;
        }

        public void setBalcony(int Balcony) {
            this.Balcony = Balcony;
        }

        public String getRentType() {
            return RentType;
        }

        public void setRentType(String RentType) {
            this.RentType = RentType;
        }

        public String getRentPrice() {
            return RentPrice;
        }

        public void setRentPrice(String RentPrice) {
            this.RentPrice = RentPrice;
        }

        public String getDecoration() {
            return Decoration;
        }

        public void setDecoration(String Decoration) {
            this.Decoration = Decoration;
        }

        public String getOrientations() {
            return Orientations;
        }

        public void setOrientations(String Orientations) {
            this.Orientations = Orientations;
        }

        public String getEstate() {
            return Estate;
        }

        public void setEstate(String Estate) {
            this.Estate = Estate;
        }

        public int getSize() {
            return Size;
        }

        public void setSize(int Size) {
            this.Size = Size;
        }

        public String getProperty() {
            return Property;
        }

        public void setProperty(String Property) {
            this.Property = Property;
        }

        public String getHouseShape() {
            return HouseShape;
        }

        public void setHouseShape(String HouseShape) {
            this.HouseShape = HouseShape;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String Picture) {
            this.Picture = Picture;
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
     * Describes one new-building listing. It has no Title, Toilet, Balcony or Size, but adds
     * Address, Deliverytype, a BuildingSize string and a VRUrl.
     */
    public static class NewHouseBean {
        private int Id;
        private String Status;
        private String Estate; //楼盘
        private String Deliverytype; //交房时间
        private String Address; //地址
        private String UnitPrice; //单价
        private String BuildingSize; //面积
        private String Picture;//图片
        /**
         * Room and Hall are separate ints and read 0 until set.
         */
        private int Room; //户型
        private int Hall;//厅
        private String Orientations; //朝向
        /**
         * Tags is null until set, and getTags returns the stored list itself.
         */
        private List<String> Tags;//标签
        private String VRUrl;//vr图片URL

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

        public String getEstate() {
            return Estate;
        }

        public void setEstate(String estate) {
            Estate = estate;
        }

        public String getDeliverytype() {
            return Deliverytype;
        }

        public void setDeliverytype(String deliverytype) {
            Deliverytype = deliverytype;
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

        public String getOrientations() {
            return Orientations;
        }

        public void setOrientations(String orientations) {
            Orientations = orientations;
        }

        public List<String> getTags() {
            return Tags;
        }

        public void setTags(List<String> tags) {
            Tags = tags;
        }

        public String getVRUrl() {
            return VRUrl;
        }

        /**
         * Stores the string unchanged, and hasVRUrl reads it directly, so setting "" or null here
         * makes hasVRUrl return false.
         */
        public void setVRUrl(String VRUrl) {
            this.VRUrl = VRUrl;
        }

        /**
         * Uses TextUtils.isEmpty, so only a non-null, non-empty string counts: null gives false
         * and "" gives false. A single space " " gives true, because whitespace is not trimmed.
         */
        public boolean hasVRUrl() {
            return !TextUtils.isEmpty(VRUrl);
        }
    }
}
