/*
 * Turns the groups of a "more filters" panel into a map of request parameters and hands that map
 * to a caller-supplied callback. onConvert picks a converter by the numeric type: 1 goes to the
 * new-house rules, and 2 and 3 share the used-house rules. Each converter walks the groups,
 * matches on the group title, and reads the selected MoreFilter children. A selected range becomes
 * MinSize/MaxSize strings, and a selected multi-choice list becomes a JSONArray. onResult forwards
 * whatever map it receives to the callback.
 */
package cn.ixmeren.welvavio.common.filter;

import android.text.TextUtils;

import cn.ixmeren.welvavio.models.MoreFilter;
import cn.ixmeren.welvavio.models.MoreFilterGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class MoreFilterResultListener implements MoreFilterContainer.OnResultListener<Map<String, Object>> {

    /**
     * Selects the converter in onConvert; any value other than 1, 2 or 3 yields an empty map.
     */
    private int type;
    /**
     * Receives the converted map in onResult; may be null, in which case results are dropped.
     */
    private MoreFilterResultListener.Callback callback;

    public MoreFilterResultListener(int type, Callback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public Map<String, Object> onConvert(List<MoreFilterGroup> groups) {
        Map<String, Object> result = new HashMap<>();
        // Types 2 and 3 both use usedHouseConvert. Any other type falls through, and the empty map
        // created above is returned.
        switch (type) {
            case 1:
                result = newHouseConvert(groups);
                break;
            case 2:
                result = usedHouseConvert(groups);
                break;
            case 3:
                result = usedHouseConvert(groups);
                break;
        }

        return result;
    }

    /**
     * Builds the new-house parameters from four group titles (area, type, opening time, sale
     * status); groups with any other title are ignored. A group with nothing selected adds no key.
     */
    private Map<String, Object> newHouseConvert(List<MoreFilterGroup> mGroups) {
        Map<String, Object> result = new HashMap<>();
        //拼装筛选参数
        for (int i = 0, l = mGroups.size(); i < l; i++) {
            String key = mGroups.get(i).getTitle();
            int count = mGroups.get(i).getChilds().size();
            // The title must match the literal case label exactly, so a renamed group title
            // silently stops producing its parameter.
            switch (key) {
                case "建筑面积(㎡)":
                    for (int j = 0; j < count; j++) {
                        // Children are cast to MoreFilter, so every child of a group must be that
                        // type or this throws ClassCastException.
                        MoreFilter mf = (MoreFilter) mGroups.get(i).getChilds().get(j);
                        if (mf.isSelected()) {
                            String v = mf.getName();
                            // Option names carry the bound in their text. For example, "120以上"
                            // becomes MinSize "120" with no MaxSize, and "50以下" becomes MaxSize
                            // "50" with no MinSize. When several options are selected, the loop
                            // keeps going, so the last selected option decides the final bounds.
                            if (v.contains("以上")) {
                                result.put("MinSize", v.replace("以上", ""));
                                result.remove("MaxSize");
                            } else if (v.contains("以下")) {
                                result.put("MaxSize", v.replace("以下", ""));
                                result.remove("MinSize");
                            } else {
                                // Any other name is read as "low-high", e.g. "50-90" gives MinSize
                                // "50" and MaxSize "90"; a name without "-" has no second element.
                                String[] vs = v.split("-");
                                result.put("MinSize", vs[0]);
                                result.put("MaxSize", vs[1]);
                            }
                        }
                    }
                    break;
                case "类型":
                    List<String> data = new ArrayList<>();
                    for (int j = 0; j < count; j++) {
                        MoreFilter mf = (MoreFilter) mGroups.get(i).getChilds().get(j);
                        if (mf.isSelected()) {
                            // Prefers the option's value and falls back to its displayed name when
                            // the value is null or empty, so options without a code still send
                            // something.
                            if (!TextUtils.isEmpty(mf.getValue())) {
                                data.add(mf.getValue());
                            } else {
                                data.add(mf.getName());
                            }
                        }
                    }
                    if (data.isEmpty()) {
                        result.remove("Property_New");
                    } else {
                        // The list is wrapped in a JSONArray rather than joined, so the parameter
                        // carries a JSON array of strings.
                        result.put("Property_New", new JSONArray(data));
                    }
                    break;
                case "开盘时间":
                    List<String> data2 = new ArrayList<>();
                    for (int j = 0; j < count; j++) {
                        MoreFilter mf = (MoreFilter) mGroups.get(i).getChilds().get(j);
                        if (mf.isSelected()) {
                            // Opening time and sale status always send the displayed names, never
                            // the value field.
                            data2.add(mf.getName());
                        }
                    }
                    if (data2.isEmpty()) {
                        result.remove("OpeningTime_New");
                    } else {
                        result.put("OpeningTime_New", new JSONArray(data2));
                    }
                    break;
                case "售卖情况":
                    List<String> data3 = new ArrayList<>();
                    for (int j = 0; j < count; j++) {
                        MoreFilter mf = (MoreFilter) mGroups.get(i).getChilds().get(j);
                        if (mf.isSelected()) {
                            data3.add(mf.getName());
                        }
                    }
                    if (data3.isEmpty()) {
                        result.remove("SellingType");
                    } else {
                        result.put("SellingType", new JSONArray(data3));
                    }
                    break;
            }
        }

        return result;
    }

    /**
     * Used-house variant with the same area handling plus orientation, type, floor, decoration,
     * tags and elevator groups. Shared titles map to the same keys as in newHouseConvert.
     */
    private Map<String, Object> usedHouseConvert(List<MoreFilterGroup> mGroups) {
        Map<String, Object> result = new HashMap<>();
        //拼装筛选参数
        for (int i = 0, l = mGroups.size(); i < l; i++) {
            String key = mGroups.get(i).getTitle();
            int count = mGroups.get(i).getChilds().size();
            switch (key) {
                case "建筑面积(㎡)":
                    for (int j = 0; j < count; j++) {
                        MoreFilter mf = (MoreFilter) mGroups.get(i).getChilds().get(j);
                        if (mf.isSelected()) {
                            String v = mf.getName();
                            if (v.contains("以上")) {
                                result.put("MinSize", v.replace("以上", ""));
                                result.remove("MaxSize");
                            } else if (v.contains("以下")) {
                                result.put("MaxSize", v.replace("以下", ""));
                                result.remove("MinSize");
                            } else {
                                String[] vs = v.split("-");
                                result.put("MinSize", vs[0]);
                                result.put("MaxSize", vs[1]);
                            }
                        }
                    }
                    break;
                case "朝向":
                    List<String> data1 = new ArrayList<>();
                    for (int j = 0; j < count; j++) {
                        MoreFilter mf = (MoreFilter) mGroups.get(i).getChilds().get(j);
                        if (mf.isSelected()) {
                            // Orientation, type and tags use the value-then-name fallback; floor,
                            // decoration and elevator send names only.
                            if (!TextUtils.isEmpty(mf.getValue())) {
                                data1.add(mf.getValue());
                            } else {
                                data1.add(mf.getName());
                            }
                        }
                    }
                    if (data1.isEmpty()) {
                        result.remove("Orientations_New");
                    } else {
                        result.put("Orientations_New", new JSONArray(data1));
                    }
                    break;
                case "类型":
                    List<String> data2 = new ArrayList<>();
                    for (int j = 0; j < count; j++) {
                        MoreFilter mf = (MoreFilter) mGroups.get(i).getChilds().get(j);
                        if (mf.isSelected()) {
                            if (!TextUtils.isEmpty(mf.getValue())) {
                                data2.add(mf.getValue());
                            } else {
                                data2.add(mf.getName());
                            }
                        }
                    }
                    if (data2.isEmpty()) {
                        result.remove("Property_New");
                    } else {
                        result.put("Property_New", new JSONArray(data2));
                    }
                    break;
                // Floor and decoration both collect selected option names into a JSONArray under
                // their own keys.
                case "楼层":
                    List<String> data3 = new ArrayList<>();
                    for (int j = 0; j < count; j++) {
                        MoreFilter mf = (MoreFilter) mGroups.get(i).getChilds().get(j);
                        if (mf.isSelected()) {
                            data3.add(mf.getName());
                        }
                    }
                    if (data3.isEmpty()) {
                        result.remove("FloorLevel_New");
                    } else {
                        result.put("FloorLevel_New", new JSONArray(data3));
                    }
                    break;
                case "装修":
                    List<String> data4 = new ArrayList<>();
                    for (int j = 0; j < count; j++) {
                        MoreFilter mf = (MoreFilter) mGroups.get(i).getChilds().get(j);
                        if (mf.isSelected()) {
                            data4.add(mf.getName());
                        }
                    }
                    if (data4.isEmpty()) {
                        result.remove("Decoration_New");
                    } else {
                        result.put("Decoration_New", new JSONArray(data4));
                    }
                    break;
                case "标签":
                    List<String> data5 = new ArrayList<>();
                    for (int j = 0; j < count; j++) {
                        MoreFilter mf = (MoreFilter) mGroups.get(i).getChilds().get(j);
                        if (mf.isSelected()) {
                            if (!TextUtils.isEmpty(mf.getValue())) {
                                data5.add(mf.getValue());
                            } else {
                                data5.add(mf.getName());
                            }
                        }
                    }
                    if (data5.isEmpty()) {
                        result.remove("Tags");
                    } else {
                        result.put("Tags", new JSONArray(data5));
                    }
                    break;
                //电梯 1：有 2：无 3：不限
                case "电梯":
                    List<String> data6 = new ArrayList<>();
                    for (int j = 0; j < count; j++) {
                        MoreFilter mf = (MoreFilter) mGroups.get(i).getChilds().get(j);
                        if (mf.isSelected()) {
                            data6.add(mf.getName());
                        }
                    }
                    // If nothing is selected, the Stair parameter is left out entirely rather than
                    // sent as the "no limit" code.
                    if (data6.isEmpty()) {
                        result.remove("Stair");
                    } else {
                        // Selecting more than one option, e.g. both "有电梯" and "无电梯", is treated as
                        // the no-limit code "3".
                        if (data6.size() > 1) {
                            result.put("Stair", "3");
                        } else {
                            // A single selection is matched against the two exact names. Any other
                            // single name sets no Stair key at all.
                            if ("有电梯".equals(data6.get(0))) {
                                result.put("Stair", "1");
                            } else if ("无电梯".equals(data6.get(0))) {
                                result.put("Stair", "2");
                            }
                        }
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * Appends the delimiter after every element and then trims the last one. For example,
     * ["a","b"] with "," builds "a,b," and returns "a,b"; an empty list returns "".
     */
    private String join(List<String> list, String delim) {
        if (list.isEmpty()) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            sb.append(delim);
        }

        // The trim length is delim.length(), so multi-character delimiters are removed whole.
        return sb.substring(0, sb.length() - delim.length());
    }

    @Override
    public void onResult(List<MoreFilterGroup> mGroups, Map<String, Object> data) {
        if (callback != null) {
            callback.callback(data);
        }
    }

    /**
     * Implemented by the screen that owns the filter panel, to receive the parameter map.
     */
    public interface Callback {
        void callback(Map<String, Object> data);
    }
}
