/*
 * Models one metro line and its stations, with two static helpers that turn lines, or one line's
 * stations, into name lists in the same order as the input.
 */
package cn.ixmeren.welvavio.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 地铁线路
 */
public class Metro {

    private String Name;
    private List<MetroStation> Stations = new ArrayList<>();

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<MetroStation> getStations() {
        return Stations;
    }

    public void setStations(List<MetroStation> stations) {
        Stations = stations;
    }

    /**
     * 线路名称列表
     */
    public static List<String> asStringList(List<Metro> metros) {
        // Adds one name per line, so duplicate or null names pass straight through; a null
        // argument throws NullPointerException.
        List<String> names = new ArrayList<>();
        for (Metro metro : metros) {
            names.add(metro.getName());
        }
        return names;
    }

    /**
     * 线路的站点名称列表
     */
    public static List<String> asStationStringList(Metro metro) {
        List<String> names = new ArrayList<>();
        for (MetroStation station : metro.getStations()) {
            names.add(station.getName());
        }
        return names;
    }
}
