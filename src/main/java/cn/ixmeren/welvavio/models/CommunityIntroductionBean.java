/*
 * Title and content pair that implements Parcelable so it can travel in a Bundle or an Intent.
 * writeToParcel and the Parcel constructor have to handle the two strings in the same order.
 */
package cn.ixmeren.welvavio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小区简介的一项：标题与内容
 */
public class CommunityIntroductionBean implements Parcelable {

    private String title;
    private String content;

    public CommunityIntroductionBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }

    /**
     * Reads title and then content, mirroring writeToParcel; changing only one of the two orders
     * would swap the fields.
     */
    protected CommunityIntroductionBean(Parcel in) {
        title = in.readString();
        content = in.readString();
    }

    /**
     * Android looks up this static field by name when unparcelling, and it delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<CommunityIntroductionBean> CREATOR = new Parcelable.Creator<CommunityIntroductionBean>() {
        @Override
        public CommunityIntroductionBean createFromParcel(Parcel source) {
            return new CommunityIntroductionBean(source);
        }

        @Override
        public CommunityIntroductionBean[] newArray(int size) {
            return new CommunityIntroductionBean[size];
        }
    };
}
