/*
 * A LitePal model, because it extends DataSupport, that pairs a display label with a string value
 * and an int type that defaults to 0.
 */
package cn.ixmeren.welvavio.models;

import org.litepal.crud.DataSupport;

public class TagsLabelListData extends DataSupport {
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
