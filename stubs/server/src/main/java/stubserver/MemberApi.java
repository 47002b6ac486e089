// Stand-in for the app's backend, which cannot be had: the member's own lists (messages, comments,
// browse history, followed houses and estates) and feedback, computed from the stored records of the
// user whose YJ-Token the request carries. Browse records (HouseType) and follows (RelateType) point
// at a record by type: 1 new house, 2 second-hand house, 3 rental, 4 estate.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class MemberApi {

    /** The collection each HouseType / RelateType points into. */
    private static final String[] TARGETS = {null, "newHouses", "sellHouses", "rentHouses", "estates"};

    private MemberApi() {
    }

    static void register(Routes routes) {
        routes.get("Api/Member/MyMessage", MemberApi::messages)
                .get("Api/Member/MyMessageDetail", MemberApi::message)
                .post("Api/Member/MyFeedback", MemberApi::feedback)
                .get("Api/Member/MyComment", MemberApi::comments)
                .get("Api/Member/BrowseHistoryNewHouse", r -> joined(r, "browses", "Hid", "HouseType", 1))
                .get("Api/Member/BrowseHistorySellHouse", r -> joined(r, "browses", "Hid", "HouseType", 2))
                .get("Api/Member/BrowseHistoryRentHouse", r -> joined(r, "browses", "Hid", "HouseType", 3))
                .get("Api/Member/BrowseHistoryCommunity", r -> joined(r, "browses", "Hid", "HouseType", 4))
                .delete("Api/Member/DeleteMyHouseHistory", MemberApi::deleteHistory)
                .get("Api/Member/MyNewHouse", r -> joined(r, "focuses", "FocusId", "RelateType", 1))
                .get("Api/Member/MySellHouse", r -> joined(r, "focuses", "FocusId", "RelateType", 2))
                .get("Api/Member/MyRentHouse", r -> joined(r, "focuses", "FocusId", "RelateType", 3))
                .get("Api/Member/MyCommunity", r -> joined(r, "focuses", "FocusId", "RelateType", 4))
                .post("Api/Focus/Delete", MemberApi::unfollow);
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    private static JSONObject copy(JSONObject row) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(row);
        return copy;
    }

    /** Messages to everyone (no UserId) and to this user, newest first. */
    static Reply messages(Req r) {
        Object userId = r.user().get("Id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : r.store.rows("messages")) {
            if (!m.containsKey("UserId") || same(userId, m.get("UserId"))) {
                rows.add(m);
            }
        }
        rows.sort(Listings.order("Time desc"));
        return Reply.list(Listings.page(rows, r), rows.size());
    }

    /** Id: one message the user may read. */
    static Reply message(Req r) {
        Object userId = r.user().get("Id");
        JSONObject m = r.store.find("messages", "Id", r.required("Id", "缺少消息Id"));
        if (m == null || m.containsKey("UserId") && !same(userId, m.get("UserId"))) {
            throw new Reply.Fail("消息不存在");
        }
        return Reply.ok(m);
    }

    /** {Remark, RemarkPic[], DeviceInfo}: kept with the user when one is logged in. */
    static Reply feedback(Req r) {
        JSONObject user = r.store.userByToken(r.token());
        JSONObject row = new JSONObject(true);
        row.put("UserId", user == null ? null : user.get("Id"));
        row.put("Remark", r.required("Remark", "请输入反馈信息"));
        row.put("RemarkPic", r.array("RemarkPic"));
        row.put("DeviceInfo", r.text("DeviceInfo"));
        r.store.insert("feedbacks", "Id", row);
        return Reply.ok(null, "发布成功，感谢您的反馈");
    }

    /** The user's comments of RelateType, newest first, with the poster's phone, name and avatar. */
    static Reply comments(Req r) {
        JSONObject user = r.user();
        int type = r.integer("RelateType", 1);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : r.store.rows("comments")) {
            if (same(user.get("Id"), c.get("UserId")) && c.getIntValue("RelateType") == type) {
                JSONObject row = copy(c);
                row.put("Phone", user.getString("Cellphone"));
                row.put("Username", user.getString("Name"));
                row.put("Picture", user.getString("HeadImg"));
                rows.add(row);
            }
        }
        rows.sort(Listings.order("CreateTime desc"));
        return Reply.list(Listings.page(rows, r), rows.size());
    }

    /**
     * The user's records of one type in a link collection (browses, focuses), newest first, each
     * answered as the record it points at plus the link's own id under idKey.
     */
    static Reply joined(Req r, String links, String idKey, String typeKey, int type) {
        Object userId = r.user().get("Id");
        List<JSONObject> mine = r.store.rows(links);
        mine.sort(Listings.order("Time desc"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject link : mine) {
            if (same(userId, link.get("UserId")) && link.getIntValue(typeKey) == type) {
                JSONObject target = r.store.find(TARGETS[type], "Id", link.get("RelateId"));
                if (target != null) {
                    JSONObject row = copy(target);
                    row.put(idKey, link.get(idKey));
                    rows.add(row);
                }
            }
        }
        return Reply.list(Listings.page(rows, r), rows.size());
    }

    /** HouseType and Id (the record's Hid): removes one of the user's own browse records. */
    static Reply deleteHistory(Req r) {
        Object userId = r.user().get("Id");
        String hid = r.required("Id", "缺少浏览记录Id");
        JSONObject b = r.store.find("browses", "Hid", hid);
        if (b == null || !same(userId, b.get("UserId")) || b.getIntValue("HouseType") != r.integer("HouseType", 0)) {
            throw new Reply.Fail("浏览记录不存在");
        }
        r.store.delete("browses", "Hid", hid);
        return Reply.ok(null, "删除成功");
    }

    /** {Ids: [FocusId, ...]}: removes those of the user's own follows. */
    static Reply unfollow(Req r) {
        Object userId = r.user().get("Id");
        JSONArray ids = r.array("Ids");
        if (ids == null || ids.isEmpty()) {
            throw new Reply.Fail("请选择要取消关注的房源");
        }
        int removed = 0;
        for (Object id : ids) {
            JSONObject f = r.store.find("focuses", "FocusId", id);
            if (f != null && same(userId, f.get("UserId")) && r.store.delete("focuses", "FocusId", id)) {
                removed++;
            }
        }
        if (removed == 0) {
            throw new Reply.Fail("关注记录不存在");
        }
        return Reply.ok(null, "取消关注成功");
    }
}
