/*
 * Carries the option lists for a filter: one list of price ranges, two lists of label/value
 * choices, and a Sign string. Each option is a small static nested bean, and the outer class only
 * holds the lists and hands them out.
 */
package cn.ixmeren.welvavio.models;

import java.util.ArrayList;
import java.util.List;

public class UsedFilterData {

    private String Sign;
    /**
     * The three lists start as empty ArrayLists rather than null, so each getter returns a usable
     * list until a setter replaces it, possibly with null.
     */
    private List<PriceLabelListBean> PriceLabelList = new ArrayList<>();
    private List<OrientationsLabelListBean> OrientationsLabelList = new ArrayList<>();
    private List<TagsLabelListBean> TagsLabelList = new ArrayList<>();

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    /**
     * Returns the stored list itself, so adding to it or removing from it changes this object's
     * state directly.
     */
    public List<PriceLabelListBean> getPriceLabelList() {
        return PriceLabelList;
    }

    public void setPriceLabelList(List<PriceLabelListBean> priceLabelList) {
        PriceLabelList = priceLabelList;
    }

    public List<OrientationsLabelListBean> getOrientationsLabelList() {
        return OrientationsLabelList;
    }

    public void setOrientationsLabelList(List<OrientationsLabelListBean> orientationsLabelList) {
        OrientationsLabelList = orientationsLabelList;
    }

    public List<TagsLabelListBean> getTagsLabelList() {
        return TagsLabelList;
    }

    public void setTagsLabelList(List<TagsLabelListBean> tagsLabelList) {
        TagsLabelList = tagsLabelList;
    }

    /**
     * A labelled price range whose bounds are Strings. Nothing here parses the bounds or checks
     * that ValueMin does not exceed ValueMax, and either bound may be null.
     */
    public static class PriceLabelListBean {

        private String Label;
        private String ValueMin;
        private String ValueMax;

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
    }

    /**
     * A display label paired with a value. TagsLabelListBean has the same shape but is a separate
     * type, so code written for one does not accept the other.
     */
    public static class OrientationsLabelListBean {

        private String Label;
        private String Value;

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
    }

    public static class TagsLabelListBean {

        private String Label;
        private String Value;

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
    }
}
