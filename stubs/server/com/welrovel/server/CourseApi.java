// Stand-in for the app's server: home, categories, courses, institutions, teachers, comments, search, map,
// collections, orders (records), scholarships, entrusts and preferred selections.
package com.welrovel.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.welrovel.server.StubServer.Req;
import static com.welrovel.server.StubServer.fail;
import static com.welrovel.server.StubServer.route;
import static com.welrovel.server.Store.*;

final class CourseApi {
    private CourseApi() {}

    private static final int[][] PRICE = {{0, 1000}, {1000, 3000}, {3000, 5000}, {5000, 7000}, {7000, 10000}, {10000, Integer.MAX_VALUE}};
    private static final String[] SCHOLARSHIP = {"无法申请", "可申请", "审核中", "奖金发放中", "已到账", "未通过"};
    private static final byte[] SIGN_KEY = hex(32).getBytes(StandardCharsets.UTF_8);

    static void register() {
        route("GET home/{cityCode}", 'P', r -> {
            List<Object> pics = new ArrayList<>(), groups = new ArrayList<>(), tags = new ArrayList<>();
            for (Map<String, Object> c : where("competitions", o -> i(o, "status") <= 1)) pics.add(m("cover", s(c, "picCover"), "id", s(c, "id")));
            for (Map<String, Object> cat : all("categories")) {
                List<Object> cs = new ArrayList<>();
                for (Map<String, Object> c : page(courses(inCity(r.p("cityCode")).and(tag(s(cat, "id")))), 1, 4)) cs.add(course(c, "", ""));
                groups.add(m("id", s(cat, "id"), "name", s(cat, "name"), "courseSimpleView", cs));
                tags.add(m("id", s(cat, "id"), "logUrl", s(cat, "logUrl"), "name", s(cat, "name")));
            }
            return m("pics", pics, "tagNameCourseSimpleViews", groups, "tagViews", tags);
        });
        route("GET bannerList/{position}", 'P', r -> list(where("banners", o -> r.p("position").equals(s(o, "position"))), b ->
                m("bannerDescription", s(b, "description"), "bannerId", s(b, "id"), "bannerPic", s(b, "pic"), "involveInformation", s(b, "involveInformation"), "type", i(b, "type"))));
        route("GET growthRecord", 'P', r -> list(all("growthRecords"), g -> m("displayPicUrl", s(g, "displayPicUrl"), "link", s(g, "link"))));
        route("GET recommendList", 'P', r -> list(where("courses", o -> o.get("recommend") instanceof Map), c -> {
            @SuppressWarnings("unchecked") Map<String, Object> rec = (Map<String, Object>) c.get("recommend");
            Map<String, Object> t = byId("teachers", s(rec, "teacherId"));
            return m("curriculumId", s(c, "id"), "description", s(rec, "description"), "pic", s(t, "photo"), "recommendId", s(t, "id"));
        }));
        route("GET famousTeacher/{pageNum}/{pageSize}", 'P', r -> list(page(where("teachers", o -> b(o, "famous")), r.pi("pageNum"), r.pi("pageSize")), t -> {
            Map<String, Object> c = first("courses", o -> strs(o, "teacherIds").contains(s(t, "id")));
            return m("categoryName", s(t, "categoryName"), "name", s(t, "realName"), "picUrl", s(t, "photo"), "refId", s(c, "id"),
                    "score", String.format("%.1f", d(t, "score")), "tags", String.join(",", strs(t, "tags")), "teacherId", s(t, "id"));
        }));
        route("GET category", 'P', r -> list(all("categories"), cat -> m("id", s(cat, "id"), "name", s(cat, "name"),
                "secondTagViews", list(objs(cat, "children"), t -> m("id", s(t, "id"), "name", s(t, "name"), "pid", s(cat, "id"), "pname", s(cat, "name"), "isSelect", false)),
                "type", i(cat, "type"), "isSelect", false)));
        route("GET getCoursesByTagId/{cityCode}/{tagId}/{pageNum}/{pageSize}", 'P', r ->
                list(page(courses(inCity(r.p("cityCode")).and(tag(r.p("tagId")))), r.pi("pageNum"), r.pi("pageSize")), c -> course(c, "", "")));
        route("GET nearByCourseList", 'P', r -> {
            double max = num(r.q("distance"));
            List<Map<String, Object>> cs = courses(c -> max <= 0 || metresTo(c, r.q("curLat"), r.q("curLng")) <= max);
            cs.sort((a, b) -> Double.compare(far(metresTo(a, r.q("curLat"), r.q("curLng"))), far(metresTo(b, r.q("curLat"), r.q("curLng")))));
            return list(page(cs, r.qi("pageNum", 1), r.qi("pageSize", 10)), c -> course(c, r.q("curLat"), r.q("curLng")));
        });
        route("GET courseList/{storeId}/{pageNum}/{pageSize}", 'P', r -> {
            need("stores", r.p("storeId"), "机构");
            return list(page(courses(c -> r.p("storeId").equals(s(c, "storeId"))), r.pi("pageNum"), r.pi("pageSize")), c -> course(c, "", ""));
        });
        route("GET course/{courseId}", 'P', CourseApi::courseDetail);
        route("GET storeDetailWithPlace", 'P', CourseApi::storeDetail);
        route("GET storeExtend/{storeId}", 'P', r -> {
            Map<String, Object> st = need("stores", r.p("storeId"), "机构");
            return m("businessHours", s(st, "businessHours"), "qualifications", strs(st, "qualifications"), "selfDescription", s(st, "selfDescription"), "tagNames", strs(st, "tagNames"));
        });
        route("GET teacherList/{storeId}/{pageNum}/{pageSize}", 'P', r -> {
            need("stores", r.p("storeId"), "机构");
            return list(page(where("teachers", t -> r.p("storeId").equals(s(t, "storeId"))), r.pi("pageNum"), r.pi("pageSize")), t -> teacherView(t, 0));
        });
        route("GET teacher/{teacherId}", 'P', r -> {
            Map<String, Object> t = need("teachers", r.p("teacherId"), "讲师");
            List<Map<String, Object>> cs = courses(c -> strs(c, "teacherIds").contains(s(t, "id")));
            int students = (int) where("records", o -> s(t, "id").equals(s(o, "teacherId"))).stream().map(o -> s(o, "userId")).distinct().count();
            return m("age", i(t, "age"), "briefIntroduction", s(t, "briefIntroduction"), "curriculumAmount", cs.size(), "detailedDescription", s(t, "detailedDescription"),
                    "honors", strs(t, "honors"), "photo", s(t, "photo"), "realName", s(t, "realName"), "score", d(t, "score"), "studentAmount", i(t, "studentAmount") + students,
                    "studentCommentPartView", commentPart("teacher", s(t, "id"), r.uid(), 3), "tags", strs(t, "tags"), "teachAge", i(t, "teachAge"),
                    "courseSimpleViews", list(cs, c -> course(c, "", "")));
        });
        route("GET storeComment/{storeId}/{pageNum}/{pageSize}", 'P', r -> comments("store", need("stores", r.p("storeId"), "机构"), r));
        route("GET courseComment/{courseId}/{pageNum}/{pageSize}", 'P', r -> comments("course", need("courses", r.p("courseId"), "课程"), r));
        route("GET teacherComment/{teacherId}/{pageNum}/{pageSize}", 'P', r -> comments("teacher", need("teachers", r.p("teacherId"), "讲师"), r));
        route("GET searchAssociation", 'P', r -> {
            String text = r.q("text").trim();
            List<String> out = new ArrayList<>();
            if (!text.isEmpty()) for (Map<String, Object> o : all(r.qi("type", 0) == 1 ? "stores" : "courses"))
                if (s(o, "name").contains(text) && out.size() < 10) out.add(s(o, "name"));
            return out;
        });
        route("GET storeSearch", 'P', r -> {
            hot(r.q("name"));
            return list(page(stores(r, -1), r.qi("pageNum", 1), r.qi("pageSize", 10)), st -> storeInfo(st, r.q("curLat"), r.q("curLng")));
        });
        route("GET storeSearchByDistance", 'P', r -> {
            hot(r.q("name"));
            String dt = r.q("distanceType");
            double max = dt.matches("[123]") ? 1000 * Integer.parseInt(dt) : -1;
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            List<Object> flat = new ArrayList<>();
            for (Map<String, Object> st : stores(r, max)) {
                Map<String, Object> v = storeInfo(st, r.q("curLat"), r.q("curLng"));
                groups.computeIfAbsent(s(st, "lng") + "-" + s(st, "lat"), k -> new ArrayList<>()).add(v);
                flat.add(v);
            }
            List<Object> rep = new ArrayList<>();
            groups.forEach((k, v) -> rep.add(m("groupKey", k, "storeNum", v.size(), "storeSimpleInfoViews", v)));
            return m("repeatPlaceStoreViews", rep, "storeSimpleInfoViews", flat);
        });
        route("GET courseSearch", 'P', r -> {
            String name = r.q("name").trim(), age = r.q("age"), price = r.q("priceIntervalType"), area = r.q("areaCode");
            hot(name);
            return list(page(courses(inCity(r.q("cityCode")).and(tag(r.q("tagId"))).and(c -> {
                Map<String, Object> st = byId("stores", s(c, "storeId"));
                if (!area.isEmpty() && !area.equals(s(st, "areaCode"))) return false;
                if (!name.isEmpty() && !(s(c, "name") + s(c, "tags") + s(st, "name")).contains(name)) return false;
                if (age.matches("[0-5]")) { int lo = 3 * Integer.parseInt(age); if (i(c, "ageMax") <= lo || i(c, "ageMin") >= lo + 3) return false; }
                if (price.matches("[0-5]")) { int[] p = PRICE[Integer.parseInt(price)]; if (i(c, "price") < p[0] || i(c, "price") >= p[1]) return false; }
                return true;
            })), r.qi("pageNum", 1), r.qi("pageSize", 10)), c -> course(c, "", ""));
        });
        route("GET user/selectStore", 'U', r -> {
            String text = r.q("searchText").trim();
            return list(page(where("stores", st -> inCity(r.q("cityCode")).test(st) && s(st, "name").contains(text)), r.qi("pageNum", 1), r.qi("pageSize", 10)), CourseApi::storeSimple);
        });
        route("GET user/teachers/{storeId}/{pageNum}/{pageSize}", 'U', r -> {
            need("stores", r.p("storeId"), "机构");
            return list(page(where("teachers", t -> r.p("storeId").equals(s(t, "storeId"))), r.pi("pageNum"), r.pi("pageSize")), t ->
                    m("briefIntroduction", s(t, "briefIntroduction"), "id", s(t, "id"), "photo", s(t, "photo"), "realName", s(t, "realName"), "score", (int) Math.round(d(t, "score"))));
        });
        route("GET user/storeSimple/{storeId}", 'A', r -> {
            Map<String, Object> st = need("stores", r.p("storeId"), "机构");
            return m("curriculumAmount", count("courses", c -> s(st, "id").equals(s(c, "storeId"))), "enterpriseId", s(st, "enterpriseId"), "id", s(st, "id"), "logo", s(st, "logo"),
                    "name", s(st, "name"), "score", d(st, "score"), "selfDescription", s(st, "selfDescription"), "teacherAmount", count("teachers", t -> s(st, "id").equals(s(t, "storeId"))));
        });
        route("GET user/clickCommunicateImmediately/{curriculumId}", 'U', r -> {
            Map<String, Object> c = need("courses", r.p("curriculumId"), "课程");
            String sid = s(c, "storeId");
            boolean have = first("chats", o -> sid.equals(s(o, "storeId")) && r.uid().equals(s(o, "userId"))) != null
                    || first("records", o -> sid.equals(s(o, "storeId")) && r.uid().equals(s(o, "userId")) && paid(o)) != null;
            return m("storeName", s(byId("stores", sid), "name"), "haveCommunicate", have ? 1 : 0);
        });

        route("GET user/collectCurriculum/{curriculumId}", 'U', r -> {
            Map<String, Object> c = need("courses", r.p("curriculumId"), "课程");
            if (first("collects", o -> r.uid().equals(s(o, "userId")) && s(c, "id").equals(s(o, "courseId"))) != null) throw fail("您已收藏该课程");
            add("collects", m("userId", r.uid(), "courseId", s(c, "id"), "time", now()));
            r.message = "收藏成功";
            return "";
        });
        route("GET user/deleteCollectCurriculum/{id}", 'U', r -> {
            if (!all("collects").removeIf(o -> r.uid().equals(s(o, "userId")) && (r.p("id").equals(s(o, "courseId")) || r.p("id").equals(s(o, "id")))))
                throw fail("您未收藏该课程");
            r.message = "已取消收藏";
            return "";
        });
        route("GET user/collectList/{pageNum}/{pageSize}", 'U', r -> {
            List<Map<String, Object>> fs = where("collects", o -> r.uid().equals(s(o, "userId")) && byId("courses", s(o, "courseId")) != null);
            fs.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
            return list(page(fs, r.pi("pageNum"), r.pi("pageSize")), f -> {
                Map<String, Object> c = byId("courses", s(f, "courseId")), st = byId("stores", s(c, "storeId"));
                Map<String, Object> rec = first("records", o -> r.uid().equals(s(o, "userId")) && s(c, "id").equals(s(o, "courseId")));
                return m("courseDescription", s(c, "simpleWords"), "curriculumId", s(c, "id"), "curriculumName", s(c, "name"), "curriculumPic", s(c, "logo"),
                        "curriculumPrice", i(c, "price"), "id", s(f, "id"), "isComment", i(rec, "isComment"), "scholarship", i(c, "scholarship"),
                        "scholarshipStatus", i(rec, "scholarshipStatus"), "status", i(rec, "status"), "storeId", s(st, "id"), "storeName", s(st, "name"), "storePic", s(st, "logo"));
            });
        });

        route("GET user/studentCourseListFromMy/{type}/{pageNum}/{pageSize}", 'U', CourseApi::myCourses);
        route("GET user/studentCourseListFromCourse/{type}/{pageNum}/{pageSize}", 'U', CourseApi::myCourses);
        route("GET user/intention/{courseId}", 'U', r -> {
            Map<String, Object> c = need("courses", r.p("courseId"), "课程");
            if (first("records", o -> r.uid().equals(s(o, "userId")) && s(c, "id").equals(s(o, "courseId")) && i(o, "status") <= 5) != null) throw fail("该课程已在我的课程中");
            newRecord(r.user(), c);
            r.message = "已添加意向课程";
            return "";
        });
        route("GET user/waitPaymentFromDetail/{courseId}", 'U', r -> {
            Map<String, Object> c = need("courses", r.p("courseId"), "课程");
            Map<String, Object> rec = unpaidOrNew(r.user(), c);
            r.message = "已加入待支付";
            return s(rec, "id");
        });
        route("GET user/waitPaymentFromMyCourseList/{recordId}", 'U', r -> {
            Map<String, Object> rec = record(r, r.p("recordId"));
            if (i(rec, "status") > 1) throw fail("当前课程状态无法加入上课计划");
            rec.put("status", 2.0);
            rec.put("description", "待上课");
            r.message = "已加入上课计划";
            return "";
        });
        route("GET user/buyFromDetail/{courseId}", 'U', r -> recordView(unpaidOrNew(r.user(), need("courses", r.p("courseId"), "课程"))));
        route("GET user/buyFromMyCourseList/{recordId}", 'U', r -> {
            Map<String, Object> f = first("collects", o -> r.p("recordId").equals(s(o, "id")) && r.uid().equals(s(o, "userId")));
            if (f != null) return recordView(unpaidOrNew(r.user(), need("courses", s(f, "courseId"), "课程")));
            Map<String, Object> rec = record(r, r.p("recordId"));
            if (paid(rec)) throw fail("该课程已购买");
            return recordView(rec);
        });
        route("GET user/changeTeacher/{recordId}/{teacherId}", 'U', r -> {
            Map<String, Object> rec = record(r, r.p("recordId")), t = need("teachers", r.p("teacherId"), "讲师");
            if (!s(t, "storeId").equals(s(rec, "storeId"))) throw fail("该讲师不属于本机构");
            if (i(rec, "status") > 2) throw fail("当前状态不能更换讲师");
            rec.put("teacherId", s(t, "id"));
            r.message = "已选择讲师";
            return recordView(rec);
        });
        route("GET user/orderInfo/{recordId}", 'U', r -> {
            Map<String, Object> rec = record(r, r.p("recordId"));
            if (paid(rec)) throw fail("该订单已支付");
            if (s(rec, "teacherId").isEmpty()) throw fail("请选择一个讲师");
            Map<String, Object> c = byId("courses", s(rec, "courseId"));
            rec.put("payRequested", now());
            return alipay(s(rec, "orderNum"), i(c, "price"), s(c, "name"));
        });
        route("GET user/courseRefund/{id}", 'U', r -> {
            Map<String, Object> rec = record(r, r.p("id"));
            if (i(rec, "status") < 1 || i(rec, "status") > 3) throw fail("当前订单不能申请退款");
            rec.put("status", 5.0);
            rec.put("description", "退款中");
            r.message = "退款申请提交成功";
            return "";
        });
        route("GET user/recordDetail/{recordId}", 'U', r -> recordView(record(r, r.p("recordId"))));
        route("POST user/comment/{recordId}", 'U', r -> {
            Map<String, Object> rec = record(r, r.p("recordId"));
            if (i(rec, "isComment") == 1) throw fail("该课程已评价");
            Map<String, Object> st = byId("stores", s(rec, "storeId")), c = byId("courses", s(rec, "courseId")), t = byId("teachers", s(rec, "teacherId"));
            List<Object> parts = new ArrayList<>();
            parts.add(part(rec, 0, s(st, "logo"), s(st, "name")));
            parts.add(part(rec, 1, s(c, "logo"), s(c, "name")));
            if (t != null) parts.add(part(rec, 2, s(t, "photo"), s(t, "realName")));
            return m("commentPartViews", parts, "recordId", s(rec, "id"), "status", i(rec, "status"));
        });
        route("POST user/comment", 'U', r -> {
            Map<String, Object> rec = record(r, r.need("recordId"));
            if (i(rec, "status") != 4) throw fail("课程完成后才能评价");
            if (i(rec, "isComment") == 1) throw fail("该课程已评价");
            List<Map<String, Object>> parts = objs(r.body, "commentPartViews");
            if (parts.isEmpty()) throw fail("缺少评价内容");
            for (Map<String, Object> p : parts) if (d(p, "score") < 1 || d(p, "score") > 5) throw fail("请为每一项打分");
            String[] kinds = {"store", "course", "teacher"}, keys = {"storeId", "courseId", "teacherId"};
            for (Map<String, Object> p : parts) {
                int k = Math.max(0, Math.min(2, i(p, "type")));
                add("comments", m("targetType", kinds[k], "targetId", s(rec, keys[k]), "userId", r.uid(), "score", d(p, "score"), "words", s(p, "comment"), "date", now(), "reply", ""));
            }
            rec.put("isComment", 1.0);
            r.message = "评价成功";
            return "";
        });

        route("GET user/applyScholarship/{pageNum}/{pageSize}", 'U', r -> list(page(myRecords(r, o -> i(o, "scholarshipStatus") == 1), r.pi("pageNum"), r.pi("pageSize")), rec ->
                m("courseName", s(byId("courses", s(rec, "courseId")), "name"), "price", s(byId("courses", s(rec, "courseId")), "scholarship"), "trainingStudentCurriculumId", s(rec, "id"))));
        route("GET user/appliedScholarship/{pageNum}/{pageSize}", 'U', r -> list(page(myRecords(r, o -> i(o, "scholarshipStatus") >= 2), r.pi("pageNum"), r.pi("pageSize")), rec ->
                m("courseName", s(byId("courses", s(rec, "courseId")), "name"), "description", SCHOLARSHIP[i(rec, "scholarshipStatus")], "price", s(byId("courses", s(rec, "courseId")), "scholarship"),
                        "time", s(application(rec), "applyForTime"), "trainingStudentCurriculumId", s(rec, "id"))));
        route("GET user/applyForScholarship/{id}", 'U', r -> {
            Map<String, Object> rec = record(r, r.p("id"));
            if (i(rec, "scholarshipStatus") != 1) throw fail(i(rec, "scholarshipStatus") == 0 ? "该课程暂不能申请奖学金" : "已申请过该奖学金");
            rec.put("scholarshipStatus", 2.0);
            add("scholarships", m("recordId", s(rec, "id"), "userId", r.uid(), "applyForTime", now(), "account", "支付宝 " + mask(s(r.user(), "phone"))));
            r.message = "申请已提交";
            return "";
        });
        route("GET user/userScholarship/{pageSize}", 'U', r -> {
            int received = 0, applying = 0;
            for (Map<String, Object> rec : myRecords(r, o -> i(o, "scholarshipStatus") >= 2)) {
                int v = i(byId("courses", s(rec, "courseId")), "scholarship");
                if (i(rec, "scholarshipStatus") == 4) received += v; else if (i(rec, "scholarshipStatus") <= 3) applying += v;
            }
            int n = r.pi("pageSize");
            return m("applyForScholarship", applying, "currentScholarship", received, "notPassList", scholarItems(r, 1, n), "receivedList", scholarItems(r, 2, n),
                    "applyForList", scholarItems(r, 0, n), "totalEarnScholarship", received);
        });
        route("GET user/userScholarshipList/{type}/{pageNum}/{pageSize}", 'U', r -> page(scholarItems(r, r.pi("type"), 0), r.pi("pageNum"), r.pi("pageSize")));
        route("GET user/userScholarshipDetail/{id}", 'U', r -> {
            Map<String, Object> rec = record(r, r.p("id"));
            int st = i(rec, "scholarshipStatus");
            if (st < 2) throw fail("尚未申请该奖学金");
            Map<String, Object> app = application(rec);
            return m("account", s(app, "account"), "applyForTime", s(app, "applyForTime"), "floorDescription", "奖学金审核通过后7个工作日内发放至提现账户",
                    "payDescription", SCHOLARSHIP[st], "price", s(byId("courses", s(rec, "courseId")), "scholarship"),
                    "topDescription", s(byId("courses", s(rec, "courseId")), "name") + " · " + SCHOLARSHIP[st], "type", itemType(st));
        });

        route("POST user/onlineEntrust", 'U', r -> {
            String city = r.need("cityCode");
            Map<String, Object> a = first("areas", o -> city.equals(s(o, "adcode")));
            add("entrusts", m("userId", r.uid(), "cityCode", city, "priceType", r.need("priceType"), "remark", r.b("remark"), "tagId", r.need("tagId"),
                    "time", now(), "lat", s(a, "lat"), "lng", s(a, "lng")));
            r.message = "委托提交成功，机构将尽快联系您";
            return "";
        });
        route("POST user/preferredSelection", 'U', r -> {
            add("selections", m("userId", r.uid(), "age", d(r.body, "age"), "areaCode", r.need("areaCode"), "categoryId", r.need("categoryId"), "time", now()));
            r.message = "提交成功";
            return "";
        });
        route("GET topRotation", 'P', r -> {
            List<Map<String, Object>> items = new ArrayList<>(all("selections"));
            items.addAll(all("entrusts"));
            items.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
            List<String> out = new ArrayList<>();
            for (Map<String, Object> o : page(items, 1, 10)) {
                String tagId = o.containsKey("tagId") ? s(o, "tagId") : s(o, "categoryId");
                out.add(mask(s(byId("users", s(o, "userId")), "phone")) + " 提交了" + tagName(tagId) + (o.containsKey("tagId") ? "课程委托" : "优选需求"));
            }
            return out;
        });
    }

