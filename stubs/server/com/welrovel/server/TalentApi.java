// Stand-in for the app's server: the talent show (competitions, entries, likes, votes, winners, uploads,
// complaints) for both app generations, and the prizes, honors and medals users win.
package com.welrovel.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.welrovel.server.CourseApi.list;
import static com.welrovel.server.CourseApi.storeSimple;
import static com.welrovel.server.StubServer.Req;
import static com.welrovel.server.StubServer.fail;
import static com.welrovel.server.StubServer.route;
import static com.welrovel.server.Store.*;

final class TalentApi {
    private TalentApi() {}

    static void register() {
        // network_module ApiService
        route("GET talentShowHomePage", 'P', r -> m("collecting", comps(c -> i(c, "status") == 0), "inProgress", comps(c -> i(c, "status") == 2),
                "voting", comps(c -> i(c, "status") == 1)));
        route("GET talentShowDetailRule/{id}", 'P', r -> {
            Map<String, Object> c = need("competitions", r.p("id"), "活动");
            List<Object> logos = new ArrayList<>();
            for (Map<String, Object> l : objs(c, "logos")) logos.add(s(l, "logo"));
            long left = Math.max(0, -daysSince(s(c, "endTime")));
            String desc = i(c, "status") == 0 ? "距报名截止还有" + left + "天" : i(c, "status") == 1 ? "距投票结束还有" + left + "天" : s(c, "description");
            return m("description", desc, "id", s(c, "id"), "logoNameViews", list(objs(c, "logos"), l -> m("logo", s(l, "logo"), "name", s(l, "name"))),
                    "logos", logos, "name", s(c, "name"), "picCover", s(c, "picCover"), "rewardPicUrls", strs(c, "rewardPicUrls"), "rule", s(c, "rule"),
                    "slogan", s(c, "slogan"), "startAndEndTime", period(c), "status", i(c, "status"));
        });
        route("GET getRewardList/{talentShowId}", 'P', r -> {
            need("competitions", r.p("talentShowId"), "活动");
            return list(where("rewards", o -> r.p("talentShowId").equals(s(o, "competitionId"))), TalentApi::prize);
        });
        route("GET showList/{type}/{pageNum}/{pageSize}", 'P', r -> {
            int t = r.pi("type");
            List<Map<String, Object>> ws = works(w -> t == 1 ? compStatus(w) >= 2 : compStatus(w) <= 1);
            ws.sort(t == 2 ? byVotes() : t == 3 ? newest() : Comparator.comparingDouble((Map<String, Object> w) -> -(d(w, "voteNum") + d(w, "browse") + 5 * l(w, "likes").size())));
            return items(page(ws, r.pi("pageNum"), r.pi("pageSize")), r);
        });
        route("GET compositionDetail/{compositionId}", 'P', r -> detail(work(r.p("compositionId")), r));
        route("GET compositionList/{talentShowId}/{pageNum}/{pageSize}", 'P', r -> {
            need("competitions", r.p("talentShowId"), "活动");
            return items(page(sorted(works(w -> r.p("talentShowId").equals(s(w, "competitionId"))), newest()), r.pi("pageNum"), r.pi("pageSize")), r);
        });
        route("GET otherComposition/{workId}/{pageNum}/{pageSize}", 'P', r -> {
            Map<String, Object> w = work(r.p("workId"));
            return items(page(sorted(works(o -> s(w, "competitionId").equals(s(o, "competitionId")) && o != w), byVotes()), r.pi("pageNum"), r.pi("pageSize")), r);
        });
        route("GET getWorkRankVote/{workId}", 'P', r -> {
            Map<String, Object> w = work(r.p("workId"));
            return m("ranking", ranking(w), "voteNum", i(w, "voteNum"));
        });
        route("GET getWinnerByDay/{n}", 'P', r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : where("competitions", o -> i(o, "status") == 2 && daysSince(s(o, "endTime")) <= r.pi("n"))) {
                List<Map<String, Object>> win = sorted(works(w -> s(c, "id").equals(s(w, "competitionId")) && i(w, "winningRank") > 0), Comparator.comparingInt(w -> i(w, "winningRank")));
                if (!win.isEmpty()) out.add(m("competitionId", s(c, "id"), "winnerNum", win.size(), "winnerViews", list(win, w -> {
                    Map<String, Object> u = byId("users", s(w, "userId"));
                    return m("icon", s(u, "icon"), "name", s(u, "nickName"), "rank", i(w, "winningRank"));
                })));
            }
            return out;
        });
        route("GET user/vote/{compositionId}/{voteNum}", 'U', r -> {
            Map<String, Object> w = work(r.p("compositionId")), u = r.user();
            int n = r.pi("voteNum");
            if (compStatus(w) > 1) throw fail("该活动投票已结束");
            if (n <= 0) throw fail("请选择投票数量");
            if (i(u, "votes") < n) throw fail("可用票数不足");
            u.put("votes", d(u, "votes") - n);
            w.put("voteNum", d(w, "voteNum") + n);
            add("votes", m("userId", r.uid(), "flowingType", 0.0, "ticketNumber", (double) n, "description", "为" + i(w, "number") + "号选手投票", "time", now()));
            r.message = "投票成功";
            return String.valueOf(i(u, "votes"));
        });
        route("GET user/myComposition/{type}/{pageNum}/{pageSize}", 'U', r -> {
            int t = r.pi("type");
            return items(page(sorted(works(w -> r.uid().equals(s(w, "userId")) && (t == 0 ? compStatus(w) <= 1 : t != 1 || compStatus(w) >= 2)), newest()), r.pi("pageNum"), r.pi("pageSize")), r);
        });

        // lanqingandroid ApiService
        route("GET talentShowGame", 'P', r -> m("inProgress", comps(c -> i(c, "status") <= 1),
                "mayInterest", comps(c -> i(c, "status") == 0 && first("works", w -> s(c, "id").equals(s(w, "competitionId")) && r.uid().equals(s(w, "userId"))) == null)));
        route("GET activitySearch/{searchText}/{pageNum}/{pageSize}", 'P', r -> {
            String t = r.p("searchText").trim();
            return page(comps(c -> i(c, "status") <= 2 && (s(c, "name") + s(c, "slogan")).contains(t)), r.pi("pageNum"), r.pi("pageSize"));
        });
        route("GET personalWorks/{workId}/{pageSize}", 'P', r -> {
            Map<String, Object> w = work(r.p("workId"));
            Map<String, Object> v = detail(w, r);
            v.put("recommandList", items(page(sorted(works(o -> s(w, "competitionId").equals(s(o, "competitionId")) && o != w), byVotes()), 1, r.pi("pageSize")), r));
            return v;
        });
        route("GET talentShowDetailEnter/{id}/{pageNum}/{pageSize}", 'P', r -> {
            Map<String, Object> c = need("competitions", r.p("id"), "活动");
            List<Map<String, Object>> ws = sorted(works(w -> s(c, "id").equals(s(w, "competitionId"))), newest());
            return m("status", i(c, "status"), "talentShowListViews", items(page(ws, r.pi("pageNum"), r.pi("pageSize")), r),
                    "flag", first("works", w -> s(c, "id").equals(s(w, "competitionId")) && r.uid().equals(s(w, "userId"))) != null ? 1 : 0);
        });
        route("GET talentShowInProgress/{pageNum}/{pageSize}", 'P', r -> items(page(sorted(works(w -> compStatus(w) <= 1), newest()), r.pi("pageNum"), r.pi("pageSize")), r));
        route("GET talentShowPast/{pageNum}/{pageSize}", 'P', r -> items(page(sorted(works(w -> compStatus(w) >= 2), newest()), r.pi("pageNum"), r.pi("pageSize")), r));
        route("GET user/myTalentShowInProgress/{pageNum}/{pageSize}", 'U', r ->
                items(page(sorted(works(w -> r.uid().equals(s(w, "userId")) && compStatus(w) <= 1), newest()), r.pi("pageNum"), r.pi("pageSize")), r));
        route("GET user/myTalentShowPast/{pageNum}/{pageSize}", 'U', r ->
                items(page(sorted(works(w -> r.uid().equals(s(w, "userId")) && compStatus(w) >= 2), newest()), r.pi("pageNum"), r.pi("pageSize")), r));
        route("GET checkTalent/{id}", 'U', r -> {
            need("competitions", r.p("id"), "活动");
            return first("works", w -> r.p("id").equals(s(w, "competitionId")) && r.uid().equals(s(w, "userId"))) != null;
        });
        route("GET user/enterUploadTalentShow/{id}", 'U', r -> {
            Map<String, Object> c = need("competitions", r.p("id"), "活动");
            List<Map<String, Object>> guess = where("stores", st -> first("records", o -> r.uid().equals(s(o, "userId")) && s(st, "id").equals(s(o, "storeId"))) != null);
            if (guess.isEmpty()) guess = page(all("stores"), 1, 3);
            return m("status", i(c, "status"), "storeSimpleViews", list(guess, CourseApi::storeSimple), "talentShowName", s(c, "name"));
        });
        route("GET user/likeTalentShow/{id}", 'U', r -> {
            Map<String, Object> w = work(r.p("id"));
            if (strs(w, "likes").contains(r.uid())) throw fail("您已经点过赞了");
            l(w, "likes").add(r.uid());
            r.message = "点赞成功";
            return String.valueOf(l(w, "likes").size());
        });
        route("POST user/uploadComposition", 'U', TalentApi::upload);
        route("POST user/complain", 'U', r -> {
            work(r.need("productionId"));
            add("complaints", m("userId", r.uid(), "productionId", r.b("productionId"), "reason", r.need("reason"), "time", now()));
            r.message = "投诉已提交，我们会尽快处理";
            return "";
        });

        // prizes, honors, medals
        route("GET user/myReward/{pageNum}/{pageSize}", 'U', r -> list(page(honors(r), r.pi("pageNum"), r.pi("pageSize")), h ->
                m("competitionName", s(byId("competitions", s(h, "competitionId")), "name"), "createTime", s(h, "createTime"), "id", s(h, "id"),
                        "rewardName", s(byId("rewards", s(h, "rewardId")), "name"), "status", i(h, "status"))));
        route("GET user/rewardDetail/{id}", 'U', r -> {
            Map<String, Object> h = honor(r, r.p("id")), rw = byId("rewards", s(h, "rewardId")), c = byId("competitions", s(h, "competitionId"));
            return m("address", s(h, "address"), "cover", s(rw, "cover"), "id", s(h, "id"), "name", s(r.user(), "nickName"), "phone", s(h, "phone"),
                    "price", s(rw, "price"), "ranking", i(rw, "rank"), "rewardName", s(rw, "name"), "status", i(h, "status"), "talentShowId", s(c, "id"),
                    "talentShowName", s(c, "name"), "trainingTalentShowCompositionId", s(h, "compositionId"), "waybillNo", s(h, "waybillNo"), "waybillPic", s(h, "waybillPic"));
        });
        route("GET user/applyForReward/{id}", 'U', r -> {
            Map<String, Object> h = honor(r, r.p("id"));
            if (i(h, "status") != 0) throw fail("该奖品已领取");
            if (s(h, "address").isEmpty() || s(h, "phone").isEmpty()) throw fail("请完善收货信息");
            h.put("status", 1.0);
            r.message = "领取成功，奖品将尽快寄出";
            return "";
        });
        route("GET user/receiveRewardInfo/{id}/{phone}/{address}", 'U', r -> {
            Map<String, Object> h = honor(r, r.p("id"));
            if (r.p("phone").trim().isEmpty() || r.p("address").trim().isEmpty()) throw fail("请填写手机号和详细地址");
            if (i(h, "status") >= 2) throw fail("奖品已发出，不能修改地址");
            h.put("phone", r.p("phone").trim());
            h.put("address", r.p("address").trim());
            r.message = "保存成功";
            return m("address", s(h, "address"), "id", s(h, "id"), "name", s(r.user(), "nickName"), "phone", s(h, "phone"));
        });
        route("GET user/myHonor/{pageSize}", 'U', r -> {
            int[] medals = new int[4];
            for (Map<String, Object> md : where("medals", o -> r.uid().equals(s(o, "userId")))) if (i(md, "ranking") >= 1 && i(md, "ranking") <= 3) medals[i(md, "ranking")]++;
            return m("bronzeMedalNum", medals[3], "goldMedalNum", medals[1], "rewardList", list(page(honors(r), 1, r.pi("pageSize")), h ->
                    m("createTime", s(h, "createTime"), "id", s(h, "id"), "name", s(byId("rewards", s(h, "rewardId")), "name"), "status", i(h, "status"))), "silverMedalNum", medals[2]);
        });
        route("GET user/myHonorDetail/{id}", 'U', r -> {
            Map<String, Object> h = honor(r, r.p("id")), rw = byId("rewards", s(h, "rewardId")), c = byId("competitions", s(h, "competitionId"));
            List<String> pics = new ArrayList<>();
            if (!s(rw, "cover").isEmpty()) pics.add(s(rw, "cover"));
            pics.addAll(strs(c, "rewardPicUrls"));
            return m("address", s(h, "address"), "awardPics", pics, "id", s(h, "id"), "name", s(rw, "name"), "phone", s(h, "phone"), "rule", s(c, "rule"),
                    "status", i(h, "status"), "talentShowId", s(c, "id"), "talentShowName", s(c, "name"), "trainingTalentShowCompositionId", s(h, "compositionId"),
                    "waybillNo", s(h, "waybillNo"), "waybillPic", s(h, "waybillPic"));
        });
        route("GET user/myMedal/{pageNum}/{pageSize}", 'U', r -> {
            List<Map<String, Object>> l = where("medals", o -> r.uid().equals(s(o, "userId")));
            l.sort((a, b) -> s(b, "awardTime").compareTo(s(a, "awardTime")));
            return list(page(l, r.pi("pageNum"), r.pi("pageSize")), md -> m("activityName", s(md, "activityName"), "awardTime", s(md, "awardTime"), "id", s(md, "id"),
                    "name", s(md, "name"), "ranking", i(md, "ranking"), "qrCodeUrl", s(md, "qrCodeUrl")));
        });
    }

    private static String period(Map<String, Object> c) { return s(c, "startTime") + " - " + s(c, "endTime"); }

    /** Serves CompetitionBeanItem and TalentshowCompetitionItem. */
    private static List<Object> comps(Predicate<Map<String, Object>> p) {
        return list(where("competitions", p), c -> m("id", s(c, "id"), "name", s(c, "name"), "numberOfApplicants", count("works", w -> s(c, "id").equals(s(w, "competitionId"))),
                "picCover", s(c, "picCover"), "startAndEndTime", period(c), "status", i(c, "status")));
    }

    private static Map<String, Object> prize(Map<String, Object> p) {
        return m("cover", s(p, "cover"), "level", s(p, "level"), "name", s(p, "name"), "num", i(p, "num"), "price", s(p, "price"));
    }

    private static long daysSince(String date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        try { return Math.round((f.parse(today()).getTime() - f.parse(date).getTime()) / 86_400_000.0); }
        catch (ParseException e) { return Long.MAX_VALUE; }
    }

    private static Map<String, Object> work(String id) { return need("works", id, "作品"); }

    private static List<Map<String, Object>> works(Predicate<Map<String, Object>> p) { return where("works", p); }

    private static int compStatus(Map<String, Object> w) { return i(byId("competitions", s(w, "competitionId")), "status"); }

    private static List<Map<String, Object>> sorted(List<Map<String, Object>> l, Comparator<Map<String, Object>> c) { l.sort(c); return l; }

    private static Comparator<Map<String, Object>> byVotes() { return (a, b) -> Double.compare(d(b, "voteNum"), d(a, "voteNum")); }

    private static Comparator<Map<String, Object>> newest() { return (a, b) -> s(b, "releaseTime").compareTo(s(a, "releaseTime")); }

    /** Place by votes within the entry's competition, 1 = most votes. */
    private static int ranking(Map<String, Object> w) {
        return 1 + count("works", o -> s(w, "competitionId").equals(s(o, "competitionId")) && d(o, "voteNum") > d(w, "voteNum"));
    }

    /** One list item for both generations (TalentShowItemBean of either package, TalentShowEnterItem). */
    private static List<Object> items(List<Map<String, Object>> ws, Req r) {
        return list(ws, w -> {
            Map<String, Object> c = byId("competitions", s(w, "competitionId")), u = byId("users", s(w, "userId"));
            return m("activityName", s(c, "name"), "cover", s(w, "cover"), "h", i(w, "h"), "w", i(w, "w"), "icon", s(u, "icon"), "id", s(w, "id"),
                    "isLike", strs(w, "likes").contains(r.uid()) ? 1 : 0, "likeNum", l(w, "likes").size(), "nickName", s(u, "nickName"), "number", i(w, "number"),
                    "rank", i(w, "winningRank"), "ranking", ranking(w), "slogan", s(w, "slogan"), "title", s(w, "slogan"), "status", i(c, "status"),
                    "type", i(w, "type"), "userId", s(w, "userId"), "voteNum", i(w, "voteNum"), "winningRank", i(w, "winningRank"));
        });
    }

    /** One detail for both generations (TalentShowDetailBean, TalentShowWorkDetailBean); each view counts as a browse. */
    private static Map<String, Object> detail(Map<String, Object> w, Req r) {
        w.put("browse", d(w, "browse") + 1);
        Map<String, Object> c = byId("competitions", s(w, "competitionId")), u = byId("users", s(w, "userId"));
        Map<String, Object> st = byId("stores", s(w, "storeId")), t = byId("teachers", s(w, "teacherId"));
        List<Object> ext = new ArrayList<>();
        if (st != null) ext.add(m("cover", s(st, "logo"), "description", s(st, "address"), "flag", 1, "refId", s(st, "id"), "score", (int) Math.round(d(st, "score")), "title", s(st, "name")));
        if (t != null) ext.add(m("cover", s(t, "photo"), "description", s(t, "briefIntroduction"), "flag", 2, "refId", s(t, "id"), "score", (int) Math.round(d(t, "score")), "title", s(t, "realName")));
        Map<String, Object> rw = i(w, "winningRank") <= 0 ? null : first("rewards", o -> s(c, "id").equals(s(o, "competitionId")) && i(o, "rank") == i(w, "winningRank"));
        Map<String, Object> reward = null;
        if (rw != null) { reward = prize(rw); reward.put("type", i(rw, "type")); }
        return m("age", i(w, "age"), "browse", i(w, "browse"), "cover", s(w, "cover"), "h", i(w, "h"), "w", i(w, "w"), "id", s(w, "id"),
                "isLike", strs(w, "likes").contains(r.uid()) ? 1 : 0, "likeNum", l(w, "likes").size(), "myCompositionExtensionViews", ext, "picUrls", strs(w, "picUrls"),
                "rank", i(w, "number"), "ranking", ranking(w), "recommandList", new ArrayList<>(), "releaseTime", s(w, "releaseTime"), "rewardView", reward,
                "slogan", s(w, "slogan"), "status", i(c, "status"), "storeId", s(st, "id"), "storeName", s(st, "name"), "storePic", s(st, "logo"),
                "talentShowId", s(c, "id"), "talentShowName", s(c, "name"), "teacherId", s(t, "id"), "teacherName", s(t, "realName"), "teacherPic", s(t, "photo"),
                "type", i(w, "type"), "url", s(w, "url"), "userIcon", s(u, "icon"), "userId", s(u, "id"), "userName", s(u, "nickName"),
                "voteNum", i(w, "voteNum"), "workStatus", i(w, "workStatus"));
    }

    /** A picture entry (picUrls) or a video entry (videoId from the VOD upload); one entry per user and competition. */
    private static Object upload(Req r) {
        Map<String, Object> c = need("competitions", r.need("talentShowId"), "活动");
        if (i(c, "status") != 0) throw fail("该活动报名已截止");
        if (first("works", w -> s(c, "id").equals(s(w, "competitionId")) && r.uid().equals(s(w, "userId"))) != null) throw fail("您已参加该活动");
        List<String> pics = strs(r.body, "picUrls");
        pics.removeIf(String::isEmpty);
        String video = r.b("videoId").trim();
        if (pics.isEmpty() && video.isEmpty()) throw fail("请上传图片或视频");
        Map<String, Object> st = r.b("storeId").isEmpty() ? null : need("stores", r.b("storeId"), "机构");
        if (!r.b("teacherId").isEmpty() && !s(need("teachers", r.b("teacherId"), "讲师"), "storeId").equals(s(st, "id"))) throw fail("该讲师不属于所选机构");
        int number = 1;
        for (Map<String, Object> w : works(w -> s(c, "id").equals(s(w, "competitionId")))) number = Math.max(number, i(w, "number") + 1);
        boolean isVideo = !video.isEmpty();
        add("works", m("id", newId("w"), "competitionId", s(c, "id"), "userId", r.uid(), "number", (double) number, "type", isVideo ? 1.0 : 0.0,
                "picUrls", pics, "url", isVideo ? "video/vod-" + video + ".mp4" : "", "videoId", video, "cover", isVideo ? "img/vod-" + video + ".png" : pics.get(0),
                "w", isVideo ? 720.0 : 750.0, "h", isVideo ? 1280.0 : 1000.0, "slogan", r.b("description"), "storeId", s(st, "id"), "teacherId", r.b("teacherId"),
                "age", d(r.body, "age"), "releaseTime", now(), "browse", 0.0, "likes", new ArrayList<>(), "voteNum", 0.0, "winningRank", 0.0, "workStatus", 0.0));
        r.message = "上传成功";
        List<Object> stores = new ArrayList<>();
        if (st != null) stores.add(storeSimple(st));
        return m("status", i(c, "status"), "storeSimpleViews", stores, "talentShowName", s(c, "name"));
    }

    private static List<Map<String, Object>> honors(Req r) {
        List<Map<String, Object>> l = where("honors", o -> r.uid().equals(s(o, "userId")));
        l.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
        return l;
    }

    private static Map<String, Object> honor(Req r, String id) {
        Map<String, Object> h = byId("honors", id);
        if (h == null || !r.uid().equals(s(h, "userId"))) throw fail("奖品不存在");
        return h;
    }
}
