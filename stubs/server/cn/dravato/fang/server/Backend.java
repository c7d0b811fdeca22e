/*
 * Stand-in for the app's /houseApp backend, which cannot be had here. An in-memory server (the JDK's
 * com.sun.net.httpserver and Gson) seeded from seed.json beside this class; dates in the seed are
 * offsets (hours for rollout, days for the rest) from the moment it loads. The app reaches it
 * without any change to its URLs through the JVM's http.proxyHost/http.proxyPort: the request line
 * then carries the absolute URL, both host names (m.homes.example, m.homeportal.example) land here
 * and are routed on the path /houseApp/... . Every answer is {"error","errormsg","count","datas"}
 * with the app's bean JSON, computed from the stored state. The SMS of getCode is not sent: the code
 * is logged and tests read it with codeFor(phone).
 * Prices: House/HouseBid/Appoint/BidOnBoard totalPrice and bidPrice are bare numbers in 万;
 * HouseInfo totalPrice, avgPrice (per ㎡) and commPrice are bare numbers in 元; coupon amounts in 元.
 */
package cn.dravato.fang.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every endpoint and the synchronized test methods read and change the fields below under this
 * instance's lock, so requests are handled one at a time although the server runs on a thread
 * pool; load fills the fields before the server starts.
 */
public class Backend {
    /**
     * Base of every URL the beans hand out (photos, house pages, downloads); the app fetches those
     * through the same proxy, so they come back to handle here.
     */
    static final String HOST = "http://m.homeportal.example";
    /**
     * Seed offsets are multiplied by these millisecond units; for example, a rollout of -2 becomes
     * two hours before load.
     */
    static final long HOUR = 3600_000L, DAY = 24 * HOUR;

    /** A request refused with a message (answered as error 1). */
    static class Fail extends Exception {
        /**
         * answer catches this and turns its message into errormsg, with count 0 and null datas.
         */
        Fail(String msg) { super(msg); }
    }

    /** A page of a list with the list's full size. */
    static class Page {
        /**
         * rows is only the requested slice and count is the size of the whole list, so the app can
         * tell how many pages there are.
         */
        final List<?> rows; final int count;
        Page(List<?> rows, int count) { this.rows = rows; this.count = count; }
    }

    /**
     * Gets the merged query and form parameters and returns null, a Page, a List or a single bean;
     * answer wraps the result in the envelope.
     */
    interface Endpoint { Object call(Map<String, String> p) throws Fail; }

    // ---- stored state (seed classes: field names are the seed's keys) ----
    static class Build { long id, district; String name, addr; double lng, lat; }
    /**
     * token is replaced at each login with the request's token (null if absent);
     * browsehistory/action/clean matches a user's visits through it.
     */
    static class User { long id; String phone, name, token; int type; }
    /**
     * price is already formatted by num; way must be a key of bidWays; day is a seed offset in
     * days that load turns into time.
     */
    static class Bid { long uid; String price; int way, day; long time; }
    /**
     * appointId is a slot id such as "7-2", or "0" with empty text for no chosen slot.
     */
    static class Appt { long uid; String appointId, text; long time; }
    static class Comment { long uid; String text; float service, star; }
    static class TimeSlot { String id, text; }
    static class House {
        /**
         * owner is the id of the user who sells the house; ownHouse, bidon and userhouses compare
         * it with the caller.
         */
        long id, build, owner; String title, floor, toward, fitment, desc; int room, hall, wei, photos;
        /**
         * price is in 万; rollout (hours) and down (days) are offsets that load turns into times. A
         * status of 2 means withdrawn and hides the house everywhere, including in house(); 3
         * means sold, which refuses bids and appointments.
         */
        double area, price, rollout, down; int comm, zan, coll, share, appt, browse, status;
        /**
         * Each entry in times is a [day offset, hour] pair that load turns into a TimeSlot; feat
         * holds keys of features.
         */
        int[] feat = {}; int[][] times = {}; List<Bid> bids = new ArrayList<>();
        long rolloutTime, downTime; List<TimeSlot> slots = new ArrayList<>();
        /**
         * likers and sharers hold the keys made by key(): "u<id>" for a user and "t<token>" for an
         * anonymous caller. collectors maps each user id to the time that user collected the
         * house.
         */
        Set<String> likers = new HashSet<>(), sharers = new HashSet<>(); Map<Long, Long> collectors = new HashMap<>();
        List<Appt> appts = new ArrayList<>(); List<Comment> comments = new ArrayList<>();
    }
    /**
     * recv and days are day offsets from load. A status of 0 is shown as 2 once the deadline has
     * passed.
     */
    static class Coupon { String phone, amount, code; int status, recv, days; long recvTime, deadline; }
    static class Upgrade { int versionCode, date; String curVerNo, content, isForce, infoType; }
    /**
     * An empty set puts no limit on that field and a null bound means no price limit; rooms are
     * compared against the room count capped at 4.
     */
    static class Demand { Set<Long> regions; Set<Integer> rooms, feats; Double upper, lower; }
    static class Visit {
        /**
         * uid is null for a visitor who is not logged in; such visits are matched by token alone.
         */
        Long uid; String token; long houseId;
        Visit(Long uid, String token, long houseId) { this.uid = uid; this.token = token; this.houseId = houseId; }
    }
    static class Seed {
        /**
         * districts and bidWays arrive as [id, name] pairs; the keys of features are numeric
         * strings.
         */
        List<Object[]> districts, bidWays; List<Build> builds; List<User> users; List<House> houses;
        Map<String, String> features; List<Coupon> coupons; Upgrade upgrade;
    }

