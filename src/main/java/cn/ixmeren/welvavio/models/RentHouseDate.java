/*
 * Adds RentWay to the inherited SalesData fields; it starts as an empty string, not null.
 */
package cn.ixmeren.welvavio.models;

/**
 * 发布租赁房源的表单数据：出售表单的字段加租赁方式
 */
public class RentHouseDate extends SalesData {

    private String RentWay = "";

    public String getRentWay() {
        return RentWay;
    }

    public void setRentWay(String rentWay) {
        RentWay = rentWay;
    }
}
