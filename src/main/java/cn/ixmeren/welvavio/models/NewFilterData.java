/*
 * Holds the label lists for new-home filters, one list per kind: price, size, orientation, tag,
 * house type and decoration. Each list starts empty, so an object whose setters were never called
 * returns empty lists rather than null. A setter can still store null, and the getter then returns
 * it.
 */
package cn.ixmeren.welvavio.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房筛选标签(Api/NewHouse/LabelList 的 Data)
 */
public class NewFilterData {

    private List<PriceLabelListData> PriceLabelList = new ArrayList<>();
    private List<SizeLabelListData> SizeLabelList = new ArrayList<>();
    private List<OrientationsLabelListData> OrientationsLabelList = new ArrayList<>();
    private List<TagsLabelListData> TagsLabelList = new ArrayList<>();
    private List<HouseTypeLabelListData> HouseTypeLabelList = new ArrayList<>();
    /**
     * Decoration is the one list here beyond the five that RentFilterData holds; the other five
     * use the same label types.
     */
    private List<DecorationLabelListData> DecorationLabelList = new ArrayList<>();

    /**
     * Each getter returns the stored list itself, so a caller that edits it edits this object.
     */
    public List<PriceLabelListData> getPriceLabelList() {
        return PriceLabelList;
    }

    public void setPriceLabelList(List<PriceLabelListData> priceLabelList) {
        PriceLabelList = priceLabelList;
    }

    public List<SizeLabelListData> getSizeLabelList() {
        return SizeLabelList;
    }

    public void setSizeLabelList(List<SizeLabelListData> sizeLabelList) {
        SizeLabelList = sizeLabelList;
    }

    public List<OrientationsLabelListData> getOrientationsLabelList() {
        return OrientationsLabelList;
    }

    public void setOrientationsLabelList(List<OrientationsLabelListData> orientationsLabelList) {
        OrientationsLabelList = orientationsLabelList;
    }

    public List<TagsLabelListData> getTagsLabelList() {
        return TagsLabelList;
    }

    public void setTagsLabelList(List<TagsLabelListData> tagsLabelList) {
        TagsLabelList = tagsLabelList;
    }

    public List<HouseTypeLabelListData> getHouseTypeLabelList() {
        return HouseTypeLabelList;
    }

    public void setHouseTypeLabelList(List<HouseTypeLabelListData> houseTypeLabelList) {
        HouseTypeLabelList = houseTypeLabelList;
    }

    public List<DecorationLabelListData> getDecorationLabelList() {
        return DecorationLabelList;
    }

    public void setDecorationLabelList(List<DecorationLabelListData> decorationLabelList) {
        DecorationLabelList = decorationLabelList;
    }
}
