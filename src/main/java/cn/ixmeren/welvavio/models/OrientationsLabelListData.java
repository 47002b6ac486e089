/*
 * Stores one orientation filter option as a label/value pair plus an int type. Extending LitePal's
 * DataSupport lets each instance be saved to and queried from the local SQLite database, with each
 * field mapped to a column.
 */
package cn.ixmeren.welvavio.models;

import org.litepal.crud.DataSupport;

public class OrientationsLabelListData extends DataSupport {

    private String Label;
    private String Value;
    private int type;

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
