/*
 * Holds one search result with an int Id, text Name, Address and Property values, and an int
 * Count, each with a plain getter and setter. Unset ints read 0 and unset strings read null.
 */
package cn.ixmeren.welvavio.models;

public class HomeSearch {

    private int Id;
    private String Name;
    private String Address;
    private String Property;
    private int Count;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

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

    public String getProperty() {
        return Property;
    }

    public void setProperty(String property) {
        Property = property;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }
}
