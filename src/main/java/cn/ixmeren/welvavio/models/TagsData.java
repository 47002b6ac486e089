/*
 * Holds one tag as a label, a value and a checked flag that starts false. Unlike SelectorData, it
 * does not implement Serializable, so it cannot be put into an Intent as a Serializable extra.
 */
package cn.ixmeren.welvavio.models;

/**
 * 标签网格（TagsAdapter）的一个可选标签
 */
public class TagsData {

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
