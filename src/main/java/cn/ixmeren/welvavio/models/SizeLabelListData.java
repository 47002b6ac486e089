/*
 * A LitePal model, because it extends DataSupport, that pairs a display label with a minimum and
 * maximum bound and a numeric type. The bounds are strings, and nothing here checks that they
 * parse as numbers or that the minimum does not exceed the maximum.
 */
package cn.ixmeren.welvavio.models;

import org.litepal.crud.DataSupport;

public class SizeLabelListData extends DataSupport {
    private String Label;
    private String ValueMin;
    private String ValueMax;
    /**
     * The only field with a lowercase name; it holds 0 until set.
     */
    private int type;

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
