package cn.ixmeren.common.widget.filter;

import java.util.List;

/**
 * Named filter entry. type tells the level it belongs to, such as 区域 or 片区, and parent the
 * entry one column up.
 */
public class SimpleFilter implements ISimpleFilter {

    private String name;
    private boolean selected;
    private String type;
    private SimpleFilter parent;
    private List<ISimpleFilter> childs;

    public SimpleFilter() {
    }

    public SimpleFilter(String name, boolean selected, String type) {
        this.name = name;
        this.selected = selected;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public SimpleFilter getParent() {
        return parent;
    }

    public void setParent(SimpleFilter parent) {
        this.parent = parent;
    }

    public void setChilds(List<ISimpleFilter> childs) {
        this.childs = childs;
    }

    @Override
    public List<ISimpleFilter> getChilds() {
        return childs;
    }

    /**
     * The title shown in the column is the name.
     */
    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
