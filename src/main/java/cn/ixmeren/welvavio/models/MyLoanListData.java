/*
 * Holds one loan entry and makes it Parcelable so it can be placed in an Intent or Bundle.
 * writeToParcel and the Parcel constructor must handle the six fields in exactly the same order
 * and with the same types. CREATOR is the static hook Android uses to rebuild an instance on the
 * receiving side.
 */
package cn.ixmeren.welvavio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的贷款. Status 1 为待处理, 2 为已完成. 以 Parcelable 传给贷款详情
 */
public class MyLoanListData implements Parcelable {

    private int Status;
    private String Title;
    private String UserName;
    private String UserPhone;
    private String AgentName;
    private String CreateTime;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public MyLoanListData() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Status goes first as an int, followed by five strings. Adding or reordering a field here
        // without the same change in the constructor shifts every later value when it is read
        // back.
        dest.writeInt(this.Status);
        dest.writeString(this.Title);
        dest.writeString(this.UserName);
        dest.writeString(this.UserPhone);
        dest.writeString(this.AgentName);
        dest.writeString(this.CreateTime);
    }

    /**
     * 读取顺序与 writeToParcel 写入顺序一致
     */
    protected MyLoanListData(Parcel in) {
        this.Status = in.readInt();
        this.Title = in.readString();
        this.UserName = in.readString();
        this.UserPhone = in.readString();
        this.AgentName = in.readString();
        this.CreateTime = in.readString();
    }

    /**
     * Android finds this public static field by its name when unparcelling, so its name and type
     * must stay as they are.
     */
    public static final Parcelable.Creator<MyLoanListData> CREATOR = new Parcelable.Creator<MyLoanListData>() {
        @Override
        public MyLoanListData createFromParcel(Parcel source) {
            return new MyLoanListData(source);
        }

        @Override
        public MyLoanListData[] newArray(int size) {
            return new MyLoanListData[size];
        }
    };
}
