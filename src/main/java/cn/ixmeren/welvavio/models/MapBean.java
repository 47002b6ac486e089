/*
 * Map summary point holding a name, a count and a position. The coordinates are doubles, so a
 * position that was never set reads as 0, 0 rather than null.
 */
package cn.ixmeren.welvavio.models;

/**
 * 地图上的区域或小区汇总点
 */
public class MapBean {

    /**
     * 小区级新房汇总点的楼盘 Id
     */
    private String Id;
    private String Name;
    /**
     * A primitive int, so a point that was never given a count reads as 0.
     */
    private int Num;
    private double Latitude;
    private double Longitude;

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

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }
}
