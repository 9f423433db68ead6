// Stand-in for the app's server: its data store, seeded from seed.json, with the helpers the handlers share.
package com.welrovel.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps named collections of JSON-like maps in memory, loaded from a seed reader in which every
 * "{today}" or "{today±N}" placeholder becomes a yyyy-MM-dd date. The helpers read fields
 * leniently: a missing value gives "", 0 or false, and a whole-number double prints without ".0".
 * They also page lists, build ids from one counter whose first id ends in 5001, and format dates,
 * distances and masked 11-digit phones. Stored maps are changed in place. Only load and newId lock
 * the class themselves; StubServer holds the Store.class lock around its handlers.
 */
final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Type MAP = new TypeToken<LinkedHashMap<String, Object>>() {}.getType();
    static final SecureRandom RND = new SecureRandom();
    private static final Map<String, List<Map<String, Object>>> DATA = new LinkedHashMap<>();
    private static Map<String, Object> settings = Collections.emptyMap();
    private static int seq = 5000;

    private Store() {}

    /** Every top-level array of the seed becomes a collection of objects; "settings" holds single values. */
    static synchronized void load(Reader seed) {
        DATA.clear();
        JsonObject root = new JsonParser().parse(seed).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getKey().equals("settings")) settings = GSON.fromJson(e.getValue(), MAP);
            else DATA.put(e.getKey(), GSON.fromJson(e.getValue(), new TypeToken<List<LinkedHashMap<String, Object>>>() {}.getType()));
        }
        dates(DATA);
    }

    private static final Pattern TODAY = Pattern.compile("\\{today([+-]\\d+)?}");

    /** Seed strings may name days relative to today: "{today}", "{today-3} 10:00:00". */
    @SuppressWarnings("unchecked")
    private static Object dates(Object o) {
        if (o instanceof String) {
            Matcher mt = TODAY.matcher((String) o);
            StringBuffer sb = new StringBuffer();
            while (mt.find()) mt.appendReplacement(sb, day(ms() + 86_400_000L * (mt.group(1) == null ? 0 : Integer.parseInt(mt.group(1).replace("+", "")))));
            return mt.appendTail(sb).toString();
        }
        if (o instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) e.setValue(dates(e.getValue()));
        if (o instanceof List) { List<Object> l = (List<Object>) o; for (int k = 0; k < l.size(); k++) l.set(k, dates(l.get(k))); }
        return o;
    }

    static List<Map<String, Object>> all(String c) { return DATA.computeIfAbsent(c, k -> new ArrayList<>()); }

    static List<Map<String, Object>> where(String c, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> o : all(c)) if (p.test(o)) r.add(o);
        return r;
    }

    static Map<String, Object> first(String c, Predicate<Map<String, Object>> p) {
        for (Map<String, Object> o : all(c)) if (p.test(o)) return o;
        return null;
    }

    static int count(String c, Predicate<Map<String, Object>> p) { return where(c, p).size(); }

    static Map<String, Object> byId(String c, String id) { return id == null || id.isEmpty() ? null : first(c, o -> id.equals(s(o, "id"))); }

    /** The object with that id, or a code-1 failure naming what is missing. */
    static Map<String, Object> need(String c, String id, String what) {
        Map<String, Object> o = byId(c, id);
        if (o == null) throw StubServer.fail(what + "不存在");
        return o;
    }

    static Map<String, Object> add(String c, Map<String, Object> o) {
        if (!o.containsKey("id")) o.put("id", newId(c.substring(0, 1)));
        all(c).add(o);
        return o;
    }

    static synchronized String newId(String prefix) { return prefix + (++seq); }

    static Object setting(String k) { return settings.get(k); }

    static String s(Map<String, Object> o, String k) {
        Object v = o == null ? null : o.get(k);
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return String.valueOf(v);
    }

    static int i(Map<String, Object> o, String k) { return (int) d(o, k); }

    static long lg(Map<String, Object> o, String k) { return (long) d(o, k); }

    static double d(Map<String, Object> o, String k) { return num(o == null ? null : o.get(k)); }

    /** A number from a stored or requested value; 0 when it is none. */
    static double num(Object v) {
        if (v instanceof Number) return ((Number) v).doubleValue();
        try { return v == null ? 0 : Double.parseDouble(v.toString()); } catch (NumberFormatException e) { return 0; }
    }

    static boolean b(Map<String, Object> o, String k) { return o != null && Boolean.TRUE.equals(o.get(k)); }

    @SuppressWarnings("unchecked")
    static List<Object> l(Map<String, Object> o, String k) {
        Object v = o == null ? null : o.get(k);
        if (!(v instanceof List)) { v = new ArrayList<>(); if (o != null) o.put(k, v); }
        return (List<Object>) v;
    }

    static List<String> strs(Map<String, Object> o, String k) {
        List<String> r = new ArrayList<>();
        for (Object v : l(o, k)) r.add(v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : String.valueOf(v));
        return r;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> objs(Map<String, Object> o, String k) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Object v : l(o, k)) if (v instanceof Map) r.add((Map<String, Object>) v);
        return r;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) r.put((String) kv[k], kv[k + 1]);
        return r;
    }

    /** 1-based page of a list; a page size under 1 means the whole list. */
    static <T> List<T> page(List<T> l, int num, int size) {
        if (size < 1) return l;
        int from = Math.max(0, (Math.max(num, 1) - 1) * size);
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    /** Wall-clock time through java.util.Date, so a host that fakes System time for its own code (Robolectric) does not move this server's clock. */
    static long ms() { return new Date().getTime(); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    static String day(long ms) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms)); }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Great-circle distance in metres, or -1 when a coordinate is missing. */
    static double metres(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
            double dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            if (a1 == 0 && Double.parseDouble(lng1) == 0) return -1;
            double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dl / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String distance(double metres) {
        if (metres < 0) return "";
        return metres < 1000 ? Math.round(metres) + "m" : String.format("%.1fkm", metres / 1000);
    }

    static String mask(String phone) { return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone; }
}
