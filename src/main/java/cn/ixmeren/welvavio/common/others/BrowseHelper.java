/*
 * Keeps per-type browse records in a local store so that each item counts once. insertBrowse
 * checks hasBrowse before saving, count reports how many records a type holds, and autoClear drops
 * records that were not created today.
 */
package cn.ixmeren.welvavio.common.others;

import android.support.annotation.NonNull;

import cn.ixmeren.welvavio.models.Browse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BrowseHelper {
    public static final String TYPE_MESSAGE = "Type_Message";

    /**
     * 清除往日所有浏览人数
     *
     * @param type 浏览类型
     */
    public static void autoClear(@NonNull String type) {
        List<Browse> browseList = Browse.where("type=?", type).find(Browse.class);
        if (browseList == null || browseList.size() == 0) return;

        Date now = new Date();
        // Dates are compared as day strings in the default time zone, so any record whose create
        // time falls on a different day is deleted, even one made a minute before midnight.
        SimpleDateFormat fmt = new SimpleDateFormat("yy-MM-dd", Locale.getDefault());
        final String today = fmt.format(now);

        for (Browse browse : browseList) {
            String otherData = fmt.format(browse.getCreateTime());

            if(!today.equals(otherData)) {
                browse.delete();
            }
        }
    }

    /**
     * 是否有浏览过
     */
    public static boolean hasBrowse(@NonNull String type, @NonNull String itemId) {
        Browse browse = Browse.where("type=? and itemId=?", type, itemId).findFirst(Browse.class);

        return browse != null;
    }

    /**
     * 插入浏览记录
     */
    public static void insertBrowse(@NonNull String type, @NonNull String itemId) {
        // Duplicates are skipped, so repeated views of one item keep its count at one.
        if (hasBrowse(type, itemId)) return;

        // 没有，则进行插入
        Browse browse = new Browse();
        browse.setType(type);
        browse.setItemId(itemId);
        browse.save();
    }

    /**
     * 查询浏览数量
     */
    public static int count(@NonNull String type) {
        return Browse.where("type=?", type).count(Browse.class);
    }
}
