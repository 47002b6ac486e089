/*
 * Collects the intelligent house-finding answers in one Parcelable object and turns them into a
 * request parameter map with toHashMap. Strings start empty and TargetArea starts as an empty
 * list, so a fresh object yields empty values rather than nulls, while HouseType and BuyFor start
 * at 0. The string setters do accept null, and a null set that way reaches both the map and the
 * Parcel as null.
 */
package cn.ixmeren.welvavio.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 智能找房的条件：各步骤依次填写，toHashMap 得到 FindHouse/List 的请求参数。
 * HouseType 1-4 为 自住-刚需/自住-改善/上学/出租；BuyFor 0 为未选，1-4 为 单身/夫妻、一家三口、三代同堂、父母。
 */
public class IntelligentFindHouse implements Parcelable {

    private int HouseType;
    private int BuyFor;
    private String Downpayment = "";
    private String MonthlyPayment = "";
    private ArrayList<String> TargetArea = new ArrayList<>();
    private String WorkArea = "";
    private String Area = "";

    public IntelligentFindHouse() {
    }

    public int getHouseType() {
        return HouseType;
    }

    public void setHouseType(int houseType) {
        HouseType = houseType;
    }

    public int getBuyFor() {
        return BuyFor;
    }

    public void setBuyFor(int buyFor) {
        BuyFor = buyFor;
    }

    public String getDownpayment() {
        return Downpayment;
    }

    public void setDownpayment(String downpayment) {
        Downpayment = downpayment;
    }

    public String getMonthlyPayment() {
        return MonthlyPayment;
    }

    public void setMonthlyPayment(String monthlyPayment) {
        MonthlyPayment = monthlyPayment;
    }

    /**
     * Returns the live list, so adding to it changes what toHashMap and writeToParcel see.
     */
    public List<String> getTargetArea() {
        return TargetArea;
    }

    /**
     * null is kept as an empty list, since the screens read the size.
     */
    public void setTargetArea(ArrayList<String> targetArea) {
        TargetArea = targetArea == null ? new ArrayList<>() : targetArea;
    }

    public String getWorkArea() {
        return WorkArea;
    }

    public void setWorkArea(String workArea) {
        WorkArea = workArea;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    /**
     * The request parameters; TargetArea goes as a JSON array, e.g. ["西湖区","文三路"].
     */
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> map = new HashMap<>();
        // The int fields go in boxed as Integer; the strings go in as they are, empty if never
        // set.
        map.put("HouseType", HouseType);
        map.put("BuyFor", BuyFor);
        map.put("Downpayment", Downpayment);
        map.put("MonthlyPayment", MonthlyPayment);
        // An empty TargetArea gives an empty array, [].
        map.put("TargetArea", new JSONArray(TargetArea));
        map.put("WorkArea", WorkArea);
        map.put("Area", Area);
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two ints, two strings, the list, then two strings; the Parcel constructor depends on
        // exactly this order.
        dest.writeInt(HouseType);
        dest.writeInt(BuyFor);
        dest.writeString(Downpayment);
        dest.writeString(MonthlyPayment);
        // writeStringList writes the size and then each string, and createStringArrayList reads
        // them back into a new ArrayList.
        dest.writeStringList(TargetArea);
        dest.writeString(WorkArea);
        dest.writeString(Area);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected IntelligentFindHouse(Parcel in) {
        HouseType = in.readInt();
        BuyFor = in.readInt();
        Downpayment = in.readString();
        MonthlyPayment = in.readString();
        TargetArea = in.createStringArrayList();
        WorkArea = in.readString();
        Area = in.readString();
    }

    /**
     * Android finds this static field by name when unparcelling; it calls the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<IntelligentFindHouse> CREATOR = new Parcelable.Creator<IntelligentFindHouse>() {
        @Override
        public IntelligentFindHouse createFromParcel(Parcel source) {
            return new IntelligentFindHouse(source);
        }

        @Override
        public IntelligentFindHouse[] newArray(int size) {
            return new IntelligentFindHouse[size];
        }
    };
}
