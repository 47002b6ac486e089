/*
 * Holds a supporting facility's name and its int icon resource id, both fixed in the constructor
 * since only getters are offered.
 */
package cn.ixmeren.welvavio.module.rent_house.model;

/**
 * 租房详情的配套设施：名称与图标（drawable资源）
 */
public class RentHouseDetailSupportingData {

    private String name;
    private int icon;

    public RentHouseDetailSupportingData(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
