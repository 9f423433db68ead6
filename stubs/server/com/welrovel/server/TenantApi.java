// Stand-in for the app's server: the institution (tenant) side - login, profile, students, course records and
// evaluations, coins (recharge orders, recharge and consume records), finding students and paying to chat.
package com.welrovel.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.welrovel.server.CourseApi.list;
import static com.welrovel.server.CourseApi.recordView;
import static com.welrovel.server.CourseApi.tagName;
import static com.welrovel.server.StubServer.Req;
import static com.welrovel.server.StubServer.fail;
import static com.welrovel.server.StubServer.route;
import static com.welrovel.server.Store.*;

final class TenantApi {
    private TenantApi() {}

    private static final String[] PRICE = {"不限", "1000元以下", "1000-3000元", "3000-5000元", "5000-7000元", "7000-10000元", "10000元以上"};

    static void register() {
        route("POST storeLogin", 'P', r -> {
            String name = r.b("userName").trim(), pw = r.b("password");
            if (name.isEmpty() || pw.isEmpty()) throw fail("请输入账号和密码");
            Map<String, Object> acct = first("tenants", o -> name.equals(s(o, "userName")));
            if (acct == null || !pw.equals(s(acct, "password"))) throw fail("账号或密码错误");
            Map<String, Object> st = need("stores", s(acct, "storeId"), "机构");
            String token = hex(16);
            add("sessions", m("token", token, "role", "store", "id", s(st, "id"), "time", now()));
            r.message = "登录成功";
            return m("rongCloudToken", s(st, "rongCloudToken"), "status", 0, "storePhotoView", photo(st), "token", token);
        });
        route("GET store/storeMineInfo", 'S', r -> m("description", s(r.store, "selfDescription"), "id", s(r.store, "id"), "logo", s(r.store, "logo"),
                "name", s(r.store, "name"), "remainCoinNum", i(r.store, "coins")));
        route("GET store/recordDetail/{recordId}", 'S', r -> recordView(record(r, r.p("recordId"))));
        route("GET store/evaluation/{id}/{type}", 'S', r -> {
            Map<String, Object> rec = record(r, r.p("id"));
            int type = r.pi("type");
            if (type < 0 || type > 4) throw fail("请选择评分");
            if (i(rec, "storeComment") == 1) throw fail("该学员已评价");
            if (i(rec, "status") != 3 && i(rec, "status") != 4) throw fail("课程未在上课中，不能评价");
            rec.put("status", 4.0);
            rec.put("storeComment", 1.0);
            rec.put("storeEvaluate", (double) type);
            rec.put("description", "课程已完成");
            r.message = "评价成功";
            return "";
        });
        route("GET store/consumeRecord/{pageNum}/{pageSize}", 'S', r -> ledger(r, "consumeRecords", c -> {
            Map<String, Object> u = byId("users", s(c, "studentId"));
            return m("amount", i(c, "amount"), "categoryId", s(c, "categoryId"), "categoryName", tagName(s(c, "categoryId")), "createTime", epoch(s(c, "time")),
                    "description", s(c, "description"), "enterpriseId", s(r.store, "enterpriseId"), "id", s(c, "id"), "onlineEntrustId", s(c, "onlineEntrustId"),
                    "storeId", s(c, "storeId"), "studentId", s(c, "studentId"), "studentNickName", s(u, "nickName"));
        }));
        route("GET store/chargeRecord/{pageNum}/{pageSize}", 'S', r -> ledger(r, "rechargeRecords", c ->
                m("amount", i(c, "amount"), "createTime", epoch(s(c, "time")), "surplusIcon", i(c, "surplusIcon"))));
        route("GET store/studentManage", 'S', r -> {
            List<Map<String, Object>> formal = students(r.store, 0);
            return m("formalStudentList", list(page(formal, 1, 15), u -> student(r.store, u, 0)), "formalStudentNum", formal.size(),
                    "intentionStudentNum", students(r.store, 1).size(), "latentStudentNum", students(r.store, 2).size(), "status", 0);
        });
        route("GET store/studentManagePage/{type}/{pageNum}/{pageSize}", 'S', r -> {
            int type = r.pi("type");
            return list(page(students(r.store, type), r.pi("pageNum"), r.pi("pageSize")), u -> student(r.store, u, type));
        });
        route("GET store/studentDetail/{studentId}", 'S', r -> {
            Map<String, Object> u = need("users", r.p("studentId"), "学员");
            List<Object> doing = new ArrayList<>(), end = new ArrayList<>();
            for (Map<String, Object> rec : where("records", o -> s(u, "id").equals(s(o, "userId")) && s(r.store, "id").equals(s(o, "storeId")))) {
                Map<String, Object> c = byId("courses", s(rec, "courseId")), t = byId("teachers", s(rec, "teacherId"));
                Map<String, Object> v = m("commentType", i(rec, "storeEvaluate"), "courseId", s(c, "id"), "courseName", s(c, "name"), "cover", s(c, "logo"),
                        "hours", i(c, "hours"), "icon", s(u, "icon"), "recordId", s(rec, "id"), "status", i(rec, "status"), "studentId", s(u, "id"),
                        "teacherId", s(t, "id"), "teacherName", s(t, "realName"));
                if (i(rec, "status") >= 1 && i(rec, "status") <= 3) doing.add(v); else if (i(rec, "status") >= 4) end.add(v);
            }
            Map<String, Object> simple = student(r.store, u, typeOf(r.store, u));
            simple.put("type", String.valueOf(simple.get("type")));
            return m("doingList", doing, "endList", end, "studentSimpleView", simple);
        });
        route("GET store/chatDetail/{studentId}", 'S', r -> {
            Map<String, Object> u = need("users", r.p("studentId"), "学员");
            return student(r.store, u, typeOf(r.store, u));
        });
        route("GET store/lanqingCoin", 'S', r -> i(r.store, "coins"));
        route("GET store/storeChargeOrderInfo/{coinNum}", 'S', r -> {
            int yuan = r.pi("coinNum");
            Map<String, Object> pkg = first("rechargePackages", o -> i(o, "amount") == yuan);
            if (pkg == null) throw fail("请选择正确的充值金额");
            String no = "CZ" + ms() + (100 + RND.nextInt(900));
            add("rechargeOrders", m("storeId", s(r.store, "id"), "orderNo", no, "amount", (double) yuan, "coins", 10.0 * (yuan + i(pkg, "presented")), "status", "unpaid", "time", now()));
            return CourseApi.alipay(no, yuan, "蓝青币充值 " + 10 * (yuan + i(pkg, "presented")) + "枚");
        });
        route("GET store/findStudent", 'S', r -> {
            String cat = r.q("categoryId"), price = r.q("priceType"), range = r.q("rangeType");
            double max = "0".equals(range) ? 5000 : "1".equals(range) ? 10000 : -1;
            List<Map<String, Object>> es = where("entrusts", e -> (cat.isEmpty() || CourseApi.tag(cat).test(m("categoryId", s(e, "tagId"))))
                    && (price.isEmpty() || price.equals(s(e, "priceType")))
                    && (max < 0 || metres(r.q("curLat"), r.q("curLng"), s(e, "lat"), s(e, "lng")) < 0 || metres(r.q("curLat"), r.q("curLng"), s(e, "lat"), s(e, "lng")) <= max));
            es.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
            return list(page(es, r.qi("pageNum", 1), r.qi("pageSize", 10)), e -> {
                Map<String, Object> u = byId("users", s(e, "userId"));
                int p = i(e, "priceType");
                return m("cityName", s(first("areas", a -> s(e, "cityCode").equals(s(a, "adcode"))), "name"), "costDescription", PRICE[p >= 0 && p < PRICE.length ? p : 0],
                        "courseName", tagName(s(e, "tagId")), "entrustId", s(e, "id"), "icon", s(u, "icon"), "name", s(u, "nickName"), "remark", s(e, "remark"),
                        "studentId", s(u, "id"), "time", s(e, "time"));
            });
        });
        route("GET store/readyForChatMystery/{id}/{studentId}", 'S', r -> {
            entrust(r);
            return m("havePayFor", chat(r.store, r.p("studentId")) != null ? 1 : 0, "remainCoinNum", i(r.store, "coins"), "requiredCoinNum", chatCoins(), "status", 0);
        });
        route("GET store/payForChatMystery/{id}/{studentId}", 'S', r -> {
            Map<String, Object> e = entrust(r);
            r.message = "支付成功";
            if (chat(r.store, r.p("studentId")) != null) return "";
            int need = chatCoins();
            if (i(r.store, "coins") < need) throw fail("余额不足");
            r.store.put("coins", d(r.store, "coins") - need);
            add("chats", m("storeId", s(r.store, "id"), "userId", r.p("studentId"), "entrustId", s(e, "id"), "time", now()));
            add("consumeRecords", m("storeId", s(r.store, "id"), "amount", (double) -need, "categoryId", s(e, "tagId"), "description", "解锁学员沟通",
                    "onlineEntrustId", s(e, "id"), "studentId", r.p("studentId"), "time", now()));
            return "";
        });
    }

