/*
 * A filter placeholder with no content: no children (null), an empty title, never selected, and
 * selection changes are ignored.
 */
package cn.ixmeren.common.models;

import cn.ixmeren.common.widget.filter.ISimpleFilter;

import java.util.List;

public class EmptyFilter implements ISimpleFilter{
    @Override
    public List<ISimpleFilter> getChilds() {
        return null;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public void setSelected(boolean selected) {

    }
}
