/*
 * Flattens entities into a row list for a RecyclerView. setDatas stores each entity's pinyin,
 * sorts the entities, and rebuilds rows with a String title before each letter group. The adapter
 * callbacks then read rows by position and use each row's class to choose between title and
 * content. Both view types are TextViews built in code.
 */
package cn.ixmeren.welvavio.common.view.indexableView;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 按首字母分组的列表: 条目按索引字段的拼音排序, 每组之前是一行字母标题, 非字母开头的归入 "#" 放在最后
 */
public class IndexableAdapter<T extends IndexableEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;
    /**
     * The comparator forces this bucket last, although '#' sorts before letters in plain String
     * order.
     */
    private static final String OTHER_INDEX = "#";

    /**
     * 每一行: 字母标题为 String, 条目为 T
     */
    private final List<Object> rows = new ArrayList<>();

    /**
     * May stay null; clicks on content rows then do nothing.
     */
    private OnItemContentClickListener<T> onItemContentClickListener;

    /**
     * datas must be non-null; each entity is modified through setFieldPinyinIndexBy, and all
     * existing rows are replaced.
     */
    public void setDatas(List<T> datas) {
        List<T> sorted = new ArrayList<>();
        for (T entity : datas) {
            entity.setFieldPinyinIndexBy(toPinyin(entity.getFieldIndexBy()));
            sorted.add(entity);
        }
        // E.g. 李四, 张三, 王五 and 1号 have the indexes L, Z, W and #, so they sort as 李四, 王五, 张三, 1号.
        Collections.sort(sorted, (a, b) -> {
            String indexA = getIndex(a);
            String indexB = getIndex(b);
            if (!indexA.equals(indexB)) {
                return OTHER_INDEX.equals(indexA) ? 1 : OTHER_INDEX.equals(indexB) ? -1 : indexA.compareTo(indexB);
            }
            // Within the same letter the full pinyin decides; ties keep their input order because
            // Collections.sort is stable.
            return toPinyin(a.getFieldIndexBy()).compareTo(toPinyin(b.getFieldIndexBy()));
        });
        rows.clear();
        String lastIndex = null;
        for (T entity : sorted) {
            String index = getIndex(entity);
            // Sorting puts equal indexes next to each other, so each title is added once; the
            // example above yields L, 李四, W, 王五, Z, 张三, #, 1号.
            if (!index.equals(lastIndex)) {
                rows.add(index);
                lastIndex = index;
            }
            rows.add(entity);
        }
        notifyDataSetChanged();
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> onItemContentClickListener) {
        this.onItemContentClickListener = onItemContentClickListener;
    }

    /**
     * 首字母 A-Z, 其余为 "#"
     */
    public String getIndex(T entity) {
        // Null or empty text gives an empty pinyin and so ' ', which maps to "#" in the same way
        // as a leading digit or symbol.
        String pinyin = toPinyin(entity.getFieldIndexBy());
        char first = pinyin.isEmpty() ? ' ' : Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : OTHER_INDEX;
    }

    /**
     * 汉字转为不带声调的小写拼音, 其他字符保持不变
     */
    public static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder builder = new StringBuilder();
        // Works one char at a time: a character that has readings takes its first toneless one, so
        // 张三 gives zhangsan; any other character is lowercased, so Abc gives abc. A lookup
        // exception is printed and treated as no reading.
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(c).toLowerCase(Locale.ROOT));
        }
        return builder.toString();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? TYPE_TITLE : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 6dp vertical padding for titles, 14dp for content and 16dp on the sides for both,
        // converted to pixels and truncated to int.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, viewType == TYPE_TITLE ? 6 : 14, parent.getResources().getDisplayMetrics());
        int paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
        textView.setPadding(paddingLeft, padding, paddingLeft, padding);
        if (viewType == TYPE_TITLE) {
            textView.setBackgroundColor(Color.parseColor("#F2F2F2"));
            textView.setTextColor(Color.parseColor("#888888"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        // ViewHolder is abstract, so an empty anonymous subclass holds the TextView.
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        TextView textView = (TextView) holder.itemView;
        if (row instanceof String) {
            textView.setText((String) row);
            textView.setOnClickListener(null);
        } else {
            // The unchecked cast holds because setDatas only ever puts Strings and T entities into
            // rows.
            T entity = (T) row;
            textView.setText(entity.getFieldIndexBy());
            // The listener field is read at click time, so a listener set after binding is still
            // used.
            textView.setOnClickListener(v -> {
                if (onItemContentClickListener != null) {
                    onItemContentClickListener.onItemClick(v, entity);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, T entity);
    }
}