    /**
     * The linked maps keep seed order, which sets the order of listRegion, of the bid ways and of
     * houses before any sort.
     */
    final Map<Long, String> districts = new LinkedHashMap<>();
    final Map<Long, String> bidWays = new LinkedHashMap<>();
    final Map<Integer, String> features = new LinkedHashMap<>();
    final Map<Long, Build> builds = new LinkedHashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, House> houses = new LinkedHashMap<>();
    final List<Coupon> coupons = new ArrayList<>();
    /**
     * Holds the last code sent for each phone; a later getCode overwrites it, and it is removed
     * after a successful login or publish.
     */
    final Map<String, String> codes = new HashMap<>();
    /**
     * Keyed like likers: "u<id>" and "t<token>". customRecommand writes here and recommandedHouses
     * reads.
     */
    final Map<String, Demand> demands = new HashMap<>();
    /**
     * Newest first: houseInfo removes the caller's earlier visit of the same house and inserts the
     * new one at index 0.
     */
    final List<Visit> visits = new ArrayList<>();
    final List<String> feedback = new ArrayList<>();
    /**
     * Keyed by path without scheme or host, the same form handle looks up; it holds the info pages
     * and whatever putFile added.
     */
    final Map<String, byte[]> files = new HashMap<>();
    /**
     * Keyed by the path after "/houseApp/", for example "user/action/login".
     */
    final Map<String, Endpoint> endpoints = new HashMap<>();
    Upgrade upgrade;
    long upgradeDate;
    final Random random = new Random();
    /**
     * serializeNulls keeps null bean values, such as commPrice or reserTime, in the JSON as null
     * instead of dropping the key.
     */
    final Gson gson = new GsonBuilder().serializeNulls().create();
    HttpServer server;
    ExecutorService executor;

    // ---- test and start API ----