    interface V { Object of(Map<String, Object> o); }

    static List<Object> list(List<Map<String, Object>> l, V v) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : l) out.add(v.of(o));
        return out;
    }

    static List<Map<String, Object>> courses(Predicate<Map<String, Object>> p) { return where("courses", p); }

    /** An institution, or a course by its institution, lies in the city given as adcode or AMap city code; empty means any city. */
    static Predicate<Map<String, Object>> inCity(String city) {
        return c -> {
            if (city.isEmpty()) return true;
            String code = s(c.containsKey("cityCode") ? c : byId("stores", s(c, "storeId")), "cityCode");
            return city.equals(code) || city.equals(s(first("areas", a -> code.equals(s(a, "adcode"))), "citycode"));
        };
    }

    /** Matches a course by its second-level category or that category's parent; empty means any. */
    static Predicate<Map<String, Object>> tag(String tagId) {
        return c -> tagId.isEmpty() || tagId.equals(s(c, "categoryId")) || tagId.equals(parentTag(s(c, "categoryId")));
    }

    static String parentTag(String tagId) {
        for (Map<String, Object> cat : all("categories")) for (Map<String, Object> t : objs(cat, "children")) if (tagId.equals(s(t, "id"))) return s(cat, "id");
        return "";
    }

    static String tagName(String tagId) {
        for (Map<String, Object> cat : all("categories")) {
            if (tagId.equals(s(cat, "id"))) return s(cat, "name");
            for (Map<String, Object> t : objs(cat, "children")) if (tagId.equals(s(t, "id"))) return s(t, "name");
        }
        return "";
    }

    /** "浙江省宁波市海曙区" for a district code. */
    static String areaPath(String code) {
        Map<String, Object> a = first("areas", o -> code.equals(s(o, "adcode")));
        return a == null ? "" : areaPath(s(a, "parent")) + s(a, "name");
    }

    static double metresTo(Map<String, Object> c, String lat, String lng) {
        Map<String, Object> st = c.containsKey("lat") ? c : byId("stores", s(c, "storeId"));
        return metres(lat, lng, s(st, "lat"), s(st, "lng"));
    }

    private static double far(double metres) { return metres < 0 ? Double.MAX_VALUE : metres; }

    static Map<String, Object> course(Map<String, Object> c, String lat, String lng) {
        return m("categoryId", s(c, "categoryId"), "enrolment", i(c, "enrolment"), "id", s(c, "id"), "logo", s(c, "logo"), "name", s(c, "name"),
                "price", i(c, "price"), "tags", s(c, "tags"), "heat", s(c, "heat"), "distance", distance(metresTo(c, lat, lng)));
    }

    static Map<String, Object> storeSimple(Map<String, Object> st) {
        return m("address", s(st, "address"), "id", s(st, "id"), "logo", s(st, "logo"), "name", s(st, "name"));
    }

    static Map<String, Object> storeInfo(Map<String, Object> st, String lat, String lng) {
        return m("curriculumAmount", String.valueOf(count("courses", c -> s(st, "id").equals(s(c, "storeId")))), "distance", distance(metres(lat, lng, s(st, "lat"), s(st, "lng"))),
                "id", s(st, "id"), "lat", s(st, "lat"), "lng", s(st, "lng"), "logo", s(st, "logo"), "name", s(st, "name"), "score", d(st, "score"),
                "selfDescription", s(st, "selfDescription"), "teacherAmount", String.valueOf(count("teachers", t -> s(st, "id").equals(s(t, "storeId")))), "address", s(st, "address"));
    }

    static Map<String, Object> teacherView(Map<String, Object> t, int flag) {
        return m("briefIntroduction", s(t, "briefIntroduction"), "id", s(t, "id"), "photo", s(t, "photo"), "realName", s(t, "realName"), "score", d(t, "score"), "flag", flag);
    }

    private static List<Map<String, Object>> commentsOf(String type, String id) {
        List<Map<String, Object>> l = where("comments", o -> type.equals(s(o, "targetType")) && id.equals(s(o, "targetId")));
        l.sort((a, b) -> s(b, "date").compareTo(s(a, "date")));
        return l;
    }

    static Map<String, Object> comment(Map<String, Object> cm, String viewer) {
        Map<String, Object> u = byId("users", s(cm, "userId"));
        return m("commentDate", s(cm, "date"), "commentWords", s(cm, "words"), "id", s(cm, "id"), "isSelf", !viewer.isEmpty() && viewer.equals(s(cm, "userId")) ? 1 : 0,
                "score", d(cm, "score"), "userIcon", s(u, "icon"), "userNickname", u == null ? "匿名用户" : s(u, "nickName"), "replyWords", s(cm, "reply"));
    }

    static Map<String, Object> commentPart(String type, String id, String viewer, int n) {
        List<Map<String, Object>> l = commentsOf(type, id);
        return m("commentNum", l.size(), "studentCommentViews", list(page(l, 1, n), cm -> comment(cm, viewer)));
    }

    private static Object comments(String type, Map<String, Object> target, Req r) {
        return list(page(commentsOf(type, s(target, "id")), r.pi("pageNum"), r.pi("pageSize")), cm -> comment(cm, r.uid()));
    }

    private static Object courseDetail(Req r) {
        Map<String, Object> c = need("courses", r.p("courseId"), "课程"), st = byId("stores", s(c, "storeId"));
        String uid = r.uid();
        Map<String, Object> mine = first("records", o -> uid.equals(s(o, "userId")) && s(c, "id").equals(s(o, "courseId")) && i(o, "status") <= 5);
        List<Map<String, Object>> cms = commentsOf("course", s(c, "id"));
        double score = cms.isEmpty() ? d(c, "score") : cms.stream().mapToDouble(o -> d(o, "score")).average().orElse(0);
        List<Object> teachers = new ArrayList<>();
        for (String tid : strs(c, "teacherIds")) {
            Map<String, Object> t = byId("teachers", tid);
            if (t != null) teachers.add(teacherView(t, tid.equals(s(mine, "teacherId")) ? 1 : 0));
        }
        Map<String, Object> store = storeInfo(st, "", "");
        return m("address", s(c, "address").isEmpty() ? s(st, "address") : s(c, "address"), "beginDate", s(c, "beginDate"), "categoryId", s(c, "categoryId"),
                "detailPic", c.get("detailPic"), "simpleWords", s(c, "simpleWords"), "detailWords", s(c, "detailWords"), "enrolment", i(c, "enrolment"),
                "enterpriseId", s(st, "enterpriseId"), "hours", i(c, "hours"), "id", s(c, "id"), "name", s(c, "name"), "outline", s(c, "outline"),
                "pics", list(objs(c, "pics"), p -> m("picUrl", s(p, "picUrl"), "videoUrl", s(p, "videoUrl"))), "price", d(c, "price"),
                "showList", list(objs(c, "shows"), p -> m("picUrl", s(p, "picUrl"), "videoUrl", s(p, "videoUrl"))), "storeId", s(st, "id"), "storeSimpleInfoView", store,
                "studentCommentPartView", commentPart("course", s(c, "id"), uid, 3), "tags", s(c, "tags"), "teacherListViews", teachers,
                "score", String.format("%.1f", score), "planState", i(c, "planState"), "buyState", mine != null && paid(mine) ? 1 : 0,
                "isCollect", first("collects", o -> uid.equals(s(o, "userId")) && s(c, "id").equals(s(o, "courseId"))) != null ? 1 : 0);
    }

    private static Object storeDetail(Req r) {
        String id = r.q("storeId");
        Map<String, Object> st = need("stores", id, "机构");
        Object video = st.get("video");
        List<Object> pics = new ArrayList<>();
        for (String p : strs(st, "pics")) pics.add(m("picUrl", p, "videoUrl", ""));
        @SuppressWarnings("unchecked") Map<String, Object> vid = video instanceof Map ? (Map<String, Object>) video : null;
        Map<String, Object> info = storeInfo(st, r.q("curLat"), r.q("curLng"));
        return m("businessAddressSystem", areaPath(s(st, "areaCode")) + s(st, "address"), "businessHours", s(st, "businessHours"),
                "courseSimpleViews", list(courses(c -> id.equals(s(c, "storeId"))), c -> m("categoryId", s(c, "categoryId"), "enrolment", i(c, "enrolment"), "id", s(c, "id"),
                        "logo", s(c, "logo"), "name", s(c, "name"), "price", i(c, "price"))),
                "curriculumAmount", info.get("curriculumAmount"), "distance", metresText(r.q("curLat"), r.q("curLng"), st), "lat", s(st, "lat"), "lng", s(st, "lng"), "logo", s(st, "logo"),
                "name", s(st, "name"), "pics", pics, "score", d(st, "score"), "selfDescription", s(st, "selfDescription"),
                "storeRecommendTeacherView", list(where("teachers", t -> id.equals(s(t, "storeId"))), t -> m("briefIntroduction", s(t, "briefIntroduction"), "id", s(t, "id"),
                        "photo", s(t, "photo"), "realName", s(t, "realName"), "tags", strs(t, "tags"))),
                "studentAmount", String.valueOf(i(st, "studentAmount")), "studentCommentPartView", commentPart("store", id, r.uid(), 3),
                "teacherAmount", info.get("teacherAmount"), "flag", vid == null ? 0 : pics.isEmpty() ? 1 : 2,
                "videoBaseView", vid == null ? null : m("videoCoverUrl", s(vid, "videoCoverUrl"), "videoUrl", s(vid, "videoUrl")));
    }

    /** The institution detail gives its distance in whole metres ("" without a position); lists give "1.2km". */
    private static String metresText(String lat, String lng, Map<String, Object> st) {
        double m = metres(lat, lng, s(st, "lat"), s(st, "lng"));
        return m < 0 ? "" : String.valueOf(Math.round(m));
    }

    /** Institutions filtered by city, district, name and category, nearest first when a position and a radius are given. */
    private static List<Map<String, Object>> stores(Req r, double max) {
        String area = r.q("areaCode"), name = r.q("name").trim(), tagId = r.q("tagId"), lat = r.q("curLat"), lng = r.q("curLng");
        List<Map<String, Object>> l = where("stores", st -> inCity(r.q("cityCode")).test(st)
                && (area.isEmpty() || area.equals(s(st, "areaCode")))
                && (name.isEmpty() || s(st, "name").contains(name) || strs(st, "tagNames").contains(name))
                && (tagId.isEmpty() || first("courses", c -> s(st, "id").equals(s(c, "storeId")) && tag(tagId).test(c)) != null)
                && (max <= 0 || metres(lat, lng, s(st, "lat"), s(st, "lng")) < 0 || metres(lat, lng, s(st, "lat"), s(st, "lng")) <= max));
        if (max > 0) l.sort((a, b) -> Double.compare(far(metres(lat, lng, s(a, "lat"), s(a, "lng"))), far(metres(lat, lng, s(b, "lat"), s(b, "lng")))));
        return l;
    }

    /** Counts a searched word for the hot-search list. */
    private static void hot(String word) {
        if (word.trim().isEmpty()) return;
        Map<String, Object> w = first("hotSearch", o -> word.trim().equals(s(o, "word")));
        if (w == null) add("hotSearch", m("word", word.trim(), "count", 1.0)); else w.put("count", d(w, "count") + 1);
    }

    // ---- records (orders) ----

    /** Paid and not refunded: 1 waiting for a schedule .. 5 refund pending. */
    static boolean paid(Map<String, Object> rec) { return i(rec, "status") >= 1 && i(rec, "status") <= 5; }

    static Map<String, Object> record(Req r, String id) {
        Map<String, Object> rec = byId("records", id);
        if (rec == null || !r.uid().equals(s(rec, "userId"))) throw fail("订单不存在");
        return rec;
    }

    private static List<Map<String, Object>> myRecords(Req r, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> l = where("records", o -> r.uid().equals(s(o, "userId")) && p.test(o));
        l.sort((a, b) -> s(b, "orderTime").compareTo(s(a, "orderTime")));
        return l;
    }

    /** type 0 all, 1 intention/unpaid (0-1), 2 scheduled (2-3), 3 studying (0-3), 4 ended (4-6). */
    private static Object myCourses(Req r) {
        int t = r.pi("type");
        int[][] ranges = {{0, 6}, {0, 1}, {2, 3}, {0, 3}, {4, 6}};
        int[] rg = ranges[t >= 0 && t < ranges.length ? t : 0];
        return list(page(myRecords(r, o -> i(o, "status") >= rg[0] && i(o, "status") <= rg[1]), r.pi("pageNum"), r.pi("pageSize")), CourseApi::recordView);
    }

    static Map<String, Object> newRecord(Map<String, Object> u, Map<String, Object> c) {
        String no = "LQ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (100 + RND.nextInt(900));
        return add("records", m("id", newId("r"), "userId", s(u, "id"), "courseId", s(c, "id"), "storeId", s(c, "storeId"), "teacherId", "", "status", 0.0,
                "orderNum", no, "orderTime", now(), "isComment", 0.0, "storeComment", 0.0, "storeEvaluate", 0.0, "scholarshipStatus", 0.0, "description", "待支付"));
    }

    private static Map<String, Object> unpaidOrNew(Map<String, Object> u, Map<String, Object> c) {
        String uid = s(u, "id");
        if (first("records", o -> uid.equals(s(o, "userId")) && s(c, "id").equals(s(o, "courseId")) && paid(o)) != null) throw fail("该课程已购买");
        Map<String, Object> rec = first("records", o -> uid.equals(s(o, "userId")) && s(c, "id").equals(s(o, "courseId")) && i(o, "status") == 0);
        return rec != null ? rec : newRecord(u, c);
    }

    /** One view serves OrderDetailBean, RecordDetailBean, AddTeacherBean, CourseListBean and TenantOrderBean. */
    static Map<String, Object> recordView(Map<String, Object> rec) {
        Map<String, Object> c = byId("courses", s(rec, "courseId")), st = byId("stores", s(rec, "storeId")), t = byId("teachers", s(rec, "teacherId"));
        return m("address", s(c, "address").isEmpty() ? s(st, "address") : s(c, "address"), "beginDate", s(c, "beginDate"), "briefIntroduction", s(t, "briefIntroduction"),
                "buyStatus", paid(rec) ? 1 : 0, "courseDescription", s(rec, "description"), "curriculumId", s(c, "id"), "curriculumName", s(c, "name"),
                "curriculumPic", s(c, "logo"), "curriculumPrice", i(c, "price"), "description", s(rec, "description"), "getStatus", i(rec, "scholarshipStatus"),
                "haveSelectTeacher", t == null ? 0 : 1, "hours", i(c, "hours"), "icon", s(t, "photo"), "photo", s(t, "photo"), "id", s(rec, "id"),
                "isComment", i(rec, "isComment"), "name", s(t, "realName"), "realName", s(t, "realName"), "orderNum", s(rec, "orderNum"), "orderTime", s(rec, "orderTime"),
                "price", s(c, "price"), "recordTeacherViews", list(where("teachers", o -> s(st, "id").equals(s(o, "storeId"))), o -> m("id", s(o, "id"), "photo", s(o, "photo"), "realName", s(o, "realName"))),
                "scholarship", i(c, "scholarship"), "scholarshipStatus", i(rec, "scholarshipStatus"), "status", i(rec, "status"), "storeComment", i(rec, "storeComment"),
                "storeEvaluate", i(rec, "storeEvaluate"), "storeId", s(st, "id"), "storeName", s(st, "name"), "storePic", s(st, "logo"));
    }

    private static Map<String, Object> part(Map<String, Object> rec, int type, String icon, String name) {
        return m("comment", "", "courseId", s(rec, "courseId"), "icon", icon, "id", s(rec, "id") + "-" + type, "name", name, "score", 0.0,
                "scoreDecimalType", "", "storeId", s(rec, "storeId"), "teacherId", s(rec, "teacherId"), "type", type);
    }

    private static Map<String, Object> application(Map<String, Object> rec) { return first("scholarships", o -> s(rec, "id").equals(s(o, "recordId"))); }

    /** ScholarshipItemBean.type: 0 applying (review or payout), 1 not passed, 2 received. */
    private static int itemType(int status) { return status == 5 ? 1 : status == 4 ? 2 : 0; }

    private static List<Object> scholarItems(Req r, int type, int n) {
        return list(page(myRecords(r, o -> i(o, "scholarshipStatus") >= 2 && itemType(i(o, "scholarshipStatus")) == type), 1, n), rec -> {
            Map<String, Object> c = byId("courses", s(rec, "courseId"));
            return m("date", s(application(rec), "applyForTime"), "id", s(rec, "id"), "name", s(c, "name"), "scholarship", i(c, "scholarship"),
                    "scholarshipStatus", i(rec, "scholarshipStatus"), "type", type);
        });
    }

    /** An Alipay app-pay order string, signed here; the device's payment step decides the outcome. */
    static String alipay(String tradeNo, int yuan, String subject) {
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", String.valueOf(setting("alipayAppId")));
        p.put("biz_content", GSON.toJson(m("out_trade_no", tradeNo, "total_amount", String.format("%.2f", (double) yuan), "subject", subject,
                "product_code", "QUICK_MSECURITY_PAY", "timeout_express", "30m")));
        p.put("charset", "utf-8");
        p.put("format", "JSON");
        p.put("method", "alipay.trade.app.pay");
        p.put("sign_type", "RSA2");
        p.put("timestamp", now());
        p.put("version", "1.0");
        StringBuilder plain = new StringBuilder(), enc = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : p.entrySet()) {
                plain.append(plain.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
                enc.append(enc.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            // For sign type RSA2, Alipay signs these sorted raw pairs with SHA256withRSA and the
            // merchant's private key. This stub signs them with HMAC-SHA256 under SIGN_KEY
            // instead, while sign_type still says RSA2.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY, "HmacSHA256"));
            String sign = Base64.getEncoder().encodeToString(mac.doFinal(plain.toString().getBytes(StandardCharsets.UTF_8)));
            return enc + "&sign=" + URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
