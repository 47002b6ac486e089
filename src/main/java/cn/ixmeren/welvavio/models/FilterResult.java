/*
 * Carries the map house-search filter choices between screens as a Parcelable. All eight choices
 * are strings that stay null until they are set, and the no-argument constructor leaves every one
 * of them unset. writeToParcel and the Parcel constructor have to process the fields in one shared
 * order.
 */
package cn.ixmeren.welvavio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地图找房筛选结果，筛选页返回给地图页（Intent extra "result"），再次打开筛选页时传回（"filter"）
 */
public class FilterResult implements Parcelable {

    private String totalPrice;
    private String minPrice;
    private String maxPrice;
    private String orientation;
    private String tag;
    private String type;
    private String decoration;
    private String status;

    /**
     * Starts with every filter null; the setters fill in only what is chosen.
     */
    public FilterResult() {
    }

    /**
     * The field order here must match writeToParcel exactly. Because every field is a string, a
     * swapped pair would still read without error but put values in the wrong fields, e.g.
     * minPrice landing in maxPrice.
     */
    protected FilterResult(Parcel in) {
        totalPrice = in.readString();
        minPrice = in.readString();
        maxPrice = in.readString();
        orientation = in.readString();
        tag = in.readString();
        type = in.readString();
        decoration = in.readString();
        status = in.readString();
    }

    /**
     * The static CREATOR that Android requires to rebuild this object, and arrays of it, from a
     * Parcel.
     */
    public static final Creator<FilterResult> CREATOR = new Creator<FilterResult>() {
        @Override
        public FilterResult createFromParcel(Parcel in) {
            return new FilterResult(in);
        }

        @Override
        public FilterResult[] newArray(int size) {
            return new FilterResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel writes null fields as null strings, so unset filters are still unset after
        // unparcelling.
        dest.writeString(totalPrice);
        dest.writeString(minPrice);
        dest.writeString(maxPrice);
        dest.writeString(orientation);
        dest.writeString(tag);
        dest.writeString(type);
        dest.writeString(decoration);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDecoration() {
        return decoration;
    }

    public void setDecoration(String decoration) {
        this.decoration = decoration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
