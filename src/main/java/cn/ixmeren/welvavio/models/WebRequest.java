/*
 * Carries the settings for opening a web page (title, URL and five boolean flags) as an Android
 * Parcelable so they can be passed between components. writeToParcel and the Parcel constructor
 * must handle the fields in the same fixed order, two strings then five bytes, and CREATOR lets
 * the framework rebuild an instance from that stream. Each boolean travels as one byte, 1 for true
 * and 0 for false.
 */
package cn.ixmeren.welvavio.models;

import android.os.Parcel;
import android.os.Parcelable;

public class WebRequest implements Parcelable {

    private String title = "";

    private String url = "";

    /**
     * Defaults to true, unlike the other flags, so a request built with the no-arg constructor
     * shows the toolbar unless told otherwise.
     */
    private boolean showToolbar = true;

    private boolean clearCacheWithOnCreate;

    private boolean clearHistoryWithOnCreate;

    private boolean autoTitle;

    private boolean needLogin;

    public WebRequest() {

    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; changing the order on one side
     * only would shift every later value. A null string written by the sender comes back as null,
     * replacing the "" default.
     */
    protected WebRequest(Parcel in) {
        title = in.readString();
        url = in.readString();
        // Any nonzero byte reads as true, matching the 1/0 encoding used when writing.
        showToolbar = in.readByte() != 0;
        clearCacheWithOnCreate = in.readByte() != 0;
        clearHistoryWithOnCreate = in.readByte() != 0;
        autoTitle = in.readByte() != 0;
        needLogin = in.readByte() != 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowToolbar() {
        return showToolbar;
    }

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public boolean isClearCacheWithOnCreate() {
        return clearCacheWithOnCreate;
    }

    public void setClearCacheWithOnCreate(boolean clearCacheWithOnCreate) {
        this.clearCacheWithOnCreate = clearCacheWithOnCreate;
    }

    public boolean isClearHistoryWithOnCreate() {
        return clearHistoryWithOnCreate;
    }

    public void setClearHistoryWithOnCreate(boolean clearHistoryWithOnCreate) {
        this.clearHistoryWithOnCreate = clearHistoryWithOnCreate;
    }

    public boolean isAutoTitle() {
        return autoTitle;
    }

    public void setAutoTitle(boolean autoTitle) {
        this.autoTitle = autoTitle;
    }

    public boolean needLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(url);
        parcel.writeByte((byte) (showToolbar ? 1 : 0));
        parcel.writeByte((byte) (clearCacheWithOnCreate ? 1 : 0));
        parcel.writeByte((byte) (clearHistoryWithOnCreate ? 1 : 0));
        parcel.writeByte((byte) (autoTitle ? 1 : 0));
        parcel.writeByte((byte) (needLogin ? 1 : 0));
    }

    /**
     * The framework looks up this static CREATOR field by name to unparcel a WebRequest, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<WebRequest> CREATOR = new Creator<WebRequest>() {
        @Override
        public WebRequest createFromParcel(Parcel in) {
            return new WebRequest(in);
        }

        @Override
        public WebRequest[] newArray(int size) {
            return new WebRequest[size];
        }
    };
}
