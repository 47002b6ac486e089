/*
 * Holds a title, an int imgRid and content text, and implements Parcelable so an instance can be
 * flattened into a Parcel and rebuilt from it. writeToParcel and the protected Parcel constructor
 * must handle the three fields in the same order. The CREATOR field is what the framework uses to
 * turn parcels back into objects.
 */
package cn.ixmeren.welvavio.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FindHouseConditionBean implements Parcelable{

    private String title;
    private int imgRid;
    private String Content;

    public FindHouseConditionBean() {
    }

    /**
     * The values are stored as given; the constructor does not check that imgRid refers to
     * anything.
     */
    public FindHouseConditionBean(String title, int imgRid, String content) {
        this.title = title;
        this.imgRid = imgRid;
        Content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImgRid() {
        return imgRid;
    }

    public void setImgRid(int imgRid) {
        this.imgRid = imgRid;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    @Override
    public String toString() {
        return "FindHouseConditionBean{" +
                "title='" + title + '\'' +
                ", imgRid=" + imgRid +
                ", Content='" + Content + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes title, then imgRid, then Content. The Parcel constructor reads them back in that same
     * order, so adding or reordering a field means changing both together, or values shift into
     * the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.imgRid);
        dest.writeString(this.Content);
    }

    protected FindHouseConditionBean(Parcel in) {
        this.title = in.readString();
        this.imgRid = in.readInt();
        this.Content = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<FindHouseConditionBean> CREATOR = new Parcelable.Creator<FindHouseConditionBean>() {
        @Override
        public FindHouseConditionBean createFromParcel(Parcel source) {
            return new FindHouseConditionBean(source);
        }

        @Override
        public FindHouseConditionBean[] newArray(int size) {
            return new FindHouseConditionBean[size];
        }
    };
}
