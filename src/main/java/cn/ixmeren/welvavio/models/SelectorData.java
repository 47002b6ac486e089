/*
 * Holds one selector option as a label string, a value string and a checked flag that starts
 * false. Because the class is Serializable, every field it holds must stay serializable, which
 * String and boolean are.
 */
package cn.ixmeren.welvavio.models;

import java.io.Serializable;

/**
 * 选择页（/welvavio/selector）的一个选项，整表与选中项都经 Intent 以 Serializable 传递
 */
public class SelectorData implements Serializable {

    private String label;
    private String value;
    private boolean checked;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
