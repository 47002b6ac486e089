package cn.ixmeren.welvavio.models;

import org.litepal.crud.DataSupport;

/**
 * A LitePal model for a decoration label, stored like the other label lists with its type (1 new house).
 */
public class DecorationLabelListData extends DataSupport {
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
