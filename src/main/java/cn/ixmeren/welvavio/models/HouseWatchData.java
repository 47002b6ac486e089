/*
 * Plain holder for one house-viewing appointment, covering the appointment and house ids, the
 * agent's phone, the place and its coordinates, a time text, a status and tags. It has accessors
 * only, with no logic or validation.
 */
package cn.ixmeren.welvavio.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 看房预约
 */
public class HouseWatchData {

    private String AppointmentId;
    private String HouseId;
    private String HouseType;
    private String AgentPhone;
    private String Estate;
    private String Address;
    /**
     * The coordinates are kept as strings; anything that needs numbers has to parse them and deal
     * with null or malformed text itself.
     */
    private String Latitude;
    private String Longitude;
    /**
     * A ready-made time text rather than a date, so no time-zone or format logic lives in this
     * class.
     */
    private String AppointTimeText;
    private String Status;
    /**
     * The only field with a default, an empty list; setTags can replace it with any list, null
     * included.
     */
    private List<String> Tags = new ArrayList<>();

    public String getAppointmentId() {
        return AppointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        AppointmentId = appointmentId;
    }

    public String getHouseId() {
        return HouseId;
    }

    public void setHouseId(String houseId) {
        HouseId = houseId;
    }

    public String getHouseType() {
        return HouseType;
    }

    public void setHouseType(String houseType) {
        HouseType = houseType;
    }

    public String getAgentPhone() {
        return AgentPhone;
    }

    public void setAgentPhone(String agentPhone) {
        AgentPhone = agentPhone;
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

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getAppointTimeText() {
        return AppointTimeText;
    }

    public void setAppointTimeText(String appointTimeText) {
        AppointTimeText = appointTimeText;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }
}
