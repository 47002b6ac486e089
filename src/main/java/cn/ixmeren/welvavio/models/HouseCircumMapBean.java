/*
 * Category menu entry whose name and icon are fixed at construction; only the selected flag,
 * selector, changes later, through its setter.
 */
package cn.ixmeren.welvavio.models;

/**
 * 位置与周边页的周边分类菜单项
 */
public class HouseCircumMapBean {

    private String name;
    private int icon;
    private boolean selector;

    public HouseCircumMapBean(String name, int icon, boolean selector) {
        this.name = name;
        this.icon = icon;
        this.selector = selector;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