    /** Loads the seed, binds 127.0.0.1 on a free port and points the JVM's HTTP proxy at it. */
    public static Backend start() {
        Backend b = new Backend();
        // Loading comes first so routes are in place before the first request can arrive.
        b.load();
        try {
            // Port 0 lets the system choose a free port; port() reads the one that was bound.
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Daemon threads let the JVM exit even if stop is never called.
        b.executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        b.server.setExecutor(b.executor);
        b.server.createContext("/", b::handle);
        b.server.start();
        // HTTP URL connections to http URLs then send their requests here, whatever the host name,
        // with the absolute URL in the request line.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(b.port()));
        System.clearProperty("http.nonProxyHosts");
        System.out.println("[backend] /houseApp stand-in on 127.0.0.1:" + b.port());
        return b;
    }

    /** Stops the server and clears the proxy settings. */
    public void stop() {
        // Stops at once without waiting for exchanges in progress; shutdownNow then interrupts the
        // handler threads.
        server.stop(0);
        executor.shutdownNow();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The last code getCode made for this phone (the SMS stand-in), or null. */
    public synchronized String codeFor(String phone) {
        // Synchronized because the getCode handler writes codes on a server thread.
        return codes.get(phone);
    }

    /** Serves data at this path (or at the path of this URL), e.g. the APK or patch upgrade names. */
    public synchronized void putFile(String path, byte[] data) {
        // Strips the scheme and host, so both "/houseApp/download/fang_7.apk" and HOST +
        // "/houseApp/download/fang_7.apk" store under the same path that handle matches.
        files.put(path.replaceFirst("^https?://[^/]+", ""), data);
    }

    /** Drops the stored newer version: upgrade then answers null. */
    public synchronized void clearUpgrade() {
        // After this, sys/action/upgrade answers with datas null and count 0.
        upgrade = null;
    }

    /** Makes the stored newer version a forced one ("isForce":"1"). */
    public synchronized void forceUpgrade() {
        // This must not follow clearUpgrade, because upgrade would then be null.
        upgrade.isForce = "1";
    }

    /** The feedback texts received, oldest first. */
    public synchronized List<String> feedback() {
        // Returns a copy, so later feedback does not show up in the list the caller holds.
        return new ArrayList<>(feedback);
    }

    // ---- seed ----

    void load() {
        // seed.json is read as a class resource in this class's package.
        InputStream in = Backend.class.getResourceAsStream("seed.json");
        Seed s = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        // A single timestamp serves as the base for every offset, so the seed's times keep their
        // relative order.
        long now = System.currentTimeMillis();
        // Gson reads untyped JSON numbers in an Object[] as Double, hence the cast to Number
        // before longValue.
        for (Object[] d : s.districts) districts.put(((Number) d[0]).longValue(), (String) d[1]);
        for (Object[] w : s.bidWays) bidWays.put(((Number) w[0]).longValue(), (String) w[1]);
        // JSON object keys are strings, so feature ids are parsed into Integer keys here.
        for (Map.Entry<String, String> f : s.features.entrySet()) features.put(Integer.valueOf(f.getKey()), f.getValue());
        for (Build b : s.builds) builds.put(b.id, b);
        for (User u : s.users) users.put(u.id, u);
        for (House h : s.houses) {
            // Fractional and negative offsets are allowed: -2 puts the house on show two hours
            // before load, and 0.5 makes it appear half an hour after load.
            h.rolloutTime = now + (long) (h.rollout * HOUR);
            h.downTime = now + (long) (h.down * DAY);
            // A negative day places the bid in the past; userhouses sorts bids by this time.
            for (Bid bid : h.bids) bid.time = now + bid.day * DAY;
            for (int i = 0; i < h.times.length; i++) {
                TimeSlot t = new TimeSlot();
                // Slot ids count from 1 within the house; house 7's second slot is "7-2", which
                // doAppointment matches against appointId.
                t.id = h.id + "-" + (i + 1);
                // The date of the day offset plus the hour zero-padded; a pair {1, 9} gives
                // tomorrow's date followed by "09:00".
                t.text = date("MM月dd日 ", now + h.times[i][0] * DAY) + String.format("%02d:00", h.times[i][1]);
                h.slots.add(t);
            }
            houses.put(h.id, h);
        }
        for (Coupon c : s.coupons) {
            c.recvTime = now + c.recv * DAY;
            c.deadline = now + c.days * DAY;
            coupons.add(c);
        }
        upgrade = s.upgrade;
        // The seed must contain an upgrade entry, since its date is read here.
        upgradeDate = now + s.upgrade.date * DAY;
        // Each info page is stored in files as /houseApp/info/<id>.html, so handle serves it as a
        // static file.
        page("protocol", "用户协议", "使用本应用即表示您同意遵守平台的房源信息发布与交易规则。");
        page("coupon", "优惠券说明", "输入手机号即可领取购房优惠券，每个手机号限领一次，有效期90天。");
        page("company", "关于我们", "甲房乙房：二手房买卖信息平台。客服电话 400-000-0000。");
        // Endpoints are registered last, once the state they read is filled.
        routes();
    }

    void page(String id, String title, String text) {
        // Overloads the paging page(List, Map); this one only stores a static HTML page.
        files.put("/houseApp/info/" + id + ".html", html(title, "<p>" + text + "</p>").getBytes(StandardCharsets.UTF_8));
    }

    static String html(String title, String body) {
        // title and body are inserted into the markup as given.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    static String date(String pattern, long time) {
        // A new formatter is made for each call; it uses the Chinese locale and the JVM's default
        // time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    // ---- HTTP ----

    void handle(HttpExchange ex) throws IOException {
        try {
            // Through the proxy the request URI is absolute, and getPath drops the scheme and
            // host, leaving /houseApp/... for either host name.
            String path = ex.getRequestURI().getPath();
            byte[] body;
            String type = "application/json; charset=utf-8";
            int status = 200;
            // Parameters, including the request body, are read before taking the lock, so a slow
            // upload does not hold up other requests.
            Map<String, String> p = params(ex);
            synchronized (this) {
                // substring(10) removes the 10-character "/houseApp/" prefix; an endpoint takes
                // precedence over a file at the same path.
                Endpoint e = path.startsWith("/houseApp/") ? endpoints.get(path.substring(10)) : null;
                if (e != null) {
                    body = answer(e, p).getBytes(StandardCharsets.UTF_8);
                    System.out.println("[backend] " + path + " " + p);
                } else if (files.containsKey(path)) {
                    body = files.get(path);
                    type = path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
                } else if (path.matches("/houseApp/house/page/\\d+\\.html")) {
                    body = housePage(path);
                    type = "text/html; charset=utf-8";
                } else {
                    body = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
                    type = "text/plain; charset=utf-8";
                    status = 404;
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            // A length of -1 tells the server there is no body; 0 would mean a chunked body.
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            // Runtime errors escape answer (Fail is the only exception it catches) and end here as
            // a 500 with no body.
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            // The exchange is always closed, which releases the connection even after an error.
            ex.close();
        }
    }

    /** Query string and form body, UTF-8. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        // The raw query is split before decoding, so an encoded & or = inside a value does not
        // break pairs.
        parse(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // The body is always read to the end, even when it is not parsed.
        ex.getRequestBody().transferTo(buf);
        // Form fields are parsed after the query, so a form value replaces a query value with the
        // same name.
        if ("POST".equals(ex.getRequestMethod())) parse(buf.toString(StandardCharsets.UTF_8), p);
        return p;
    }

    static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            // A pair without '=' or with an empty name is skipped, and a repeated name keeps its
            // last value; decode also turns + into a space.
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    String answer(Endpoint e, Map<String, String> p) {
        JsonObject env = new JsonObject();
        try {
            // The count depends on the result: a Page gives its full size, null gives 0, a List
            // gives its size and any other bean gives 1.
            Object data = e.call(p);
            env.addProperty("error", 0);
            env.addProperty("errormsg", "");
            if (data instanceof Page) {
                env.addProperty("count", ((Page) data).count);
                data = ((Page) data).rows;
            } else {
                env.addProperty("count", data == null ? 0 : data instanceof List ? ((List<?>) data).size() : 1);
            }
            env.add("datas", data == null ? JsonNull.INSTANCE : gson.toJsonTree(data));
        } catch (Fail f) {
            env.addProperty("error", 1);
            env.addProperty("errormsg", f.getMessage());
            env.addProperty("count", 0);
            env.add("datas", JsonNull.INSTANCE);
        }
        return gson.toJson(env);
    }

    // ---- parameters ----

    static String text(Map<String, String> p, String key) {
        // Blank values count as missing; every other value is trimmed.
        String v = p.get(key);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    static String need(Map<String, String> p, String key) throws Fail {
        String v = text(p, key);
        if (v == null) throw new Fail("缺少参数" + key);
        return v;
    }

    static double number(Map<String, String> p, String key) throws Fail {
        try {
            // "abc" becomes a Fail with error 1 rather than a server error.
            return Double.parseDouble(need(p, key));
        } catch (NumberFormatException e) {
            throw new Fail("参数" + key + "不是数字");
        }
    }

    static Double bound(Map<String, String> p, String key) throws Fail {
        // An absent key gives null (no limit), but a key that is present and not numeric still
        // fails.
        return text(p, key) == null ? null : number(p, key);
    }

    /**
     * For example, "3, 5,,7" gives {3, 5, 7} with empty pieces skipped. isLong must match the
     * caller's element type, Long for regions and Integer for rooms and features, so that contains
     * later finds the boxed district and room values.
     */
    static <T> Set<T> ids(Map<String, String> p, String key, boolean isLong) throws Fail {
        Set<T> set = new LinkedHashSet<>();
        String v = text(p, key);
        if (v == null) return set;
        try {
            for (String s : v.split(",")) {
                if (!s.trim().isEmpty()) set.add((T) (isLong ? (Object) Long.valueOf(s.trim()) : Integer.valueOf(s.trim())));
            }
        } catch (NumberFormatException e) {
            throw new Fail("参数" + key + "格式错误");
        }
        return set;
    }

    /** The logged-in user named by uid, or null without uid (uid "0" = none). */
    User viewer(Map<String, String> p) throws Fail {
        String uid = text(p, "uid");
        if (uid == null || uid.equals("0")) return null;
        // id() gives null for anything that is not a number, and users.get(null) is null, so a
        // malformed uid fails just like an unknown one.
        User u = users.get(id(uid));
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    static Long id(String s) {
        // At most 18 digits, so Long.valueOf cannot overflow.
        return s != null && s.matches("\\d{1,18}") ? Long.valueOf(s) : null;
    }

    User login(Map<String, String> p) throws Fail {
        User u = viewer(p);
        if (u == null) throw new Fail("请先登录");
        return u;
    }

    House house(Map<String, String> p, String key) throws Fail {
        // A withdrawn house (status 2) counts as missing; a sold one (status 3) is still returned,
        // and callers that must refuse it check for it themselves.
        House h = houses.get(id(need(p, key)));
        if (h == null || h.status == 2) throw new Fail("房源不存在或已下架");
        return h;
    }

    static Page page(List<?> all, Map<String, String> p) {
        // Defaults are page 1 and 20 rows, and values below 1 are raised to 1; a page value that
        // is not a number leaves both defaults in place, since the parse of rows is skipped too.
        int page = 1, rows = 20;
        try {
            if (text(p, "page") != null) page = Math.max(1, Integer.parseInt(text(p, "page")));
            if (text(p, "rows") != null) rows = Math.max(1, Integer.parseInt(text(p, "rows")));
        } catch (NumberFormatException ignored) {
        }
        // With 45 items, page 3 and 20 rows, the slice runs from 40 to 45, giving 5 rows and count
        // 45; page 10 starts at min(45, 180) = 45 and gives an empty slice.
        int from = Math.min(all.size(), (page - 1) * rows);
        return new Page(new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows))), all.size());
    }

    static String key(User u, Map<String, String> p) {
        // A caller who has neither a user nor a token gets the key "tnull".
        return u != null ? "u" + u.id : "t" + p.get("token");
    }

    static boolean marked(Set<String> set, User u, Map<String, String> p) {
        // Either key counts, so a like given anonymously with a token still shows after login if
        // the same token is sent.
        return (u != null && set.contains("u" + u.id)) || (p.get("token") != null && set.contains("t" + p.get("token")));
    }

    static String num(double d) {
        // Whole values lose the ".0": 120.0 becomes "120", while 88.5 stays "88.5".
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    static Map<String, Object> bean(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate between keys and values and need an even count; the linked map keeps
        // that order in the JSON.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- beans ----

    String photo(House h, int i) {
        // With no photos of its own, a house shows its building's image for every index; otherwise
        // index i (counting from 1) picks the house's own photo.
        return h.photos == 0 ? HOST + "/houseApp/img/build_" + h.build + ".jpg" : HOST + "/houseApp/img/house_" + h.id + "_" + i + ".jpg";
    }

    String houseType(House h) {
        // For example, room 3, hall 2 and wei 1 give "3室2厅1卫".
        return h.room + "室" + h.hall + "厅" + h.wei + "卫";
    }

    String[] tags(House h) {
        List<String> t = new ArrayList<>();
        // Feature ids missing from the features map are dropped from the tags.
        for (int f : h.feat) if (features.containsKey(f)) t.add(features.get(f));
        return t.toArray(new String[0]);
    }

    Map<String, Object> houseBean(House h, User u, Map<String, String> p) {
        Build b = builds.get(h.build);
        // This list bean keeps totalPrice in 万 and times as epoch milliseconds.
        return bean("houseId", h.id, "status", h.status, "title", h.title, "area", num(h.area), "toward", h.toward,
                "fitment", h.fitment, "houseType", houseType(h), "mainPhoto", photo(h, 1),
                "secName", districts.get(b.district), "buildName", b.name, "totalPrice", num(h.price),
                "commPrice", h.comm, "zanNum", h.zan, "isZan", marked(h.likers, u, p),
                "isCollected", u != null && h.collectors.containsKey(u.id), "collectedTotal", h.coll, "tags", tags(h),
                "longitude", b.lng, "latitude", b.lat, "rolloutTime", h.rolloutTime, "downTime", h.downTime,
                "shortDesc", h.desc);
    }

    List<Map<String, Object>> houseBeans(List<House> list, User u, Map<String, String> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (House h : list) out.add(houseBean(h, u, p));
        return out;
    }

    Page housesPage(List<House> all, User u, Map<String, String> p) {
        // The list is paged before beans are built, so only the rows of the requested page are
        // turned into beans.
        Page pg = page(all, p);
        return new Page(houseBeans((List<House>) pg.rows, u, p), pg.count);
    }

    Appt apptOf(House h, User u) {
        // Each user has at most one appointment per house, since doAppointment refuses a second; a
        // null user gives null.
        if (u != null) for (Appt a : h.appts) if (a.uid == u.id) return a;
        return null;
    }

    Map<String, Object> houseInfoBean(House h, User u, Map<String, String> p) {
        Build b = builds.get(h.build);
        List<Map<String, Object>> photos = new ArrayList<>();
        // There is always at least one photo entry, even with no photos, and only the first is
        // marked as top.
        for (int i = 1; i <= Math.max(1, h.photos); i++) photos.add(bean("photoAddr", photo(h, i), "isTop", i == 1 ? 1 : 0, "photoType", 1));
        List<Map<String, Object>> slots = new ArrayList<>();
        for (TimeSlot t : h.slots) slots.add(bean("id", t.id, "appointTime", t.text));
        List<House> simi = new ArrayList<>();
        for (House o : houses.values()) {
            // Picks up to four other houses on show with status 0, in map order, from the same
            // district or within 20% of this price; at 300万 that range is 240 to 360.
            if (o != h && o.status == 0 && o.rolloutTime <= System.currentTimeMillis() && simi.size() < 4
                    && (builds.get(o.build).district == b.district || Math.abs(o.price - h.price) <= h.price * 0.2)) simi.add(o);
        }
        Appt a = apptOf(h, u);
        // One URL serves as desc and share path; the map path adds the anchor of the paragraph
        // with id "map" in housePage.
        String page = HOST + "/houseApp/house/page/" + h.id + ".html";
        // Prices here are in 元: 300万 gives totalPrice "3000000", and over 90 ㎡ avgPrice is
        // round(33333.3) = "33333". houseCode pads the id, so 12 gives "FY00012", and commPrice of
        // 0 becomes null.
        return bean("id", h.id, "photos", photos, "title", h.title, "status", h.status, "longitude", b.lng,
                "latitude", b.lat, "mainPhoto", photo(h, 1), "buildName", b.name, "area", num(h.area),
                "toward", h.toward, "houseType", houseType(h), "totalPrice", num(h.price * 10000),
                "avgPrice", String.valueOf(Math.round(h.price * 10000 / h.area)),
                "commPrice", h.comm == 0 ? null : String.valueOf(h.comm), "reserTime", a == null ? null : a.text,
                "isZan", marked(h.likers, u, p), "isCollected", u != null && h.collectors.containsKey(u.id),
                "collectedTotal", h.coll, "shareTotal", h.share, "isShare", marked(h.sharers, u, p),
                "isAppointed", a != null, "fitment", h.fitment, "tags", tags(h), "simiHouse", houseBeans(simi, u, p),
                "floorlevel", h.floor, "houseCode", String.format("FY%05d", h.id), "descPath", page,
                "sharePath", page, "mapsPath", page + "#map", "rolloutTime", date("yyyy-MM-dd HH:mm", h.rolloutTime),
                "shortDesc", h.desc, "appointTotal", h.appt, "appointTimeList", slots, "zanNum", h.zan,
                "bidTotal", h.bids.size());
    }

    Map<String, Object> bidBean(House h, Bid bid) {
        User u = users.get(bid.uid);
        // bidType goes out as a string, and its name comes from bidWays through the widened key.
        return bean("memeberId", bid.uid, "memberPhone", u.phone, "memberName", u.name, "bidPrice", bid.price,
                "houseId", h.id, "bidType", String.valueOf(bid.way), "dicName", bidWays.get((long) bid.way));
    }

    byte[] housePage(String path) {
        // handle only calls this for paths matching house/page/<digits>.html, so keeping the
        // digits gives the id; for example, ".../page/12.html" gives 12. Status is not checked, so
        // withdrawn houses still get a page.
        House h = houses.get(id(path.replaceAll("\\D", "")));
        // An unknown id gives a page with a heading and an empty body, still sent with status 200.
        if (h == null) return html("房源不存在", "").getBytes(StandardCharsets.UTF_8);
        Build b = builds.get(h.build);
        StringBuilder s = new StringBuilder("<p>" + b.name + " " + houseType(h) + " " + num(h.area) + "㎡ " + num(h.price)
                + "万</p><p>" + h.desc + "</p><p id=\"map\">" + districts.get(b.district) + b.addr + "</p><h2>看房评价</h2>");
        for (Comment c : h.comments) {
            s.append("<p>").append(users.get(c.uid).name).append("（服务").append(c.service).append("星，房源")
                    .append(c.star).append("星）：").append(c.text).append("</p>");
        }
        return html(h.title, s.toString()).getBytes(StandardCharsets.UTF_8);
    }

    // ---- filters ----

    boolean matches(House h, Demand d, String keyword) {
        Build b = builds.get(h.build);
        // The keyword is a plain substring search over title, building name, district, address and
        // description joined together.
        if (keyword != null && !(h.title + b.name + districts.get(b.district) + b.addr + h.desc).contains(keyword)) return false;
        // A null demand (as from recommandedHouses with nothing saved) applies only the keyword.
        if (d == null) return true;
        if (!d.regions.isEmpty() && !d.regions.contains(b.district)) return false;
        // A room filter of 4 means four or more, so a 5-room house matches rooms=4.
        if (!d.rooms.isEmpty() && !d.rooms.contains(Math.min(h.room, 4))) return false;
        // Both bounds are in 万 and inclusive.
        if (d.lower != null && h.price < d.lower) return false;
        if (d.upper != null && h.price > d.upper) return false;
        // Every requested feature must be among the house's features.
        for (int f : d.feats) {
            boolean has = false;
            for (int g : h.feat) has |= g == f;
            if (!has) return false;
        }
        return true;
    }

    Demand demand(Map<String, String> p) throws Fail {
        Demand d = new Demand();
        d.regions = ids(p, "regionIds", true);
        d.rooms = ids(p, "rooms", false);
        d.feats = ids(p, "featureIds", false);
        d.upper = bound(p, "upperPrice");
        if (d.upper != null && d.upper >= 1000) d.upper = null; // the price bars' right end (1000万) means no limit
        // Unlike the upper bound, the lower bound is kept whatever its value.
        d.lower = bound(p, "lowerPrice");
        return d;
    }

    /** Houses on show (rolled out, not withdrawn) that match, newest first. */
    List<House> listed(Demand d, String keyword) {
        List<House> out = new ArrayList<>();
        for (House h : houses.values()) {
            // Sold houses (status 3) stay listed; only withdrawn houses and those not yet rolled
            // out are left out.
            if (h.status != 2 && h.rolloutTime <= System.currentTimeMillis() && matches(h, d, keyword)) out.add(h);
        }
        out.sort((x, y) -> Long.compare(y.rolloutTime, x.rolloutTime));
        return out;
    }

    // ---- endpoints ----

    void routes() {
        endpoints.put("code/service/getCode", p -> {
            String phone = need(p, "phone");
            // The number must have 11 digits and start with 1.
            if (!phone.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
            // Six digits, zero-padded, so 42 gives "000042"; it replaces any earlier code for the
            // phone.
            String code = String.format("%06d", random.nextInt(1_000_000));
            codes.put(phone, code);
            System.out.println("[backend] SMS stand-in: code " + code + " for " + phone);
            return null;
        });
        endpoints.put("user/action/login", p -> {
            String phone = need(p, "username");
            // The code can be used only once: it is removed after a successful check. An unknown
            // phone registers a new customer through userFor.
            checkCode(phone, text(p, "code"));
            codes.remove(phone);
            User u = userFor(phone);
            u.token = text(p, "token");
            return bean("id", u.id, "memberName", u.name, "memberPhone", u.phone, "memberType", u.type,
                    "registerSource", 1, "token", u.token, "status", 0, "provinceId", 1, "cityId", 1);
        });
        endpoints.put("house/action/newhouseInfo", p -> {
            User u = viewer(p);
            long now = System.currentTimeMillis();
            List<House> out = new ArrayList<>();
            for (House h : houses.values()) {
                // A house counts as new if rolled out within the last 14 days or due within the
                // next day, so one due in six hours is already included.
                if (h.status != 2 && h.rolloutTime > now - 14 * DAY && h.rolloutTime < now + DAY) out.add(h);
            }
            out.sort((x, y) -> Long.compare(y.rolloutTime, x.rolloutTime));
            return housesPage(out, u, p);
        });
        endpoints.put("house/action/search", p -> {
            User u = viewer(p);
            return housesPage(listed(demand(p), text(p, "keyword")), u, p);
        });
        endpoints.put("house/action/recommandedHouses", p -> {
            User u = viewer(p);
            // The user's saved demand is tried first, then the token's; if neither exists, all
            // houses on show are listed.
            Demand d = u == null ? null : demands.get("u" + u.id);
            if (d == null) d = demands.get("t" + p.get("token"));
            List<House> all = listed(d, null);
            if (text(p, "longitude") != null && text(p, "latitude") != null) {
                double lng = number(p, "longitude"), lat = number(p, "latitude");
                // Distance is measured in degrees on the plane, which is enough to order houses;
                // the sort is stable, so equal distances keep the newest-first order.
                all.sort(Comparator.comparingDouble(h -> Math.hypot(builds.get(h.build).lng - lng, builds.get(h.build).lat - lat)));
            }
            return housesPage(all, u, p);
        });
        endpoints.put("custom/action/customRecommand", p -> {
            User u = viewer(p);
            Demand d = demand(p);
            // Every region id must be a known district.
            for (long r : d.regions) if (!districts.containsKey(r)) throw new Fail("区域不存在");
            // An upper bound of 1000 or more has already been turned into null by demand, so lower
            // 500 with upper 1000 passes.
            if (d.lower != null && d.upper != null && d.lower > d.upper) throw new Fail("价格区间不正确");
            // The demand is always saved under the token key, even without a token, and also under
            // the user when logged in.
            demands.put("t" + p.get("token"), d);
            if (u != null) demands.put("u" + u.id, d);
            return null;
        });
        endpoints.put("house/action/houseInfo", p -> {
            User u = viewer(p);
            House h = house(p, "id");
            h.browse++;
            String token = p.get("token");
            // The caller's earlier visit to this house is removed, matched by uid when logged in
            // and by token otherwise, so each house appears once per caller with the newest visit
            // first.
            visits.removeIf(v -> v.houseId == h.id && (u != null ? Objects.equals(v.uid, u.id) : Objects.equals(v.token, token)));
            visits.add(0, new Visit(u == null ? null : u.id, token, h.id));
            return houseInfoBean(h, u, p);
        });
        endpoints.put("browsehistory/action/listHistories", p -> {
            User u = viewer(p);
            List<House> out = new ArrayList<>();
            for (Visit v : visits) {
                House h = houses.get(v.houseId);
                // A visit belongs to the caller if it has their uid or their token.
                boolean mine = (u != null && Objects.equals(v.uid, u.id)) || Objects.equals(v.token, p.get("token"));
                // Houses are never removed from the map, so h is found; withdrawn houses are
                // skipped and repeats are dropped.
                if (mine && h.status != 2 && !out.contains(h)) out.add(h);
            }
            return housesPage(out, u, p);
        });
        endpoints.put("browsehistory/action/clean", p -> {
            String token = need(p, "token");
            // This removes visits made with this token, and also visits of any user whose current
            // login token equals it.
            visits.removeIf(v -> token.equals(v.token) || (v.uid != null && token.equals(users.get(v.uid).token)));
            return null;
        });
        endpoints.put("collected/action/doCollectHouse", p -> {
            User u = login(p);
            House h = house(p, "houseId");
            String action = need(p, "action");
            // Action "0" collects and "1" uncollects; a repeat of either fails, so the counter
            // follows the collectors map.
            if (action.equals("0")) {
                if (h.collectors.putIfAbsent(u.id, System.currentTimeMillis()) != null) throw new Fail("已经收藏过了");
                h.coll++;
            } else if (action.equals("1")) {
                if (h.collectors.remove(u.id) == null) throw new Fail("尚未收藏");
                h.coll--;
            } else {
                throw new Fail("参数action错误");
            }
            return null;
        });
        endpoints.put("collected/action/collectedHouseList", p -> {
            User u = login(p);
            List<House> out = new ArrayList<>();
            for (House h : houses.values()) if (h.collectors.containsKey(u.id) && h.status != 2) out.add(h);
            // Newest collection first, by the time stored in collectors.
            out.sort((x, y) -> Long.compare(y.collectors.get(u.id), x.collectors.get(u.id)));
            return housesPage(out, u, p);
        });
        endpoints.put("marker/action/markRedHouse", p -> {
            User u = viewer(p);
            House h = house(p, "houseId");
            // One like per user or token; an anonymous like is kept under "t<token>".
            if (marked(h.likers, u, p)) throw new Fail("已经点过赞了");
            h.likers.add(key(u, p));
            h.zan++;
            return null;
        });
        endpoints.put("share/action/recordShare", p -> {
            User u = viewer(p);
            House h = house(p, "houseId");
            // Shares are not limited: the counter goes up on every call, while the set only
            // records who has shared.
            h.sharers.add(key(u, p));
            h.share++;
            return null;
        });
        endpoints.put("appoint/action/doAppointment", p -> {
            User u = login(p);
            House h = house(p, "houseId");
            if (!"0".equals(p.get("action"))) throw new Fail("参数action错误");
            if (h.status == 3) throw new Fail("此房已经出售");
            if (apptOf(h, u) != null) throw new Fail("您已预约过此房");
            String id = need(p, "appointId");
            Appt a = new Appt();
            a.text = "";
            for (TimeSlot t : h.slots) if (t.id.equals(id)) a.text = t.text;
            // An appointId of "0" is accepted with an empty time text; any other id must match one
            // of this house's slots.
            if (!id.equals("0") && a.text.isEmpty()) throw new Fail("预约时间不存在");
            a.uid = u.id;
            a.appointId = id;
            a.time = System.currentTimeMillis();
            h.appts.add(a);
            h.appt++;
            return null;
        });
        endpoints.put("appoint/action/getAppointment", p -> {
            User u = login(p);
            List<Object[]> mine = new ArrayList<>();
            for (House h : houses.values()) {
                Appt a = apptOf(h, u);
                if (a != null) mine.add(new Object[]{h, a});
            }
            // Appointments are sorted newest first, and the pairs are paged before beans are
            // built. Houses are not filtered by status here.
            mine.sort((x, y) -> Long.compare(((Appt) y[1]).time, ((Appt) x[1]).time));
            Page pg = page(mine, p);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object o : pg.rows) {
                House h = (House) ((Object[]) o)[0];
                Build b = builds.get(h.build);
                out.add(bean("houseId", h.id, "isAppointed", true, "mainPhoto", photo(h, 1),
                        "secName", districts.get(b.district), "buildName", b.name, "title", h.title, "area", num(h.area),
                        "houseType", houseType(h), "toward", h.toward, "totalPrice", num(h.price), "addr", b.addr,
                        "fitment", h.fitment, "appointTime", ((Appt) ((Object[]) o)[1]).text, "appointTotal", h.appt));
            }
            return new Page(out, pg.count);
        });
        endpoints.put("appoint/action/submitComment", p -> {
            User u = login(p);
            House h = house(p, "houseId");
            // Only a user with an appointment for this house may comment; a new comment replaces
            // that user's earlier one.
            if (apptOf(h, u) == null) throw new Fail("请先预约看房");
            Comment c = new Comment();
            c.uid = u.id;
            c.text = text(p, "comment");
            if (c.text == null) throw new Fail("评价内容不能为空");
            c.service = (float) number(p, "serviceLevel");
            c.star = (float) number(p, "starLevel");
            h.comments.removeIf(o -> o.uid == u.id);
            h.comments.add(c);
            return null;
        });
        endpoints.put("bidding/action/bidOnBoard", p -> {
            User u = viewer(p);
            House h = house(p, "houseId");
            Bid mine = null;
            for (Bid b : h.bids) if (u != null && b.uid == u.id) mine = b;
            List<Map<String, Object>> ways = new ArrayList<>();
            for (Map.Entry<Long, String> w : bidWays.entrySet()) {
                // The caller's current bid way, if any, is marked as selected; a caller with no
                // bid or no login sees none marked.
                ways.add(bean("dicValue", w.getKey(), "dicName", w.getValue(), "isselect", mine != null && mine.way == w.getKey()));
            }
            return bean("totalPrice", num(h.price), "bidWay", ways, "bidTotal", h.bids.size());
        });
        endpoints.put("bidding/action/bidon", p -> {
            User u = login(p);
            House h = house(p, "houseId");
            if (h.status == 3) throw new Fail("此房已经出售");
            // Bids are refused on sold houses and on the caller's own house; the price is in 万.
            if (h.owner == u.id) throw new Fail("不能对自己的房源出价");
            double price = number(p, "bidPrice");
            if (price <= 0) throw new Fail("出价必须大于0");
            int way = (int) number(p, "bidType");
            if (!bidWays.containsKey((long) way)) throw new Fail("出价方式不存在");
            // Each user keeps a single bid per house: a new bid replaces the old one and gets a
            // fresh time.
            h.bids.removeIf(b -> b.uid == u.id);
            Bid b = new Bid();
            b.uid = u.id;
            b.price = num(price);
            b.way = way;
            b.time = System.currentTimeMillis();
            h.bids.add(b);
            return null;
        });
        endpoints.put("house/action/userhouses", p -> {
            User u = login(p);
            List<Map<String, Object>> out = new ArrayList<>();
            for (House h : houses.values()) {
                // The owner's withdrawn houses are skipped; sold ones stay in the list.
                if (h.owner != u.id || h.status == 2) continue;
                List<Bid> bids = new ArrayList<>(h.bids);
                // The bids are sorted on a copy, so the order stored in the house is not changed.
                bids.sort((x, y) -> Long.compare(y.time, x.time));
                List<Map<String, Object>> bidBeans = new ArrayList<>();
                for (Bid b : bids) bidBeans.add(bidBean(h, b));
                out.add(bean("houseId", h.id, "mainPhoto", photo(h, 1), "title", h.title, "bids", bidBeans,
                        "bidTotal", h.bids.size(), "browseTotal", h.browse, "appointTotal", h.appt,
                        "totalPrice", num(h.price), "area", num(h.area), "houseType", houseType(h),
                        "buildName", builds.get(h.build).name));
            }
            // Beans for all houses are built first and then paged, unlike housesPage.
            return page(out, p);
        });
        endpoints.put("house/action/publishNewHouse", p -> {
            String phone = need(p, "phoneNumber");
            // The code is checked against phoneNumber but removed only after the fields pass, so a
            // rejected form can be sent again with the same code.
            checkCode(phone, text(p, "code"));
            User u = viewer(p);
            Build b = builds.get(id(need(p, "buildId")));
            if (b == null) throw new Fail("小区不存在");
            House h = new House();
            h.area = number(p, "area");
            h.price = number(p, "totalPrice");
            h.room = (int) number(p, "room");
            h.hall = (int) number(p, "hall");
            h.wei = (int) number(p, "wei");
            if (h.area <= 0 || h.price <= 0 || h.room < 1 || h.hall < 0 || h.wei < 0) throw new Fail("房源信息不正确");
            codes.remove(phone);
            // The logged-in viewer becomes the owner if there is one; otherwise the phone's user
            // is found or registered.
            h.owner = (u != null ? u : userFor(phone)).id;
            // The new id is one past the largest id, so the houses map must not be empty.
            h.id = Collections.max(houses.keySet()) + 1;
            h.build = b.id;
            h.title = b.name + " " + h.room + "室" + h.hall + "厅";
            h.floor = h.toward = h.fitment = "";
            h.desc = "业主自售，" + num(h.area) + "㎡。";
            // The house is on show at once with status 0 and no photos, so it shows its building's
            // image; it is due down after 30 days.
            h.rolloutTime = System.currentTimeMillis();
            h.downTime = h.rolloutTime + 30 * DAY;
            houses.put(h.id, h);
            return null;
        });
        endpoints.put("trade/action/cancelSell", p -> {
            House h = ownHouse(p);
            if (h.status == 3) throw new Fail("此房已经成交");
            // Withdrawing sets status 2, which hides the house from every list and from house(); a
            // second call then fails as not found.
            h.status = 2;
            return null;
        });
        endpoints.put("trade/action/deal", p -> {
            House h = ownHouse(p);
            if (h.status == 3) throw new Fail("此房已经成交");
            String phone = need(p, "phone");
            boolean bid = false;
            // The deal phone must belong to one of the house's bidders.
            for (Bid b : h.bids) bid |= users.get(b.uid).phone.equals(phone);
            if (!bid) throw new Fail("该手机号没有出价");
            h.status = 3;
            return null;
        });
        endpoints.put("coupon/action/listCouponbyUid", p -> {
            User u = login(p);
            List<Map<String, Object>> out = new ArrayList<>();
            long now = System.currentTimeMillis();
            List<Coupon> mine = new ArrayList<>();
            for (Coupon c : coupons) if (c.phone.equals(u.phone)) mine.add(c);
            mine.sort((x, y) -> Long.compare(y.recvTime, x.recvTime));
            for (Coupon c : mine) {
                // A coupon still at status 0 whose deadline has passed is reported as status 2;
                // the stored status is not changed.
                out.add(bean("amount", c.amount, "status", c.status == 0 && c.deadline < now ? 2 : c.status,
                        "receptTime", date("yyyy-MM-dd", c.recvTime), "deadline", date("yyyy-MM-dd", c.deadline), "code", c.code));
            }
            return page(out, p);
        });
        endpoints.put("coupon/action/confirm", p -> {
            String phone = need(p, "phone");
            if (!phone.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
            // Each phone may claim only one coupon, whether it came from the seed or from an
            // earlier claim.
            for (Coupon c : coupons) if (c.phone.equals(phone)) throw new Fail("该手机号已领取过优惠券");
            Coupon c = new Coupon();
            c.phone = phone;
            // The amount is in 元; the code is "JF" plus six zero-padded digits, and the status
            // stays 0 (unused).
            c.amount = "3000";
            c.recvTime = System.currentTimeMillis();
            c.deadline = c.recvTime + 90 * DAY;
            c.code = String.format("JF%06d", random.nextInt(1_000_000));
            coupons.add(c);
            return null;
        });
        endpoints.put("feedback/action/fill", p -> {
            // The viewer is looked up only so an unknown uid fails; feedback does not need a
            // login.
            viewer(p);
            String content = text(p, "content");
            if (content == null) throw new Fail("反馈内容不能为空");
            feedback.add(content);
            return null;
        });
        endpoints.put("district/action/listRegion", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<Long, String> d : districts.entrySet()) out.add(bean("id", d.getKey(), "regName", d.getValue()));
            // A plain list, so count is its size and no paging applies.
            return out;
        });
        endpoints.put("district/action/findbuilds", p -> {
            String name = text(p, "buildName");
            List<Map<String, Object>> out = new ArrayList<>();
            // Without a name every building is listed; otherwise the name is matched as a
            // substring.
            for (Build b : builds.values()) if (name == null || b.name.contains(name)) out.add(bean("id", b.id, "buildName", b.name));
            return page(out, p);
        });
        endpoints.put("sys/action/upgrade", p -> {
            int installed = (int) number(p, "appCode");
            // The answer is null when nothing newer is stored or the installed code is already at
            // least as new.
            if (upgrade == null || upgrade.versionCode <= installed) return null;
            int vc = upgrade.versionCode;
            // The patch name comes from both versions: appCode 5 with stored version 7 gives
            // fang_5_7.patch. patchSize is the length of a file put at that path, or "0".
            String patch = "/houseApp/download/fang_" + installed + "_" + vc + ".patch";
            return bean("versionCode", vc, "curVerNo", upgrade.curVerNo, "curVerDate", date("yyyy-MM-dd", upgradeDate),
                    "curVerUrl", HOST + "/houseApp/download/fang_" + vc + ".apk", "curVerPatchUrl", HOST + patch,
                    "content", upgrade.content, "isForce", upgrade.isForce, "infoType", upgrade.infoType,
                    "patchSize", files.containsKey(patch) ? String.valueOf(files.get(patch).length) : "0");
        });
    }

    void checkCode(String phone, String code) throws Fail {
        // A missing code, a wrong code, or a phone with no code sent all fail the same way.
        if (code == null || !code.equals(codes.get(phone))) throw new Fail("验证码错误");
    }

    /** Finds the user of this phone or registers a new customer for it. */
    User userFor(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        User u = new User();
        // A new customer gets the next id, a name ending in the phone's last four digits, and type
        // 2.
        u.id = Collections.max(users.keySet()) + 1;
        u.phone = phone;
        u.name = "用户" + phone.substring(phone.length() - 4);
        u.type = 2;
        users.put(u.id, u);
        return u;
    }

    House ownHouse(Map<String, String> p) throws Fail {
        User u = login(p);
        House h = house(p, "houseId");
        // The caller must be logged in and own the house; a withdrawn house has already failed in
        // house().
        if (h.owner != u.id) throw new Fail("这不是您的房源");
        return h;
    }
}
