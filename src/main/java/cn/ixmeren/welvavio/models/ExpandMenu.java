/*
 * One entry of the home screen's expandable menu, Parcelable so it can pass through Bundles. Icon
 * and colour are ints and name and route are strings, all of them set only by the constructors.
 */
package cn.ixmeren.welvavio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页展开菜单的一项: 图标, 名称, 底色, 以及可选的路由
 */
public class ExpandMenu implements Parcelable {

    private int icon;
    private String name;
    private int menuColor;
    private String route;

    public ExpandMenu(int icon, String name, int menuColor) {
        // Delegates with a null route, for entries that have none.
        this(icon, name, menuColor, null);
    }

    public ExpandMenu(int icon, String name, int menuColor, String route) {
        this.icon = icon;
        this.name = name;
        this.menuColor = menuColor;
        this.route = route;
    }

    /**
     * Reads icon, name, colour and then route, the same order writeToParcel writes them; the two
     * have to change together.
     */
    protected ExpandMenu(Parcel in) {
        icon = in.readInt();
        name = in.readString();
        menuColor = in.readInt();
        route = in.readString();
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getMenuColor() {
        return menuColor;
    }

    public String getRoute() {
        return route;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(icon);
        dest.writeString(name);
        dest.writeInt(menuColor);
        // Parcel.writeString accepts null, so a missing route comes back as null after the round
        // trip.
        dest.writeString(route);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExpandMenu> CREATOR = new Creator<ExpandMenu>() {
        @Override
        public ExpandMenu createFromParcel(Parcel in) {
            return new ExpandMenu(in);
        }

        @Override
        public ExpandMenu[] newArray(int size) {
            return new ExpandMenu[size];
        }
    };
}
