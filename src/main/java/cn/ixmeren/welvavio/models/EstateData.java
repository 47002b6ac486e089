/*
 * Two-string holder; both fields are Strings, so default Java serialization covers the whole
 * object without any custom code.
 */
package cn.ixmeren.welvavio.models;

import java.io.Serializable;

/**
 * 小区, 选中后以 Serializable 经 Intent 返回
 */
public class EstateData implements Serializable {

    private String Name;
    private String Address;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
