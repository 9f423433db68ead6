// Stand-in for the app's server: chat groups (square, join/leave, members, info) and official messages.
package com.welrovel.server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.welrovel.server.CourseApi.list;
import static com.welrovel.server.StubServer.fail;
import static com.welrovel.server.StubServer.route;
import static com.welrovel.server.Store.*;

final class ChatApi {
    private ChatApi() {}

    static void register() {
        route("GET messageInfo/{pageNum}/{pageSize}", 'P', r -> {
            Set<String> icons = new LinkedHashSet<>(), names = new LinkedHashSet<>();
            for (Map<String, Object> gm : all("groupMembers")) {
                Map<String, Object> u = byId("users", s(gm, "userId"));
                if (u == null) continue;
                if (icons.size() < 3) icons.add(s(u, "icon"));
                names.add(s(u, "nickName"));
            }
            return m("chatGroupDisplayViews", groups(r.uid(), true, r.pi("pageNum"), r.pi("pageSize")), "icons", new ArrayList<>(icons),
                    "names", new ArrayList<>(names), "totalChatMemberNum", names.size());
        });
        route("GET user/groupChatSquare/{pageNum}/{pageSize}", 'U', r -> groups(r.uid(), false, r.pi("pageNum"), r.pi("pageSize")));
        route("GET user/enterChatGroup/{groupId}/{type}", 'U', r -> {
            Map<String, Object> g = need("groups", r.p("groupId"), "群聊");
            Map<String, Object> me = member(g, r.uid());
            switch (r.pi("type")) {
                case 0:
                    if (me == null) add("groupMembers", m("groupId", s(g, "id"), "userId", r.uid(), "flag", 0.0, "time", now()));
                    r.message = "已加入群聊";
                    return "";
                case 1:
                    if (me == null) throw fail("您不在该群聊中");
                    if (i(me, "flag") == 1) throw fail("群主不能退出群聊");
                    all("groupMembers").remove(me);
                    r.message = "已退出群聊";
                    return "";
                default:
                    throw fail("参数错误: type");
            }
        });
        route("GET user/groupInfo/{groupId}", 'A', r -> {
            Map<String, Object> g = need("groups", r.p("groupId"), "群聊");
            return m("groupIcon", s(g, "icon"), "groupId", s(g, "id"), "groupName", s(g, "name"));
        });
        route("GET user/chatDetail/{groupId}", 'U', r -> {
            Map<String, Object> g = need("groups", r.p("groupId"), "群聊");
            List<Map<String, Object>> ms = members(g);
            return m("chatGroupUserViews", list(page(ms, 1, 10), ChatApi::memberView), "groupChatName", s(g, "name"), "totalMemberNum", ms.size(), "icon", s(g, "icon"));
        });
        route("GET user/totalMember/{groupId}/{pageNum}/{pageSize}", 'U', r -> {
            Map<String, Object> g = need("groups", r.p("groupId"), "群聊");
            Map<String, Object> me = member(g, r.uid());
            return m("chatGroupUserViews", list(page(members(g), r.pi("pageNum"), r.pi("pageSize")), ChatApi::memberView),
                    "chatGroupUserView", memberView(me != null ? me : m("userId", r.uid(), "flag", 0.0)), "myself", me == null ? 0 : 1, "flag", i(me, "flag"));
        });
        route("GET user/officialMessageList/{pageNum}/{pageSize}", 'U', r -> {
            List<Map<String, Object>> ms = where("messages", o -> s(o, "userId").isEmpty() || r.uid().equals(s(o, "userId")));
            ms.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
            return list(page(ms, r.pi("pageNum"), r.pi("pageSize")), o -> m("description", s(o, "description"), "detailUrl", s(o, "detailUrl"),
                    "picUrl", s(o, "picUrl"), "time", s(o, "time"), "title", s(o, "title")));
        });
    }

    private static List<Map<String, Object>> members(Map<String, Object> g) { return where("groupMembers", o -> s(g, "id").equals(s(o, "groupId"))); }

    private static Map<String, Object> member(Map<String, Object> g, String uid) {
        return uid.isEmpty() ? null : first("groupMembers", o -> s(g, "id").equals(s(o, "groupId")) && uid.equals(s(o, "userId")));
    }

    /** ChatGroupItemBean list, of all groups or only the viewer's own (mine); flag 1 = the viewer is a member. */
    private static List<Object> groups(String uid, boolean mine, int pageNum, int pageSize) {
        return list(page(mine ? where("groups", g -> member(g, uid) != null) : all("groups"), pageNum, pageSize), g -> m("flag", member(g, uid) != null ? 1 : 0, "groupIcon", s(g, "icon"),
                "groupMemberNum", members(g).size(), "groupName", s(g, "name"), "id", s(g, "id")));
    }

    /** ChatGroupUserView; flag 1 = group owner. */
    private static Map<String, Object> memberView(Map<String, Object> gm) {
        Map<String, Object> u = byId("users", s(gm, "userId"));
        return m("icon", s(u, "icon"), "id", s(u, "id"), "nickName", s(u, "nickName"), "phone", s(u, "phone"), "flag", i(gm, "flag"));
    }
}
