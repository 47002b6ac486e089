/*
 * Holds one station's name and position. Latitude and Longitude are doubles that read 0.0 until
 * set, so an unset station reports coordinates 0,0.
 */
package cn.ixmeren.welvavio.models;

/**
 * 地铁站点
 */
public class MetroStation {

    private String Name;
    private double Latitude;
    private double Longitude;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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
