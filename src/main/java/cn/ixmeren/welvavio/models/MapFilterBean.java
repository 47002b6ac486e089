/*
 * Builds the rows of the map-search filter list, where each static factory sets the row type and
 * only the fields that kind of row uses, leaving the rest at their defaults. minPrice and maxPrice
 * start as empty strings, so rows built by the other factories never return null from those
 * getters. After creation, only selected and the two price fields can be changed.
 */
package cn.ixmeren.welvavio.models;

/**
 * 地图找房筛选列表的一行：1 分隔线，2 网格选项，3 自定义价格，4 标题
 */
public class MapFilterBean {

    /**
     * Row kind fixed by the factory that built the bean: 1 from newLine, 2 from newGrid, 3 from
     * newPrice, 4 from newTitle. There is no setter, so it cannot change later.
     */
    private int type;
    private String title;
    private String tag;
    private String minPrice = "";
    private String maxPrice = "";
    private boolean selected;
    private boolean multi;

    public static MapFilterBean newLine() {
        MapFilterBean bean = new MapFilterBean();
        bean.type = 1;
        return bean;
    }

    public static MapFilterBean newGrid(String title, String tag) {
        MapFilterBean bean = new MapFilterBean();
        bean.type = 2;
        bean.title = title;
        bean.tag = tag;
        return bean;
    }

    /**
     * Only the price fields are set, and title and tag stay null; the price setters let an edited
     * range be written back into this same row.
     */
    public static MapFilterBean newPrice(String minPrice, String maxPrice) {
        MapFilterBean bean = new MapFilterBean();
        bean.type = 3;
        bean.minPrice = minPrice;
        bean.maxPrice = maxPrice;
        return bean;
    }

    public static MapFilterBean newTitle(String title) {
        MapFilterBean bean = new MapFilterBean();
        bean.type = 4;
        bean.title = title;
        return bean;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isMulti() {
        return multi;
    }
}
