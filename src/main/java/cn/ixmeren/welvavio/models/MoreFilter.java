/*
 * Holds one option of the more-filters panel: Value, ValueMin and ValueMax are strings that stay
 * null unless set, and Selected starts false.
 */
package cn.ixmeren.welvavio.models;

/**
 * 更多筛选中的一项
 */
public class MoreFilter {

    private String Name;
    private String Value;
    private String ValueMin;
    private String ValueMax;
    private boolean Selected;

    public MoreFilter() {
    }

    /**
     * Sets only the display name; Value, ValueMin and ValueMax stay null.
     */
    public MoreFilter(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getValueMin() {
        return ValueMin;
    }

    public void setValueMin(String valueMin) {
        ValueMin = valueMin;
    }

    public String getValueMax() {
        return ValueMax;
    }

    public void setValueMax(String valueMax) {
        ValueMax = valueMax;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }
}
