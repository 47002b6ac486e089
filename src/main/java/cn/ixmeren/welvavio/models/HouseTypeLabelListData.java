/*
 * Holds a label, a value and an int type. It extends LitePal's DataSupport, so instances can be
 * saved to and queried from the local database through the inherited methods, with these fields as
 * the stored columns.
 */
package cn.ixmeren.welvavio.models;

import org.litepal.crud.DataSupport;

public class HouseTypeLabelListData extends DataSupport{

    private String Label;
    private String Value;
    private int type;

    public String getLabel() {
        return Label;
    }

    public void setLabel(String Label) {
        this.Label = Label;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
