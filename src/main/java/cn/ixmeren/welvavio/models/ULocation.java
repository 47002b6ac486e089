/*
 * Holds one location result. success, errorCode and errorMessage describe the outcome, lat and lng
 * give the position, and the remaining strings carry the address from country down to street
 * number plus cityCode and adCode. Every field is written through its own setter, and none is
 * derived from another.
 */
package cn.ixmeren.welvavio.models;

/**
 * 一次定位的结果（LocationManager 由高德定位结果转换而来）；城市名不带“市”
 */
public class ULocation {

    private boolean success;
    private int errorCode;
    private String errorMessage;
    /**
     * lat and lng default to 0.0, so these two fields alone cannot tell an object whose setters
     * were never called from a real fix at 0,0.
     */
    private double lat;
    private double lng;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNum;
    private String address;
    private String cityCode;
    private String adCode;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
