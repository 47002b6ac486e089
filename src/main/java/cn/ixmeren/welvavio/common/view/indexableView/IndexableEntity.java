/*
 * Contract an entity must meet to be sorted and grouped by IndexableAdapter.
 */
package cn.ixmeren.welvavio.common.view.indexableView;

/**
 * 可按字母索引的条目：索引字段与其拼音
 */
public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String fieldIndexBy);

    void setFieldPinyinIndexBy(String pinyin);
}
