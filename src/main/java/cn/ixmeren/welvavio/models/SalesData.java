/*
 * Holds the details of a sale submission: the residential community, address, expected price,
 * contact name and mobile number. Every field starts as an empty string, so getters return ""
 * rather than null until a setter stores null. It implements Serializable, so instances can go
 * through Java serialization; every field is a String.
 */
package cn.ixmeren.welvavio.models;

import java.io.Serializable;

public class SalesData implements Serializable {
    private String ResidentialSuburb = "";
    private String Address = "";
    /**
     * A free-form string; nothing here checks that it holds a number.
     */
    private String ExpectPrice = "";
    private String ContactName = "";
    private String MobilePhone = "";

    public String getResidentialSuburb() {
        return ResidentialSuburb;
    }

    public void setResidentialSuburb(String residentialSuburb) {
        ResidentialSuburb = residentialSuburb;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getExpectPrice() {
        return ExpectPrice;
    }

    public void setExpectPrice(String expectPrice) {
        ExpectPrice = expectPrice;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }
}
