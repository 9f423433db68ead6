// Stand-in for the app's server: logins, verification codes, profile, feedback, versions, sign-in, vote tickets,
// residency, and the ShareService (hot search, areas, cities, VOD upload credentials).
package com.welrovel.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import static com.welrovel.server.StubServer.Fail;
import static com.welrovel.server.StubServer.fail;
import static com.welrovel.server.StubServer.route;
import static com.welrovel.server.Store.*;

/**
 * Registers the user, login, sign-in, vote and share routes on StubServer, with every handler
 * reading and writing the shared Store collections such as users, codes, sessions and votes.
 * Phone, one-click, WeChat, QQ and binding logins all end in login, which adds a new session token
 * and returns the user bean. A verification code from verifyCode is checked and then removed by
 * useCode. Signing in updates the user's signDays, lastSignDate and votes and adds a record to the
 * votes flow.
 */
final class UserApi {
    private UserApi() {}

    static void register() {
        route("GET verifyCode/{phone}/{type}", 'P', UserApi::verifyCode);
        route("POST phone", 'P', r -> {
            String phone = r.need("phone");
            if (!useCode(phone, r.need("verifyCode"))) throw fail("验证码有误，请确认后再输入");
            Map<String, Object> u = first("users", o -> phone.equals(s(o, "phone")));
            return login(r, u != null ? u : newUser(phone, "phone", phone, r.b("invitorId")), "登录成功");
        });
        route("GET oneClickLogin", 'P', r -> {
            String t = r.q("token").trim();
            if (t.isEmpty()) throw fail("一键登录失败，请使用手机号登录");
            boolean isPhone = t.matches("1\\d{10}");
            Map<String, Object> u = first("users", o -> t.equals(s(o, "oneClick")) || isPhone && t.equals(s(o, "phone")));
            if (u == null) u = newUser(isPhone ? t : "", "oneClick", t, r.q("invitorId"));
            return login(r, u, "登录成功");
        });
        route("POST weChat", 'P', r -> social(r, "wechat", r.b("code"), "微信用户"));
        route("POST qq", 'P', r -> social(r, "qq", r.b("openId"), "QQ用户"));
        route("POST thirdPartyBinding", 'P', UserApi::bind);
        route("GET user/userInfo", 'U', r -> info(r.user()));
        route("PUT user/userInfo", 'U', r -> {
            Map<String, Object> u = r.user();
            u.put("nickName", r.need("userName"));
            for (String k : new String[]{"address", "birthday", "icon", "introduce", "sex"}) u.put(k, r.b(k));
            r.message = "修改成功";
            return info(u);
        });
        route("GET user/feedback/{content}", 'U', r -> {
            if (r.p("content").trim().isEmpty()) throw fail("请输入反馈内容");
            add("feedbacks", m("userId", r.uid(), "content", r.p("content").trim(), "time", now()));
            r.message = "感谢您的反馈";
            return "";
        });
        route("GET getVersion/{type}", 'P', r -> {
            Map<String, Object> best = null;
            for (Map<String, Object> v : where("versions", o -> r.p("type").equals(s(o, "type"))))
                if (best == null || i(v, "versionNum") > i(best, "versionNum")) best = v;
            if (best == null) throw fail("暂无版本信息");
            return m("description", s(best, "description"), "downloadUrl", s(best, "downloadUrl"), "version", s(best, "version"), "versionNum", i(best, "versionNum"));
        });
        route("GET user/signInfo", 'U', r -> signInfo(r.user()));
        route("GET user/sign/{dayNum}", 'U', UserApi::sign);
        route("GET user/voteManager", 'U', r -> {
            String uid = r.uid();
            int earned = 0, used = 0;
            for (Map<String, Object> f : where("votes", o -> uid.equals(s(o, "userId"))))
                if (i(f, "flowingType") == 1) earned += i(f, "ticketNumber"); else used += i(f, "ticketNumber");
            List<Object> tasks = new ArrayList<>();
            for (Map<String, Object> t : all("dailyTasks"))
                tasks.add(m("taskName", s(t, "taskName"), "description", s(t, "description"), "availableTicketNum", i(t, "availableTicketNum"), "buttonText", s(t, "buttonText"), "url", s(t, "url")));
            return m("currentAvailableVotes", i(r.user(), "votes"), "totalEarnedVotes", earned, "usedVotes", used, "dailyTaskViews", tasks);
        });
        route("GET user/ticketFlowing/{pageNum}/{pageSize}", 'U', r -> {
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> flows = where("votes", o -> r.uid().equals(s(o, "userId")));
            flows.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
            for (Map<String, Object> f : page(flows, r.pi("pageNum"), r.pi("pageSize")))
                out.add(m("description", s(f, "description"), "flowingType", i(f, "flowingType"), "ticketNumber", i(f, "ticketNumber"), "time", s(f, "time")));
            return out;
        });
        route("POST user/storeResident", 'U', r -> {
            String name = r.need("storeName");
            r.need("address"); r.need("contactPerson");
            if (!r.need("phone").matches("[0-9-]{7,13}")) throw fail("请输入正确的联系电话");
            if (first("stores", o -> name.equals(s(o, "name"))) != null || first("residents", o -> name.equals(s(o, "storeName"))) != null)
                throw fail("该机构已入驻或已提交申请");
            add("residents", m("userId", r.uid(), "storeName", name, "address", r.b("address"), "contactPerson", r.b("contactPerson"), "phone", r.b("phone"), "status", 0, "time", now()));
            r.message = "入驻申请已提交";
            return "";
        });

        route("GET share/hotSearch", 'P', r -> {
            List<Map<String, Object>> words = new ArrayList<>(all("hotSearch"));
            words.sort((a, b) -> Double.compare(d(b, "count"), d(a, "count")));
            List<String> out = new ArrayList<>();
            for (Map<String, Object> w : page(words, 1, 8)) out.add(s(w, "word"));
            return out;
        });
        route("GET share/area/{code}", 'P', r -> {
            String code = r.p("code");
            Map<String, Object> a = first("areas", o -> code.equals(s(o, "adcode")));
            List<Map<String, Object>> list = where("areas", o -> code.equals(s(o, "parent")));
            if (list.isEmpty() && a != null) list = where("areas", o -> s(a, "parent").equals(s(o, "parent")));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : list) out.add(area(o));
            return out;
        });
        route("GET share/chinaCity", 'P', r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : where("areas", o -> "province".equals(s(o, "level")))) {
                List<Object> cities = new ArrayList<>();
                for (Map<String, Object> c : where("areas", o -> s(p, "adcode").equals(s(o, "parent")) && "city".equals(s(o, "level")))) {
                    Map<String, Object> v = area(c);
                    v.put("chinaCities", new ArrayList<>());
                    cities.add(v);
                }
                Map<String, Object> v = area(p);
                v.put("chinaCities", cities);
                out.add(v);
            }
            return out;
        });
        route("GET share/vodSts/{uuid}", 'R', r -> {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            // These are random hex strings that Alibaba Cloud STS never issued, so the VOD service
            // will not accept them, unlike credentials from an STS AssumeRole call; only the
            // expiry, one hour ahead in UTC, is formatted the way STS gives it.
            Map<String, Object> cred = m("accessKeyId", "STS." + hex(10), "accessKeySecret", hex(16),
                    "expiration", iso.format(new Date(ms() + 3600_000)), "securityToken", hex(48));
            add("stsGrants", m("uuid", r.p("uuid"), "accessKeyId", cred.get("accessKeyId"), "time", now()));
            String roleId = String.valueOf(300000000000000000L + (RND.nextLong() & 0xffffffffffffL));
            return m("assumedRoleUser", m("arn", "acs:ram::1000000000000000:role/vod-upload/" + r.p("uuid"), "assumedRoleId", roleId + ":" + r.p("uuid")),
                    "credentials", cred, "requestId", UUID.randomUUID().toString().toUpperCase());
        });
    }

    static Map<String, Object> area(Map<String, Object> o) {
        return m("adcode", s(o, "adcode"), "citycode", s(o, "citycode"), "lat", s(o, "lat"), "level", s(o, "level"), "lng", s(o, "lng"), "name", s(o, "name"), "pinyin", s(o, "pinyin"));
    }

    static String codeOf(String phone) {
        Map<String, Object> c = first("codes", o -> phone.equals(s(o, "phone")));
        return c == null ? null : s(c, "code");
    }

    /** Issues a 6-digit code for the phone (the login screens accept exactly 6 digits); a code under a minute old is still valid. */
    private static Object verifyCode(StubServer.Req r) {
        String phone = r.p("phone");
        if (!phone.matches("1\\d{10}")) throw fail("手机号格式不正确");
        Map<String, Object> old = first("codes", o -> phone.equals(s(o, "phone")));
        if (old != null && ms() - lg(old, "ms") < 60_000) throw fail("验证码还在有效期中");
        all("codes").remove(old);
        // Nothing is sent to the phone here, unlike a real SMS verification service: the six-digit
        // code is only stored in the codes collection with its issue time in milliseconds, and
        // codeOf can read it back.
        add("codes", m("phone", phone, "code", String.valueOf(100000 + RND.nextInt(900000)), "type", r.p("type"), "ms", (double) ms()));
        r.message = "验证码已发送";
        return "";
    }

    /** A code is good for ten minutes and is used up by a successful login. */
    private static boolean useCode(String phone, String code) {
        Map<String, Object> c = first("codes", o -> phone.equals(s(o, "phone")));
        if (c == null || !s(c, "code").equals(code.trim()) || ms() - lg(c, "ms") > 600_000) return false;
        all("codes").remove(c);
        return true;
    }

    static Map<String, Object> newUser(String phone, String key, String value, String invitorId) {
        String id = newId("u");
        String tail = phone.length() >= 4 ? phone.substring(phone.length() - 4) : id;
        Map<String, Object> u = m("id", id, "phone", phone, "nickName", "蓝青用户" + tail, "icon", "img/avatar-default.png", "sex", "", "birthday", "",
                "address", "", "introduce", "", "lastLoginTime", now(), "votes", 0.0, "signDays", 0.0, "lastSignDate", "",
                "rongCloudToken", id + ":" + hex(6), "invitorId", byId("users", invitorId) == null ? "" : invitorId);
        u.put(key, value);
        return add("users", u);
    }

    static Map<String, Object> info(Map<String, Object> u) {
        return m("address", s(u, "address"), "birthday", s(u, "birthday"), "icon", s(u, "icon"), "id", s(u, "id"), "introduce", s(u, "introduce"),
                "lastLoginTime", s(u, "lastLoginTime"), "nickName", s(u, "nickName"), "phone", s(u, "phone"), "sex", s(u, "sex"));
    }

    static Map<String, Object> userBean(Map<String, Object> u, String token) {
        return m("isBingingPhone", s(u, "phone").isEmpty() ? 0 : 1, "rongCloudToken", s(u, "rongCloudToken"), "status", 0, "token", token, "userInfoView", info(u));
    }

    /** A new random token bound to the account; earlier sessions stay valid (other devices). */
    static Map<String, Object> login(StubServer.Req r, Map<String, Object> u, String msg) {
        String token = hex(16);
        add("sessions", m("token", token, "role", "user", "id", s(u, "id"), "time", now()));
        u.put("lastLoginTime", now());
        r.message = msg;
        return userBean(u, token);
    }

    /** WeChat (code) and QQ (openId): an unknown key creates a user; without a bound phone the answer is code 1 with the user, for binding. */
    private static Object social(StubServer.Req r, String key, String value, String nick) {
        if (value.trim().isEmpty()) throw new Fail(2, "授权信息缺失，请重试", null);
        Map<String, Object> u = first("users", o -> value.equals(s(o, key)));
        if (u == null) { u = newUser("", key, value, r.b("invitorId")); u.put("nickName", nick + s(u, "id")); }
        if (s(u, "phone").isEmpty()) throw new Fail(1, "请绑定手机号", userBean(u, ""));
        return login(r, u, "登录成功");
    }

    /** Binds a phone to a WeChat/QQ user; if the phone already has an account, the social login moves to it. */
    private static Object bind(StubServer.Req r) {
        String phone = r.need("phone");
        Map<String, Object> u = need("users", r.need("userId"), "用户");
        if (!useCode(phone, r.need("verifyCode"))) throw fail("验证码有误，请确认后再输入");
        Map<String, Object> other = first("users", o -> phone.equals(s(o, "phone")) && o != u);
        if (other != null) {
            for (String k : new String[]{"wechat", "qq", "oneClick"}) if (!s(u, k).isEmpty()) other.put(k, s(u, k));
            all("users").remove(u);
            return login(r, other, "绑定成功");
        }
        u.put("phone", phone);
        return login(r, u, "绑定成功");
    }

    /** Days signed in the current 7-day run: a missed day or a finished run starts again at 0. */
    private static int signedDays(Map<String, Object> u) {
        String last = s(u, "lastSignDate");
        int days = i(u, "signDays");
        if (last.equals(today())) return days;
        if (!last.equals(day(ms() - 86_400_000L)) || days >= 7) return 0;
        return days;
    }

    @SuppressWarnings("unchecked")
    private static int reward(int day) {
        List<Object> t = (List<Object>) setting("signTickets");
        return ((Number) t.get(Math.max(0, Math.min(day, t.size()) - 1))).intValue();
    }

    private static Object signInfo(Map<String, Object> u) {
        int days = signedDays(u);
        boolean signed = s(u, "lastSignDate").equals(today());
        List<Object> views = new ArrayList<>();
        for (int k = 1; k <= 7; k++)
            views.add(m("colorType", k == 7 ? 1 : 0, "day", "第" + k + "天", "isRed", k == 7 ? 1 : 0, "ticketNum", reward(k), "isSingIn", false, "isToday", false));
        return m("alreadySignNum", days, "isSign", signed ? 1 : 0, "signListViews", views, "todayTicketNum", String.valueOf(reward(signed ? days : days + 1)));
    }

    private static Object sign(StubServer.Req r) {
        Map<String, Object> u = r.user();
        int days = signedDays(u);
        if (s(u, "lastSignDate").equals(today())) throw fail("今日已签到");
        if (r.pi("dayNum") != days + 1) throw fail("签到天数不正确，请刷新后重试");
        int t = reward(days + 1);
        u.put("signDays", (double) (days + 1));
        u.put("lastSignDate", today());
        u.put("votes", d(u, "votes") + t);
        add("votes", m("userId", r.uid(), "flowingType", 1.0, "ticketNumber", (double) t, "description", "第" + (days + 1) + "天签到", "time", now()));
        r.message = "签到成功，获得" + t + "票";
        return String.valueOf(t);
    }
}
