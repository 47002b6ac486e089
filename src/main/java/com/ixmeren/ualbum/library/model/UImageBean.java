/*
 * Value for one image, passed between album pages and callbacks as a Parcelable or copied with
 * clone. writeToParcel and the Parcel constructor use the same fixed order: id, name, path, type,
 * preview, selected. A new field must go in at the same place in both, or every later field reads
 * back shifted.
 */
package com.ixmeren.ualbum.library.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张图片：相册中的（id为媒体库id）、拍照的或网络的（type为"http"）
 */
public class UImageBean implements Parcelable, Cloneable {

    private int id;
    private String name;
    private String path;
    private String type;
    private boolean preview;
    /**
     * UAlbumLoader sets this when the path is in its filter. The all-photos folder and the bean's
     * own folder share that one instance, so both see the same state.
     */
    private boolean selected;

    public UImageBean() {
    }

    protected UImageBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        path = in.readString();
        type = in.readString();
        // Each boolean is one byte, 1 for true; any non-zero byte reads back as true.
        preview = in.readByte() != 0;
        selected = in.readByte() != 0;
    }

    public static final Creator<UImageBean> CREATOR = new Creator<UImageBean>() {
        @Override
        public UImageBean createFromParcel(Parcel in) {
            return new UImageBean(in);
        }

        @Override
        public UImageBean[] newArray(int size) {
            return new UImageBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(type);
        dest.writeByte((byte) (preview ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public UImageBean clone() {
        try {
            return (UImageBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, because the class implements Cloneable. It becomes an
            // AssertionError so callers need no checked exception.
            throw new AssertionError(e);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
