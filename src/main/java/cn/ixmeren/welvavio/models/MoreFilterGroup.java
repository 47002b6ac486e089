/*
 * Groups MoreFilter options under one title, with Column and Multi stored as plain values. Childs
 * starts as an empty list, and its getter returns that list itself, so edits to it change the
 * group.
 */
package cn.ixmeren.welvavio.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多筛选中的一组: 标题, 列数, 是否多选及选项
 */
public class MoreFilterGroup {

    private String Title;
    private int Column;
    private boolean Multi;
    private List<MoreFilter> Childs = new ArrayList<>();

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getColumn() {
        return Column;
    }

    public void setColumn(int column) {
        Column = column;
    }

    public boolean isMulti() {
        return Multi;
    }

    public void setMulti(boolean multi) {
        Multi = multi;
    }

    public List<MoreFilter> getChilds() {
        return Childs;
    }

    public void setChilds(List<MoreFilter> childs) {
        Childs = childs;
    }
}
