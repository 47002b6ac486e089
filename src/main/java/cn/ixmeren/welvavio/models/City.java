/*
 * A city record that LitePal can persist through DataSupport, that fastjson can fill through an
 * annotated setter, and that an indexable list view can sort by pinyin. Equality and hashing use
 * only Name. The static hasData methods query the LitePal table, and the IndexableEntity methods
 * read and write Name and pinyin.
 */
package cn.ixmeren.welvavio.models;

import android.text.TextUtils;

import cn.ixmeren.welvavio.common.view.indexableView.IndexableEntity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class City extends DataSupport implements Serializable, IndexableEntity {

    /**
     * Id : 1
     * Name : 天门
     * ParentId : 2
     * Lng : 640.587
     * Lat : 12.069
     * Table : hz
     * Resource : Top
     * Upload :
     */

    private String CityId;
    private String Name;
    private String Url;
    private String ParentId;
    private String Longitude;
    private String Latitude;
    private String Table;
    private String Resource;
    private String Upload;
    /**
     * Stored as text and read back through Boolean.parseBoolean, so null or any value other than
     * "true", ignoring case, means not selected.
     */
    private String Selected;

    private String pinyin;

    /**
     * Gives every text field except CityId, Selected and pinyin a non-null default; the
     * coordinates default to "0".
     */
    public City() {
        ParentId = "";
        Name = "";
        Url = "";
        Longitude = "0";
        Latitude = "0";
        Table = "";
        Resource = "";
        Upload = "";
    }

    @Override
    public String toString() {
        // Leaves out CityId, Selected and pinyin.
        return "City{" +
                ", ParentId='" + ParentId + '\'' +
                ", Name='" + Name + '\'' +
                ", Url='" + Url + '\'' +
                ", Lng='" + Longitude + '\'' +
                ", Lat='" + Latitude + '\'' +
                ", Table='" + Table + '\'' +
                ", Resource='" + Resource + '\'' +
                ", Upload='" + Upload + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Passing null or a non-City returns false.
        if (!(obj instanceof City))
            return false;

        City city = (City) obj;
        // Compares Name only: two cities both named "Wuhan" are equal whatever their CityId. An
        // empty or null name never matches, so such a City is not even equal to itself.
        return !TextUtils.isEmpty(this.getName()) && this.getName().equals(city.getName());
    }

    @Override
    public int hashCode() {
        // Hashes the same Name that equals compares, so equal cities share a hash code.
        return Name == null ? 0 : Name.hashCode();
    }

    public static boolean hasData() {
        // findFirst loads the first stored row, or null when the table is empty; a row that is
        // found is also printed to standard output.
        City city = City.findFirst(City.class);
        if (city != null)System.out.println("City:"+city.toString());
        return city != null;
    }

    public static boolean hasData(String name) {
        // Counts stored rows whose Name exactly equals the argument, using a parameterized LitePal
        // query.
        int count = where("Name=?", name).count(City.class);
        return count > 0;
    }

    public String getCityId() {
        return CityId;
    }

    /**
     * The annotation sits on the setter, so fastjson writes the JSON key "Id" into CityId.
     */
    @JSONField(name = "Id")
    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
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

    public String getTable() {
        return Table;
    }

    public void setTable(String table) {
        Table = table;
    }

    public String getResource() {
        return Resource;
    }

    public void setResource(String resource) {
        Resource = resource;
    }

    public String getUpload() {
        return Upload;
    }

    public void setUpload(String upload) {
        Upload = upload;
    }

    public boolean isSelected() {
        return Boolean.parseBoolean(Selected);
    }

    public void setSelected(boolean selected) {
        Selected = String.valueOf(selected);
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    // 以下方法为实现IndexableEntity接口
    @Override
    public String getFieldIndexBy() {
        // The index field is Name itself, so setFieldIndexBy overwrites the city name.
        return Name;
    }

    @Override
    public void setFieldIndexBy(String fieldIndexBy) {
        Name = fieldIndexBy;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