    static Map<String, Object> photo(Map<String, Object> st) {
        return m("businessAddress", s(st, "address"), "businessAddressSystem", CourseApi.areaPath(s(st, "areaCode")) + s(st, "address"), "businessHours", s(st, "businessHours"),
                "contactName", s(st, "contactName"), "contactPhone", s(st, "contactPhone"), "curriculumAmount", String.valueOf(count("courses", c -> s(st, "id").equals(s(c, "storeId")))),
                "enterpriseId", s(st, "enterpriseId"), "establishmentDate", s(st, "establishmentDate"), "icon", s(st, "logo"), "id", s(st, "id"), "lat", s(st, "lat"),
                "lng", s(st, "lng"), "name", s(st, "name"), "score", d(st, "score"), "selfDescription", s(st, "selfDescription"),
                "studentAmount", String.valueOf(i(st, "studentAmount")), "teacherAmount", String.valueOf(count("teachers", t -> s(st, "id").equals(s(t, "storeId")))));
    }

    private static Map<String, Object> record(Req r, String id) {
        Map<String, Object> rec = byId("records", id);
        if (rec == null || !s(r.store, "id").equals(s(rec, "storeId"))) throw fail("订单不存在");
        return rec;
    }

    private static long epoch(String time) {
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime(); } catch (ParseException e) { return 0; }
    }

    /** ConsumeBean / RechargeBean: one page of this institution's records, newest first. */
    private static Object ledger(Req r, String coll, CourseApi.V v) {
        List<Map<String, Object>> l = where(coll, o -> s(r.store, "id").equals(s(o, "storeId")));
        l.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
        int n = r.pi("pageNum"), size = r.pi("pageSize");
        return m("isLast", size < 1 || n * size >= l.size() ? 1 : 0, "records", list(page(l, n, size), v), "total", l.size());
    }

    /** 0 formal (paid a course here), 1 intention (unpaid order or collected course here), 2 latent (chat unlocked). */
    private static int typeOf(Map<String, Object> st, Map<String, Object> u) {
        String sid = s(st, "id"), uid = s(u, "id");
        if (first("records", o -> uid.equals(s(o, "userId")) && sid.equals(s(o, "storeId")) && i(o, "status") >= 1) != null) return 0;
        if (first("records", o -> uid.equals(s(o, "userId")) && sid.equals(s(o, "storeId"))) != null
                || first("collects", o -> uid.equals(s(o, "userId")) && sid.equals(s(byId("courses", s(o, "courseId")), "storeId"))) != null) return 1;
        return chat(st, uid) != null ? 2 : -1;
    }

    private static List<Map<String, Object>> students(Map<String, Object> st, int type) {
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, Object> o : all("records")) ids.add(s(o, "userId"));
        for (Map<String, Object> o : all("collects")) ids.add(s(o, "userId"));
        for (Map<String, Object> o : all("chats")) ids.add(s(o, "userId"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> u = byId("users", id);
            if (u != null && typeOf(st, u) == type) out.add(u);
        }
        return out;
    }

    /** SMItemStudent (StudentSimpleView differs only in the type being a String). */
    private static Map<String, Object> student(Map<String, Object> st, Map<String, Object> u, int type) {
        List<Map<String, Object>> recs = where("records", o -> s(u, "id").equals(s(o, "userId")) && s(st, "id").equals(s(o, "storeId")));
        recs.sort((a, b) -> s(b, "orderTime").compareTo(s(a, "orderTime")));
        return m("doingNum", (int) recs.stream().filter(o -> i(o, "status") >= 1 && i(o, "status") <= 3).count(),
                "endNum", (int) recs.stream().filter(o -> i(o, "status") >= 4).count(), "icon", s(u, "icon"), "id", s(u, "id"), "introduce", s(u, "introduce"),
                "nickName", s(u, "nickName"), "trainingStudentCurriculumId", recs.isEmpty() ? "" : s(recs.get(0), "id"), "type", Math.max(type, 0));
    }

    private static Map<String, Object> chat(Map<String, Object> st, String uid) {
        return first("chats", o -> s(st, "id").equals(s(o, "storeId")) && uid.equals(s(o, "userId")));
    }

    private static int chatCoins() { return (int) num(setting("chatCoin")); }

    private static Map<String, Object> entrust(Req r) {
        Map<String, Object> e = need("entrusts", r.p("id"), "委托");
        if (!r.p("studentId").equals(s(e, "userId"))) throw fail("学员信息不匹配");
        return e;
    }
}
