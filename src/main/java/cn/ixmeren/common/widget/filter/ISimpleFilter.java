package cn.ixmeren.common.widget.filter;

import java.util.List;

/**
 * An entry of a SimpleFilterContainer column. Entries with children open the next column.
 */
public interface ISimpleFilter {

    List<ISimpleFilter> getChilds();

    String getTitle();

    boolean isSelected();

    void setSelected(boolean selected);
}
