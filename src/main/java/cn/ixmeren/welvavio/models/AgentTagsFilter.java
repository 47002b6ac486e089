/*
 * Selectable filter tag: the title is fixed at construction, and only the selected flag can change
 * later, through setSelect.
 */
package cn.ixmeren.welvavio.models;

/**
 * 经纪人标签筛选项
 */
public class AgentTagsFilter {

    private String Title;
    private boolean Select;

    public AgentTagsFilter(String title, boolean select) {
        Title = title;
        Select = select;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isSelect() {
        return Select;
    }

    public void setSelect(boolean select) {
        Select = select;
    }
}
