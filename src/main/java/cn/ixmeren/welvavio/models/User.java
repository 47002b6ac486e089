/*
 * Holds a user's id, phone, name, token, sex code and head image. An instance can move between
 * Android components either by Java serialization or as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same six fields in the same order. CREATOR is what the platform
 * calls to rebuild an instance, or an array of them, from a Parcel.
 */
package cn.ixmeren.welvavio.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class User implements Serializable,Parcelable {

    private int Id;
    private String Cellphone;
    private String Name;
    private String Token;
    private int Sex;
    private String HeadImg;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String Cellphone) {
        this.Cellphone = Cellphone;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    /**
     * Returns the int Sex autoboxed as an Integer even though the declared return type is Object,
     * so callers must cast it to use it as a number.
     */
    public Object getSex() {
        return Sex;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

    @Override
    public String toString() {
        // Builds a debug string of every field, Token included.
        return "User{" +
                "Id='" + Id + '\'' +
                ", Cellphone='" + Cellphone + '\'' +
                ", Name='" + Name + '\'' +
                ", Token='" + Token + '\'' +
                ", Sex=" + Sex +
                ", HeadImg='" + HeadImg + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order Id, Cellphone, Name, Token, Sex, HeadImg. The Parcel constructor
        // reads in this same order, and swapping any two writes would put values into the wrong
        // fields on the other side.
        dest.writeInt(this.Id);
        dest.writeString(this.Cellphone);
        dest.writeString(this.Name);
        dest.writeString(this.Token);
        dest.writeInt(this.Sex);
        dest.writeString(this.HeadImg);
    }

    /**
     * Builds an empty instance whose Strings start null and whose ints start 0, to be filled
     * through the setters.
     */
    public User() {
    }

    protected User(Parcel in) {
        this.Id = in.readInt();
        this.Cellphone = in.readString();
        this.Name = in.readString();
        this.Token = in.readString();
        this.Sex = in.readInt();
        this.HeadImg = in.readString();
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
