/*
 * Stores one price filter option as a label with text lower and upper bounds, plus an int type. As
 * a LitePal DataSupport subclass, each instance maps to a row in the local database, so renaming a
 * field changes its column.
 */
package cn.ixmeren.welvavio.models;

import org.litepal.crud.DataSupport;

public class PriceLabelListData extends DataSupport {

    private String Label;
    private String ValueMin;
    private String ValueMax;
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
