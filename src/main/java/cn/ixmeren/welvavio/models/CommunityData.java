/*
 * Holds one community entry as flat values: a textual id, estate name, address, building age,
 * floor type, unit price, size bounds and picture, all kept as Strings, together with an int
 * FocusId and a checked flag. Each getter returns its field unchanged and each setter overwrites
 * it, with no checks, defaults or formatting.
 */
package cn.ixmeren.welvavio.models;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

public class CommunityData {

    /**
     * An int kept apart from the String Id; it reads 0 until setFocusId is called.
     */
    private int FocusId;

    /**
     * Selection flag held in this object only; a fresh instance starts false until
     * setChecked(true) is called.
     */
    private boolean isChecked;

    private String Id;
    private String Estate;
    private String Address;
    private String BuildingAge;
    private String FloorType;
    private String UnitPrice;
    /**
     * MinSize and MaxSize are plain Strings, so nothing here compares them or keeps MinSize at or
     * below MaxSize.
     */
    private String MinSize;
    private String MaxSize;
    private String Picture;

    public int getFocusId() {
        return FocusId;
    }

    public void setFocusId(int focusId) {
        FocusId = focusId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public String getBuildingAge() {
        return BuildingAge;
    }

    public void setBuildingAge(String buildingAge) {
        BuildingAge = buildingAge;
    }

    public String getFloorType() {
        return FloorType;
    }

    public void setFloorType(String floorType) {
        FloorType = floorType;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getMinSize() {
        return MinSize;
    }

    public void setMinSize(String minSize) {
        MinSize = minSize;
    }

    public String getMaxSize() {
        return MaxSize;
    }

    public void setMaxSize(String maxSize) {
        MaxSize = maxSize;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }


    @BindingAdapter(value = {"backgroundResource"})
    public static void loadImage(ImageView imageView, String uri){

    }

}
