/*
 * A serializable data holder for a unit's location within an estate: estate, building, unit,
 * number and floor, all plain strings with direct getters and setters.
 */
package cn.ixmeren.welvavio.models;

import java.io.Serializable;

public class BuildingsInfoData implements Serializable {


    /**
     * BuildingName : C座
     * UnitsName : 2单元
     * Floor : 6/11
     */

    private String EstateName;
    private String BuildingName;
    private String UnitsName;
    private String Number;
    /**
     * Floor holds the floor and the total together as one string, for example "6/11" in the
     * sample, so getting either number means splitting the text on the slash.
     */
    private String Floor;

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public void setBuildingName(String buildingName) {
        BuildingName = buildingName;
    }

    public String getUnitsName() {
        return UnitsName;
    }

    public void setUnitsName(String unitsName) {
        UnitsName = unitsName;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }
}
