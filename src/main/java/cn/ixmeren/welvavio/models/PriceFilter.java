/*
 * Describes one price-range filter option. It holds text bounds minPrice and maxPrice, open-ended
 * flags lower and higher, a selected flag, an int type, and optional unit, unlimited and label
 * text. Four overloaded constructors fill different subsets of these. Any field a constructor
 * omits keeps its Java default of null, false or 0 until its setter is called.
 */
package cn.ixmeren.welvavio.models;

public class PriceFilter {

    private String minPrice;
    private String maxPrice;
    private boolean higher;
    private boolean selected;
    private int type;
    private boolean lower;
    private String unit;

    public PriceFilter() {
    }

    /**
     * Leaves lower at false and unit, unlimited and label at null.
     */
    public PriceFilter(String minPrice, String maxPrice, boolean higher, boolean selected, int type) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.higher = higher;
        this.selected = selected;
        this.type = type;
    }

    /**
     * Same as the five-argument form, plus label. lower, unit and unlimited stay unset.
     */
    public PriceFilter(String minPrice, String maxPrice, boolean higher, boolean selected, int type, String label) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.higher = higher;
        this.selected = selected;
        this.type = type;
        this.label = label;
    }

    /**
     * Its booleans come in the order lower, higher, selected, one more than the five-argument form
     * takes. So (min, max, true, false, 1) sets higher and selects nothing, while (min, max, true,
     * false, false, 1) sets lower only. Callers must count the booleans carefully.
     */
    public PriceFilter(String minPrice, String maxPrice, boolean lower, boolean higher, boolean selected, int type) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.lower = lower;
        this.higher = higher;
        this.selected = selected;
        this.type = type;
    }

    /**
     * The only constructor that sets unit and unlimited. label stays null.
     */
    public PriceFilter(String minPrice, String maxPrice, boolean lower, boolean higher, String unit, String unlimited, boolean selected, int type) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.lower = lower;
        this.higher = higher;
        this.unit = unit;
        this.unlimited = unlimited;
        this.selected = selected;
        this.type = type;
    }

    /**
     * These are declared after the constructors but, as instance fields, they exist before any
     * constructor body runs. The assignments to unlimited and label above are therefore valid.
     */
    private String unlimited;
    private String label;

    public boolean isHigher() {
        return higher;
    }

    public void setHigher(boolean higher) {
        this.higher = higher;
    }

    public String getUnlimited() {
        return unlimited;
    }

    public void setUnlimited(String unlimited) {
        this.unlimited = unlimited;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLower() {
        return lower;
    }

    public void setLower(boolean lower) {
        this.lower = lower;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
