/*
 * Holds the full record of one rental listing, with nested bean classes for its agents, similar
 * listings, nearby listings, pictures and grouped images. Apart from the follow flag, every scalar
 * is a String, and the derived getters glue raw values to unit characters without parsing them.
 * These getters are getRoomUnit, getHouseTypeUnit, getSizeUnit, getFloorUnit and
 * getBuildingAgeUnit. getFloorUnit reads the total floor through getTotalFloor, so the fallback to
 * Floor also shapes the floor text. Every list field starts as an empty ArrayList, so a new
 * instance returns empty lists instead of null until a setter replaces them.
 */
package cn.ixmeren.welvavio.models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RentHouseDetailData {
    private String Id;
    /**
     * The only boolean in the record; it stays false until setFollow is called.
     */
    private boolean Follow;
    private String Title;
    private String Status;
    /**
     * Kept as the raw string received; nothing here formats it or checks that it is numeric.
     */
    private String RentPrice;
    private String RentType;
    /**
     * Read as is by both getRoomUnit and getHouseTypeUnit, so a null here shows up as the text
     * "null" in both.
     */
    private String Room;
    private String Hall;
    /**
     * Stored only; getHouseTypeUnit leaves it out of the layout text.
     */
    private String Balcony;
    private String Toilet;
    private String Orientations;
    private String Decoration;
    /**
     * getSizeUnit appends the area unit to this raw string, so it must not already carry a unit.
     */
    private String Size;
    /**
     * getFloorUnit puts this value, not Floor, before the slash.
     */
    private String FloorType;
    /**
     * Besides its own getter, this is the fallback that getTotalFloor returns when TotalFloor is
     * missing or "0".
     */
    private String Floor;
    /**
     * An empty value or exactly "0" counts as unknown; read it through getTotalFloor to get the
     * fallback.
     */
    private String TotalFloor;
    /**
     * An empty value or "0" makes getBuildingAgeUnit return an empty string instead of a year
     * count.
     */
    private String BuildingAge;
    /**
     * 楼房状况
     */
    private String BuildingCondition;
    private String Estate;
    private String Introduce;
    private String ShareUrl;
    /**
     * 经度
     */
    private String Longitude;
    /**
     * 纬度
     */
    private String Latitude;
    /**
     * 特殊技能
     */
    private String SpecialSkills;
    /**
     * Starts empty rather than null, so iterating getTags on a new instance is allowed.
     */
    private List<String> Tags = new ArrayList<>();
    private List<String> Facilities = new ArrayList<>();

    /**
     * Holds one AgentBean per agent; it starts empty, and nothing here limits how many agents it
     * holds.
     */
    private List<AgentBean> Agent = new ArrayList<>();

    /**
     * Holds SameHouseBean summaries and starts empty; the SurroundingHouse list below uses a
     * separate type with the same fields.
     */
    private List<SameHouseBean> SameHouse = new ArrayList<>();
    /** 周边 */

    private List<SurroundingHouseBean> SurroundingHouse = new ArrayList<>();

    /**
     * A flat list of name and path pairs, unlike Images below, which groups several paths under a
     * Type with a Count.
     */
    private List<PicturesBean> Pictures = new ArrayList<>();
    /** 图片列表 */

    private List<ImagesBean> Images = new ArrayList<>();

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

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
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

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getRentPrice() {
        return RentPrice;
    }

    public void setRentPrice(String RentPrice) {
        this.RentPrice = RentPrice;
    }

    public String getRoom() {
        return Room;
    }

    /**
     * Appends 室 to the raw room count, for example Room "2" gives "2室". StringBuilder.append
     * writes a null field as "null", giving "null室".
     */
    public String getRoomUnit() {
        return new StringBuilder().append(Room).append("室").toString();
    }

    public void setRoom(String Room) {
        this.Room = Room;
    }

    public String getHall() {
        return Hall;
    }

    public void setHall(String Hall) {
        this.Hall = Hall;
    }

    public String getBalcony() {
        return Balcony;
    }

    public void setBalcony(String Balcony) {
        this.Balcony = Balcony;
    }

    public String getToilet() {
        return Toilet;
    }

    public void setToilet(String Toilet) {
        this.Toilet = Toilet;
    }

    /**
     * Builds the layout text from room, hall and toilet in that order; Balcony is not used. For
     * example, Room "3", Hall "2" and Toilet "1" give "3室2厅1卫". Any null part appears as "null" in
     * place of its number.
     */
    public String getHouseTypeUnit() {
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
     * Appends ㎡ to the raw size, so "89.5" becomes "89.5㎡" and a null size becomes "null㎡".
     */
    public String getSizeUnit() {
        return new StringBuilder().append(Size).append("㎡").toString();
    }

    public void setSize(String Size) {
        this.Size = Size;
    }

    public String getOrientations() {
        return Orientations;
    }

    public void setOrientations(String Orientations) {
        this.Orientations = Orientations;
    }

    public String getRentType() {
        return RentType;
    }

    public void setRentType(String rentType) {
        RentType = rentType;
    }

    public String getDecoration() {
        return Decoration;
    }

    public void setDecoration(String Decoration) {
        this.Decoration = Decoration;
    }

    public String getFloorType() {
        return FloorType;
    }

    public void setFloorType(String FloorType) {
        this.FloorType = FloorType;
    }

    public String getFloor() {
        return Floor;
    }

    /**
     * Fills "%s/共%s层" with FloorType and with getTotalFloor, not the raw TotalFloor, so the Floor
     * fallback applies. Example: FloorType "A", TotalFloor "0" and Floor "18" give "A/共18层".
     * String.format writes a null argument as "null".
     */
    public String getFloorUnit() {
        return String.format("%s/共%s层", FloorType, getTotalFloor());
    }

    public void setFloor(String Floor) {
        this.Floor = Floor;
    }

    /**
     * TextUtils.isEmpty is true for null or a zero-length string; in those cases, or for exactly
     * "0", Floor is returned instead. Other text such as "00" or " " is passed through unchanged,
     * and if Floor is also null the result is null.
     */
    public String getTotalFloor() {
        if (TextUtils.isEmpty(TotalFloor) || "0".equals(TotalFloor)) {
            return Floor;
        }
        return TotalFloor;
    }

    public void setTotalFloor(String totalFloor) {
        TotalFloor = totalFloor;
    }

    public String getBuildingAge() {
        return BuildingAge;
    }

    /**
     * Unlike the other unit getters, this one never yields "null". Null, empty or "0" return "",
     * and any other value gets 年 appended, so "15" becomes "15年".
     */
    public String getBuildingAgeUnit() {
        if (TextUtils.isEmpty(BuildingAge) || "0".equals(BuildingAge)) {
            return "";
        }
        return BuildingAge + "年";
    }

    public void setBuildingAge(String BuildingAge) {
        this.BuildingAge = BuildingAge;
    }

    public String getEstate() {
        return Estate;
    }

    public void setEstate(String Estate) {
        this.Estate = Estate;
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
     * Returns the live list, so a caller that adds or removes items changes this record; the other
     * list getters here do the same.
     */
    public List<String> getTags() {
        return Tags;
    }

    /**
     * Replaces the list reference outright; passing null overrides the empty default, and getTags
     * then returns null. The other list setters here behave the same way.
     */
    public void setTags(List<String> Tags) {
        this.Tags = Tags;
    }

    public List<String> getFacilities() {
        return Facilities;
    }

    public void setFacilities(List<String> Facilities) {
        this.Facilities = Facilities;
    }

    public List<AgentBean> getAgent() {
        return Agent;
    }

    public void setAgent(List<AgentBean> Agent) {
        this.Agent = Agent;
    }

    public List<SameHouseBean> getSameHouse() {
        return SameHouse;
    }

    public void setSameHouse(List<SameHouseBean> SameHouse) {
        this.SameHouse = SameHouse;
    }

    public List<SurroundingHouseBean> getSurroundingHouse() {
        return SurroundingHouse;
    }

    public void setSurroundingHouse(List<SurroundingHouseBean> SurroundingHouse) {
        this.SurroundingHouse = SurroundingHouse;
    }

    public List<PicturesBean> getPictures() {
        return Pictures;
    }

    public void setPictures(List<PicturesBean> Pictures) {
        this.Pictures = Pictures;
    }

    public List<ImagesBean> getImages() {
        return Images;
    }

    public void setImages(List<ImagesBean> Images) {
        this.Images = Images;
    }

    /**
     * One agent attached to the listing, held as plain strings with no default values. Score is a
     * String too, so any numeric use needs parsing by the caller.
     */
    public static class AgentBean {
        private String Id;
        private String Name;
        private String Score;
        private String Picture;
        private String StoreName;
        private String Phone;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getScore() {
            return Score;
        }

        public void setScore(String Score) {
            this.Score = Score;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String Picture) {
            this.Picture = Picture;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }
    }

    /**
     * A listing summary shown beside the main one. Its fields match SurroundingHouseBean exactly,
     * but the two are distinct types, so a list of one cannot be assigned to the other without
     * copying.
     */
    public static class SameHouseBean {
        private String Id;
        private String Title;
        private String Status;
        private String Room;
        private String Hall;
        private String Balcony;
        private String Toilet;
        private String RentPrice;
        private String Orientations;
        private String Estate;
        private String Size;
        private String Picture;
        /**
         * Defaults to an empty list, unlike the scalar fields, which start as null.
         */
        private List<String> Tags = new ArrayList<>();

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getRoom() {
            return Room;
        }

        public void setRoom(String Room) {
            this.Room = Room;
        }

        public String getHall() {
            return Hall;
        }

        public void setHall(String Hall) {
            this.Hall = Hall;
        }

        public String getBalcony() {
            return Balcony;
        }

        public void setBalcony(String Balcony) {
            this.Balcony = Balcony;
        }

        public String getToilet() {
            return Toilet;
        }

        public void setToilet(String Toilet) {
            this.Toilet = Toilet;
        }

        public String getRentPrice() {
            return RentPrice;
        }

        public void setRentPrice(String RentPrice) {
            this.RentPrice = RentPrice;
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

        public String getSize() {
            return Size;
        }

        public void setSize(String Size) {
            this.Size = Size;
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

        public void setTags(List<String> Tags) {
            this.Tags = Tags;
        }
    }

    /**
     * A nearby listing summary with the same fields as SameHouseBean; it has no derived getters,
     * so unit text for these entries must be built elsewhere.
     */
    public static class SurroundingHouseBean {
        private String Id;
        private String Title;
        private String Status;
        private String Room;
        private String Hall;
        private String Balcony;
        private String Toilet;
        private String RentPrice;
        private String Orientations;
        private String Estate;
        private String Size;
        private String Picture;
        private List<String> Tags = new ArrayList<>();

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getRoom() {
            return Room;
        }

        public void setRoom(String Room) {
            this.Room = Room;
        }

        public String getHall() {
            return Hall;
        }

        public void setHall(String Hall) {
            this.Hall = Hall;
        }

        public String getBalcony() {
            return Balcony;
        }

        public void setBalcony(String Balcony) {
            this.Balcony = Balcony;
        }

        public String getToilet() {
            return Toilet;
        }

        public void setToilet(String Toilet) {
            this.Toilet = Toilet;
        }

        public String getRentPrice() {
            return RentPrice;
        }

        public void setRentPrice(String RentPrice) {
            this.RentPrice = RentPrice;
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

        public String getSize() {
            return Size;
        }

        public void setSize(String Size) {
            this.Size = Size;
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

        public void setTags(List<String> Tags) {
            this.Tags = Tags;
        }
    }

    /**
     * One picture as a file name and path pair; neither field is derived from the other.
     */
    public static class PicturesBean {
        private String FileName;
        private String FilePath;

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }

        public String getFilePath() {
            return FilePath;
        }

        public void setFilePath(String FilePath) {
            this.FilePath = FilePath;
        }
    }

    /**
     * A group of image paths under one Type label.
     */
    public static class ImagesBean {
        private String Type;
        /**
         * Stored separately from FilePath and defaults to 0; nothing here keeps it equal to
         * FilePath.size().
         */
        private int Count;
        /**
         * Starts empty; setFilePath replaces the reference without touching Count.
         */
        private List<String> FilePath = new ArrayList<>();

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public List<String> getFilePath() {
            return FilePath;
        }

        public void setFilePath(List<String> FilePath) {
            this.FilePath = FilePath;
        }
    }
}
