// Stand-in for the app's backend server, for tests and the start only:
// serves the app's 33 endpoints on a free loopback port (reached through http.proxyHost/proxyPort),
// content from stubs/server/content.json or the file named by -Dcommerce.content, state in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One handler serves every request path. handle and the public methods that read or change state
 * are synchronized on this instance, so requests run one at a time and the in-memory maps below
 * are touched only under that lock.
 */
public class BackendServer implements HttpHandler {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Thrown by endpoint code to end a request with a chosen state and message. handle turns it
     * into a JSON reply whose data is null; the one-argument form uses state "0".
     */
    private static class Fail extends RuntimeException {
        final String state;

        Fail(String msg) {
            this("0", msg);
        }

        Fail(String state, String msg) {
            super(msg);
            this.state = state;
        }
    }

    private final HttpServer http;
    private final File base;
    /**
     * The parsed content file. Besides the five lists loaded at start, its "areas", "codes",
     * "adPages", "ads" and "newsTypes" entries are read again on each request.
     */
    private final JsonObject content;
    /**
     * Each kind's objects in listing order. An approved application is inserted at the front of
     * commerces or shops.
     */
    private final List<JsonObject> news, presidents, commerces, shops, acts;
    /**
     * Every listed object by id, across all kinds. A later duplicate id overwrites the earlier one
     * here, and item() checks separately that an id belongs to the wanted kind's list.
     */
    private final Map<String, JsonObject> items = new HashMap<>();
    /**
     * Phone number to the timestamps issued for it. getMsgCode consumes each one at most once, and
     * only within ten minutes.
     */
    private final Map<String, List<String>> times = new HashMap<>();
    /**
     * Phone number to its most recent SMS code. A new code replaces the old one, and login does
     * not remove it, so the same code can log in more than once.
     */
    private final Map<String, String> codes = new HashMap<>();
    /**
     * Account (the phone number) to its profile object, which also stores the account's current
     * token.
     */
    private final Map<String, JsonObject> users = new HashMap<>();
    /**
     * Token to account. Login removes the account's previous token, so only the newest token of an
     * account resolves.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * Entries are "account fkId", joined by one space.
     */
    private final Set<String> likes = new HashSet<>();
    /**
     * Account to collected ids, newest first. changeCollect toggles an id in or out.
     */
    private final Map<String, List<String>> collects = new HashMap<>();
    private final Map<String, List<String>> joins = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    /**
     * Key is the kind ("commerce" or "shop"), a space, then the account. The value is the object
     * getCheck* returns.
     */
    private final Map<String, JsonObject> applications = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    /**
     * Uploaded bytes keyed by their "upload/N.ext" path. handle's file fallback serves them.
     */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    /**
     * One counter shared by every generated id: users "u", comments "m", applications "r",
     * approved entries "ca"/"sa" and uploads. No two generated ids therefore share a number.
     */
    private int seq;

    /** Starts a server on a free loopback port with the content file of -Dcommerce.content or stubs/server/content.json. */
    public static BackendServer start() throws IOException {
        // A relative path resolves against the process's working directory. The server is already
        // listening when this returns.
        return new BackendServer(new File(System.getProperty("commerce.content", "stubs/server/content.json")));
    }

    private BackendServer(File file) throws IOException {
        // Static files are looked up under this folder by request path, for example
        // "files/gray.png".
        base = file.getAbsoluteFile().getParentFile();
        content = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), UTF8)).getAsJsonObject();
        // The lists must be loaded before the server starts, so that items is complete for the
        // first request. A key missing from the content file makes load throw.
        news = load("news");
        presidents = load("presidents");
        commerces = load("commerces");
        shops = load("shops");
        acts = load("activities");
        // Port 0 lets the system pick a free port, and backlog 0 uses the system default. Only the
        // loopback address is bound.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path reaches handle, which answers 404 for paths outside /commerce/.
        http.createContext("/", this);
        http.start();
    }

    private List<JsonObject> load(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : content.getAsJsonArray(key)) {
            l.add(e.getAsJsonObject());
            items.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        return l;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        http.stop(0);
    }

    /** The last SMS code issued for a phone number (null if none). */
    public synchronized String lastCode(String phone) {
        // Tests read the code here instead of receiving an SMS. getMsgCode also prints it to
        // standard output.
        return codes.get(phone);
    }

    /** A copy of an account's profile (account, token, id, headImg, nickname, sex, birthday), or null. */
    public synchronized JsonObject user(String account) {
        JsonObject u = users.get(account);
        return u == null ? null : u.deepCopy();
    }

    /** Copies of the feedback entries (account, type, content, createTime). */
    public synchronized List<JsonObject> feedback() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : feedback) {
            l.add(f.deepCopy());
        }
        return l;
    }

    /** Activity ids an account signed up for, newest first. */
    public synchronized List<String> signups(String account) {
        // list() stores an empty list for an account not seen before. The returned copy keeps
        // callers from changing the stored list.
        return new ArrayList<>(list(joins, account));
    }

    /** A copy of an account's application of kind "commerce" or "shop" as getCheck* returns it, or null. */
    public synchronized JsonObject application(String account, String kind) {
        JsonObject a = applications.get(kind + " " + account);
        return a == null ? null : a.deepCopy();
    }

    /** Audits an application: state "1" approves it (the commerce or shop is then listed), "2" rejects it. */
    public synchronized void audit(String account, String kind, String state, String auditContent) {
        // An application of that kind must already exist for the account; otherwise this line
        // throws a NullPointerException.
        JsonObject a = applications.get(kind + " " + account);
        a.addProperty("state", state);
        a.addProperty("auditContent", auditContent);
        // Only state "1" lists the entry. Any other state is simply stored, along with the audit
        // text.
        if ("1".equals(state)) {
            // The listed entry is a copy, so a later resubmission does not change it. Approving
            // again adds a second entry with a new id instead of replacing the first.
            JsonObject o = a.getAsJsonObject(kind).deepCopy();
            // Example: kind "shop" with seq at 7 gives id "sa8".
            String id = kind.charAt(0) + "a" + (++seq);
            o.addProperty("id", id);
            o.addProperty("viewNum", "0");
            o.addProperty("likeNum", "0");
            o.addProperty("memberNum", "1");
            o.addProperty("authState", "1");
            o.addProperty("createTime", now());
            JsonObject own = applications.get("commerce " + account);
            o.addProperty("commerceId", own == null ? "" : str(own, "commerceId"));
            ("shop".equals(kind) ? shops : commerces).add(0, o);
            items.put(id, o);
            // Recording the id lets getCheck* show it, and save*Info carries it over into later
            // resubmissions.
            a.addProperty(kind + "Id", id);
        }
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // The body is read in full before routing, even for paths that will be rejected.
        byte[] body = read(ex.getRequestBody());
        if (!path.startsWith("/commerce/")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        // Strips "/commerce/" (10 characters). For example, "/commerce/app/news/getNewsList"
        // becomes "app/news/getNewsList".
        path = path.substring(10);
        Map<String, String> p = new HashMap<>();
        List<String> names = new ArrayList<>();
        List<byte[]> files = new ArrayList<>();
        // Query parameters go in first, so a body parameter with the same name overwrites them.
        form(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        // Multipart text fields go into p; parts named "file" that have a filename go into names
        // and files. Any other body is parsed as a URL-encoded form.
        if (type != null && type.startsWith("multipart/")) {
            multipart(body, type, p, names, files);
        } else {
            form(new String(body, UTF8), p);
        }
        // A missing or unknown u_token header gives a null account.
        String account = tokens.get(ex.getRequestHeaders().getFirst("u_token"));
        JsonElement data;
        String state = "1", msg = "成功";
        try {
            // Any path containing "/auth/" needs a login, and state "-1" tells the client its
            // login has expired. Other paths run with a possibly null account.
            if (path.contains("/auth/") && account == null) {
                throw new Fail("-1", "登录已失效，请重新登录");
            }
            data = api(path, p, account, names, files);
        } catch (RuntimeException e) {
            data = JsonNull.INSTANCE;
            state = e instanceof Fail ? ((Fail) e).state : "0";
            msg = e instanceof Fail ? e.getMessage() : String.valueOf(e);
        }
        // Only api's default branch returns null, meaning an unknown endpoint. The path is then
        // served as a file: uploads first, then a file under the content folder.
        if (data == null) {
            byte[] b = uploads.get(path);
            File f = new File(base, path);
            if (b == null && f.isFile()) {
                b = Files.readAllBytes(f.toPath());
            }
            // The MIME type is set by extension for .png and .jpg only.
            String mime = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
            send(ex, b == null ? 404 : 200, mime, b == null ? new byte[0] : b);
            return;
        }
        // Every endpoint reply is wrapped as {state, msg, data}, with state "1" unless a failure
        // changed it.
        JsonObject r = new JsonObject();
        r.addProperty("state", state);
        r.addProperty("msg", msg);
        r.add("data", data);
        send(ex, 200, "application/json;charset=utf-8", r.toString().getBytes(UTF8));
    }

    /**
     * Returns the reply data, JsonNull for success with no data, or null for an unknown path.
     * Rejected requests throw Fail. d and l are scratch values that the individual cases fill in.
     */
    private JsonElement api(String path, Map<String, String> p, String account, List<String> names, List<byte[]> files) {
        JsonObject d = new JsonObject();
        List<JsonObject> l = new ArrayList<>();
        String id = p.get("id"), fk = p.get("fkId");
        switch (path) {
            case "app/user/getCurSysTimestamp.app": {
                String t = String.valueOf(System.currentTimeMillis());
                // The timestamp is filed under the "phone" parameter, while getMsgCode looks it up
                // under "account". A client must send the same number under both names.
                list(times, p.get("phone")).add(t);
                return new JsonPrimitive(t);
            }
            case "app/user/getMsgCode.app": {
                String phone = p.get("account");
                for (String t : list(times, phone)) {
                    // The secret must be the MD5 hex of phone + timestamp + "commerce", compared
                    // without regard to case, for a timestamp under 600000 ms (ten minutes) old.
                    // Example: phone "138" and timestamp "1000" need md5("1381000commerce").
                    if (md5(phone + t + "commerce").equalsIgnoreCase(p.get("secret"))
                            && System.currentTimeMillis() - Long.parseLong(t) < 600000) {
                        // The used timestamp is removed, so it cannot be replayed. The method
                        // returns right after the removal, so the loop's iterator is never
                        // advanced over the changed list.
                        times.get(phone).remove(t);
                        // Six digits, zero-padded: 4821 becomes "004821".
                        String code = String.format("%06d", random.nextInt(1000000));
                        codes.put(phone, code);
                        System.out.println("BackendServer: SMS code for " + phone + ": " + code);
                        return JsonNull.INSTANCE;
                    }
                }
                throw new Fail("验证失败，请重新获取");
            }
            case "app/user/login": {
                String phone = p.get("account");
                // The code must equal the most recent one issued for this phone.
                if (phone == null || !p.containsKey("msgCode") || !p.get("msgCode").equals(codes.get(phone))) {
                    throw new Fail("验证码错误");
                }
                JsonObject u = users.get(phone);
                // The first login creates the profile. The default nickname ends with the number's
                // last four digits ("13800001234" gives "1234"); Math.max covers numbers shorter
                // than four digits.
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("account", phone);
                    u.addProperty("id", "u" + (++seq));
                    u.addProperty("headImg", "files/gray.png");
                    u.addProperty("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                    u.addProperty("sex", "1");
                    u.addProperty("birthday", "");
                    users.put(phone, u);
                } else {
                    // Dropping the old token leaves only the new one valid.
                    tokens.remove(str(u, "token"));
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                u.addProperty("token", token);
                tokens.put(token, phone);
                d.add("user", u.deepCopy());
                return d;
            }
            // The account is never null here, because the path contains "/auth/". Only keys that
            // were sent are changed, and they are stored as sent, without checks.
            case "app/user/auth/updateUserInfo":
                for (String k : new String[]{"headImg", "nickname", "sex", "birthday"}) {
                    if (p.containsKey(k)) {
                        users.get(account).addProperty(k, p.get(k));
                    }
                }
                return JsonNull.INSTANCE;
            case "app/codeApi/findCode.app": {
                // A missing codeKey is looked up as "null". Any key absent from the content file's
                // "codes" fails.
                JsonElement v = content.getAsJsonObject("codes").get(String.valueOf(p.get("codeKey")));
                if (v == null) {
                    throw new Fail("没有该配置");
                }
                d.add("codeValue", v);
                return d;
            }
            case "app/adPageApi/getAdPageRandom": {
                JsonArray a = content.getAsJsonArray("adPages");
                // An empty adPages array makes nextInt(0) throw, which the client receives as
                // state "0".
                return a.get(random.nextInt(a.size())).deepCopy();
            }
            case "app/advertis/getList":
                return content.getAsJsonArray("ads").deepCopy();
            case "app/news/getNewsTypeList":
                return content.getAsJsonArray("newsTypes").deepCopy();
            case "app/news/getNewsList":
                for (JsonObject o : news) {
                    // Both filters are optional, and an empty or missing value matches everything.
                    // type must match exactly, while searchName matches any part of the title.
                    if (match(o, "type", p.get("type")) && has(o, "title", p.get("searchName"))) {
                        l.add(newsRow(o));
                    }
                }
                return page(l, p, "list");
            case "app/news/getNewsInfo": {
                // Fails unless id names an entry in the news list, so ids of other kinds are
                // refused too.
                JsonObject n = item(id, news);
                // The view count is raised before the reply is built, so the reply includes this
                // view.
                bump(n, "viewNum", 1);
                d = pick(n, "title", "createTime", "viewNum", "likeNum", "content", "video", "videoType", "videoUrl",
                        "videoImg", "ad", "adUrl", "adImg");
                JsonArray related = new JsonArray();
                for (JsonObject o : news) {
                    // Up to three other news items of the same type, in list order.
                    if (o != n && related.size() < 3 && str(o, "type").equals(str(n, "type"))) {
                        related.add(newsRow(o));
                    }
                }
                d.add("list", related);
                return flags(d, account, id);
            }
            case "app/comment/getCommentList.app":
                // Walks backwards so the newest comments come first. Replies on the item are
                // listed as well.
                for (int i = comments.size() - 1; i >= 0; i--) {
                    if (str(comments.get(i), "fkId").equals(fk)) {
                        l.add(commentRow(comments.get(i)));
                    }
                }
                return page(l, p, "list");
            case "app/comment/auth/saveComment": {
                // fkId may name a listed object of any kind.
                item(fk, null);
                // A missing or empty pid makes a top-level comment. A non-empty pid must name an
                // existing comment.
                String pid = p.containsKey("pid") ? p.get("pid") : "";
                if (!has(p.get("content"))) {
                    throw new Fail("请输入评论内容");
                }
                if (has(pid) && comment(pid) == null) {
                    throw new Fail("评论不存在");
                }
                d.addProperty("id", "m" + (++seq));
                d.addProperty("fkId", fk);
                d.addProperty("account", account);
                d.addProperty("content", p.get("content"));
                d.addProperty("pid", pid);
                d.addProperty("createTime", now());
                comments.add(d);
                return JsonNull.INSTANCE;
            }
            case "app/collect/auth/changeCollect": {
                item(fk, null);
                List<String> c = list(collects, account);
                // Toggles: an id already collected is removed, otherwise it is added at the front.
                if (!c.remove(fk)) {
                    c.add(0, fk);
                }
                return JsonNull.INSTANCE;
            }
            case "app/like/auth/changeLike": {
                JsonObject o = item(fk, null);
                // Toggles the like and moves likeNum by one in the matching direction.
                boolean liked = likes.remove(account + " " + fk);
                if (!liked) {
                    likes.add(account + " " + fk);
                }
                bump(o, "likeNum", liked ? -1 : 1);
                return JsonNull.INSTANCE;
            }
            case "app/president/getPresidentList":
                for (JsonObject o : presidents) {
                    // areaId may name a single area or a whole group; see inArea.
                    if (inArea(o, p.get("areaId")) && has(o, "name", p.get("searchName"))) {
                        l.add(presRow(o));
                    }
                }
                return page(l, p, "list");
            case "app/president/getPresidentInfo": {
                JsonObject o = item(id, presidents);
                bump(o, "viewNum", 1);
                d = pick(o, "headImg", "name", "position", "motto", "createTime", "viewNum", "likeNum", "content");
                return flags(d, account, id);
            }
            case "app/commerce/getCommerceList":
                for (JsonObject o : commerces) {
                    if (inArea(o, p.get("areaId")) && has(o, "commerceName", p.get("searchName"))) {
                        JsonObject r = pick(o, "id", "logo", "commerceName", "foundTime", "memberNum", "viewNum", "authState", "intro");
                        r.addProperty("area", areaName(str(o, "areaId")));
                        l.add(r);
                    }
                }
                return page(l, p, "list");
            case "app/commerce/getCommerceInfo": {
                JsonObject o = item(id, commerces);
                bump(o, "viewNum", 1);
                d = pick(o, "logo", "commerceName", "intro", "presidentName", "foundTime", "viewNum", "likeNum", "address",
                        "contactPhone", "authState");
                return flags(d, account, id);
            }
            case "app/shop/getShopListByCommerce":
                for (JsonObject o : shops) {
                    // Exact match. Without a commerceId parameter, no shop matches and the list is
                    // empty.
                    if (str(o, "commerceId").equals(p.get("commerceId"))) {
                        l.add(pick(o, "id", "coverImg", "name", "foundTime", "viewNum"));
                    }
                }
                return page(l, p, "list");
            case "app/shop/getShopInfo": {
                JsonObject o = item(id, shops);
                bump(o, "viewNum", 1);
                d = pick(o, "coverImg", "name", "advantage", "foundTime", "address", "viewNum", "likeNum", "createTime",
                        "content", "applyPosition", "applyName");
                return flags(d, account, id);
            }
            case "app/area/findAllChinaArea":
                return content.getAsJsonObject("areas").getAsJsonArray("oversea".equals(p.get("type")) ? "oversea" : "china").deepCopy();
            case "app/act/getAllActList.app":
                for (JsonObject o : acts) {
                    l.add(pick(o, "id", "name", "coverImg", "actState", "endTime", "joinNum"));
                }
                // This endpoint puts its rows under "data" rather than "list".
                return page(l, p, "data");
            case "app/act/getActInfo.app": {
                JsonObject o = item(id, acts);
                d = pick(o, "name", "content");
                // actState "2" is reported as expired, "1".
                d.addProperty("expire", "2".equals(str(o, "actState")) ? "1" : "0");
                // Callers without a login always see joinState "0". The && also keeps list() from
                // storing an entry for a null account.
                d.addProperty("joinState", account != null && list(joins, account).contains(id) ? "1" : "0");
                return d;
            }
            case "app/act/auth/saveJoin.app": {
                JsonObject o = item(id, acts);
                // Ended activities and repeated sign-ups are refused. A new sign-up goes first in
                // the account's list and raises joinNum by one.
                if ("2".equals(str(o, "actState"))) {
                    throw new Fail("活动已结束");
                }
                if (list(joins, account).contains(id)) {
                    throw new Fail("您已报名");
                }
                list(joins, account).add(0, id);
                bump(o, "joinNum", 1);
                return JsonNull.INSTANCE;
            }
            case "app/user/auth/getCheckCommerce":
            case "app/user/auth/getCheckShop": {
                JsonObject a = applications.get((path.endsWith("Shop") ? "shop " : "commerce ") + account);
                if (a == null) {
                    // State "3" means no application. A stored one carries "0" (pending), or "1"
                    // or "2" after audit.
                    d.addProperty("state", "3");
                    return d;
                }
                return a.deepCopy();
            }
            case "app/user/auth/saveCommerceInfo":
            case "app/user/auth/saveShopInfo": {
                boolean shop = path.endsWith("ShopInfo");
                String kind = shop ? "shop" : "commerce";
                JsonObject a = applications.get(kind + " " + account);
                JsonObject o = new JsonObject();
                for (String k : shop ? new String[]{"coverImg", "name", "applyPosition", "applyName", "contactPhone", "address",
                        "foundTime", "advantage"} : new String[]{"logo", "commerceName", "presidentName", "areaId", "contactPhone",
                        "address", "foundTime", "intro", "advantage"}) {
                    // Each field takes the sent value, else the previous application's value, else
                    // "". A resubmission that sends only some fields therefore keeps the rest.
                    o.addProperty(k, p.containsKey(k) ? p.get(k) : a == null ? "" : str(a.getAsJsonObject(kind), k));
                }
                // A non-empty id parameter is kept; otherwise a new "r" id is made.
                o.addProperty("id", has(id) ? id : "r" + (++seq));
                if (!shop) {
                    o.addProperty("area", areaName(str(o, "areaId")));
                }
                // Every save resets the application to pending and clears the audit text. It keeps
                // any id from an earlier approval.
                d.addProperty("state", "0");
                d.addProperty("auditContent", "");
                d.addProperty(kind + "Id", a == null ? "" : str(a, kind + "Id"));
                d.add(kind, o);
                applications.put(kind + " " + account, d);
                return JsonNull.INSTANCE;
            }
            case "app/feedback/auth/saveFeedback":
                if (!has(p.get("content"))) {
                    throw new Fail("请输入反馈内容");
                }
                d.addProperty("account", account);
                d.addProperty("type", p.get("type"));
                d.addProperty("content", p.get("content"));
                d.addProperty("createTime", now());
                feedback.add(d);
                return JsonNull.INSTANCE;
            case "app/user/auth/getActJoinList":
                for (String a : list(joins, account)) {
                    // Activity ids come newest first, and each row's state is the activity's
                    // actState.
                    JsonObject r = pick(items.get(a), "id", "name");
                    r.addProperty("state", str(items.get(a), "actState"));
                    l.add(r);
                }
                return page(l, p, "list");
            case "app/user/auth/getCollectList": {
                // collectType "president" lists collected presidents; any other value lists news.
                // Collected ids of other kinds are left out of both.
                boolean pres = "president".equals(p.get("collectType"));
                for (String c : list(collects, account)) {
                    if ((pres ? presidents : news).contains(items.get(c))) {
                        l.add(pres ? presRow(items.get(c)) : newsRow(items.get(c)));
                    }
                }
                return page(l, p, "list");
            }
            case "app/user/auth/getAllComment":
                return page(myComments(account, "president".equals(p.get("commentType"))), p, "list");
            case "commonApi/updateFile": {
                // Only parts named "file" that carry a filename count.
                if (files.isEmpty()) {
                    throw new Fail("没有文件");
                }
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < files.size(); i++) {
                    String n = names.get(i);
                    // The extension comes from the last dot of the sent name: "photo.jpg" with seq
                    // at 11 gives "upload/12.jpg". Several files come back comma-joined, and each
                    // one is served at "/commerce/" plus its path.
                    String path1 = "upload/" + (++seq) + (n.contains(".") ? n.substring(n.lastIndexOf('.')) : "");
                    uploads.put(path1, files.get(i));
                    s.append(i > 0 ? "," : "").append(path1);
                }
                return new JsonPrimitive(s.toString());
            }
            default:
                // Null tells handle to try the path as a static or uploaded file.
                return null;
        }
    }

    /**
     * Builds one entry per item of the chosen kind that the account commented on, newest item
     * first. The LinkedHashMap keeps that order and skips later, older comments on the same item.
     * An fkId that is not listed gives a null item, which contains() rejects.
     */
    private List<JsonObject> myComments(String account, boolean pres) {
        Map<String, JsonObject> threads = new LinkedHashMap<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i);
            String fk = str(c, "fkId");
            JsonObject item = items.get(fk), up = comment(str(c, "pid"));
            // a reply to one's own comment is listed under it, not as the thread's comment
            if (!account.equals(str(c, "account")) || threads.containsKey(fk) || !(pres ? presidents : news).contains(item)
                    || up != null && account.equals(str(up, "account"))) {
                continue;
            }
            JsonObject t = new JsonObject();
            t.add("lastComment", pick(commentRow(c), "id", "headImg", "nickname", "createTime", "content"));
            JsonObject obj = new JsonObject();
            obj.addProperty("fkId", fk);
            if (pres) {
                obj.addProperty("presidentImg", str(item, "headImg"));
                obj.addProperty("name", str(item, "name"));
                obj.addProperty("position", str(item, "position"));
            } else {
                // The first of the comma-separated images; an empty img gives "".
                obj.addProperty("newsImg", str(item, "img").split(",")[0]);
                obj.addProperty("title", str(item, "title"));
            }
            t.add("obj", obj);
            JsonArray replies = new JsonArray();
            // Forward walk, so replies come oldest first. These are every comment on the item,
            // other than the thread's own comment, that the account wrote or that answers one of
            // the account's comments.
            for (JsonObject r : comments) {
                JsonObject parent = comment(str(r, "pid"));
                if (r != c && fk.equals(str(r, "fkId")) && (account.equals(str(r, "account"))
                        || parent != null && account.equals(str(parent, "account")))) {
                    JsonObject e = new JsonObject();
                    // pName is empty for a top-level comment.
                    e.addProperty("pName", parent == null ? "" : nickname(parent));
                    e.addProperty("nickname", nickname(r));
                    e.addProperty("content", str(r, "content"));
                    replies.add(e);
                }
            }
            t.add("commentList", replies);
            threads.put(fk, t);
        }
        return new ArrayList<>(threads.values());
    }

    private JsonObject newsRow(JsonObject o) {
        JsonObject r = pick(o, "id", "title", "img", "intro", "createTime", "viewNum");
        String img = str(o, "img");
        // "single" only for exactly one image. "a.png" gives single, while "a.png,b.png" and ""
        // give "more".
        r.addProperty("imgType", img.isEmpty() || img.contains(",") ? "more" : "single");
        return r;
    }

    private JsonObject presRow(JsonObject o) {
        JsonObject r = pick(o, "id", "headImg", "name", "position", "intro", "createTime", "viewNum");
        r.addProperty("area", areaName(str(o, "areaId")));
        return r;
    }

    private JsonObject commentRow(JsonObject c) {
        JsonObject r = pick(c, "id", "createTime", "content");
        // A comment by an account with no profile gets an empty headImg and nickname, because str
        // accepts a null object.
        JsonObject u = users.get(str(c, "account")), parent = comment(str(c, "pid"));
        r.addProperty("headImg", str(u, "headImg"));
        r.addProperty("nickname", str(u, "nickname"));
        r.addProperty("isPContent", parent == null ? "0" : "1");
        r.addProperty("pNickname", parent == null ? "" : nickname(parent));
        r.addProperty("pContent", parent == null ? "" : str(parent, "content"));
        return r;
    }

    private String nickname(JsonObject comment) {
        return str(users.get(str(comment, "account")), "nickname");
    }

    /**
     * A linear scan. A null or unknown id gives null.
     */
    private JsonObject comment(String id) {
        for (JsonObject c : comments) {
            if (str(c, "id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject item(String id, List<JsonObject> in) {
        JsonObject o = items.get(id);
        // A null list accepts an object of any kind. A missing id and an id of another kind give
        // the same failure.
        if (o == null || in != null && !in.contains(o)) {
            throw new Fail("内容不存在");
        }
        return o;
    }

    private JsonObject flags(JsonObject d, String account, String id) {
        d.addProperty("like", likes.contains(account + " " + id) ? "1" : "0");
        // Without an account, collect is always "0".
        d.addProperty("collect", account != null && list(collects, account).contains(id) ? "1" : "0");
        return d;
    }

    private boolean inArea(JsonObject o, String areaId) {
        // No areaId matches everything. An areaId that names a group key in "areas" matches any
        // area in that group; any other value must equal the object's areaId.
        if (!has(areaId)) {
            return true;
        }
        JsonArray group = content.getAsJsonObject("areas").getAsJsonArray(areaId);
        if (group == null) {
            return areaId.equals(str(o, "areaId"));
        }
        for (JsonElement a : group) {
            if (str(a.getAsJsonObject(), "id").equals(str(o, "areaId"))) {
                return true;
            }
        }
        return false;
    }

    private String areaName(String areaId) {
        // Searches every group. An unknown id gives "".
        for (Map.Entry<String, JsonElement> g : content.getAsJsonObject("areas").entrySet()) {
            for (JsonElement a : g.getValue().getAsJsonArray()) {
                if (str(a.getAsJsonObject(), "id").equals(areaId)) {
                    return str(a.getAsJsonObject(), "name");
                }
            }
        }
        return "";
    }

    private static JsonObject page(List<JsonObject> l, Map<String, String> p, String key) {
        // pageIndex is 1-based and pageSize defaults to 10. For 23 rows with size 10 and index 3,
        // rows 20 to 22 are returned and totalPage is (23+9)/10 = 3. Index 0 or below gives an
        // empty page. pageSize 0 throws on division, which becomes state "0".
        int size = has(p.get("pageSize")) ? Integer.parseInt(p.get("pageSize")) : 10;
        int index = has(p.get("pageIndex")) ? Integer.parseInt(p.get("pageIndex")) : 1;
        JsonArray a = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < Math.min(l.size(), index * size); i++) {
            a.add(l.get(i));
        }
        JsonObject d = new JsonObject();
        d.add(key, a);
        d.addProperty("totalPage", (l.size() + size - 1) / size);
        // totalPage goes out as a JSON number, totalCount as a string.
        d.addProperty("totalCount", String.valueOf(l.size()));
        return d;
    }

    private static boolean match(JsonObject o, String key, String value) {
        return !has(value) || value.equals(str(o, key));
    }

    private static boolean has(JsonObject o, String key, String part) {
        return !has(part) || str(o, key).contains(part);
    }

    private static boolean has(String s) {
        return s != null && !s.isEmpty();
    }

    private static <T> List<T> list(Map<String, List<T>> m, String key) {
        List<T> l = m.get(key);
        if (l == null) {
            l = new ArrayList<>();
            m.put(key, l);
        }
        return l;
    }

    private static String str(JsonObject o, String key) {
        // A missing key or JSON null gives "". A value must be a primitive, because objects and
        // arrays throw on getAsString.
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * Every requested key appears in the result as a string, with "" when absent.
     */
    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            r.addProperty(k, str(o, k));
        }
        return r;
    }

    private static void bump(JsonObject o, String key, int delta) {
        // Counters are stored as strings: "4" plus 1 gives "5", and an empty value counts as 0.
        o.addProperty(key, String.valueOf((has(str(o, key)) ? Integer.parseInt(str(o, key)) : 0) + delta));
    }

    private static String now() {
        // Local time, to the minute.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String md5(String s) {
        try {
            byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8));
            // %032x restores the leading zeros that BigInteger drops, giving 32 lowercase hex
            // digits.
            return String.format("%032x", new BigInteger(1, b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (!has(s)) {
            return;
        }
        // Pairs without '=' or with an empty name are dropped, and a later duplicate overwrites an
        // earlier one. URLDecoder also turns '+' into a space.
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
    }

    private static void multipart(byte[] body, String type, Map<String, String> p, List<String> names, List<byte[]> files) {
        // The delimiter is "--" plus the boundary, with any quotes stripped.
        byte[] sep = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(UTF8);
        // The "[; ]" before name= keeps the pattern from matching inside filename=.
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\""), fileName = Pattern.compile("filename=\"([^\"]*)\"");
        int i = indexOf(body, sep, 0);
        while (i >= 0) {
            // The part header starts after the delimiter and its CRLF. The part's data runs from
            // the blank line to the CRLF before the next delimiter.
            int start = i + sep.length + 2, next = indexOf(body, sep, start);
            int h = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            // The closing delimiter has no delimiter after it, so the loop stops there, or at a
            // part whose header runs past the next delimiter.
            if (next < 0 || h < 0 || h > next) {
                break;
            }
            String head = new String(body, start, h - start, UTF8);
            byte[] data = new byte[Math.max(0, next - 2 - (h + 4))];
            System.arraycopy(body, h + 4, data, 0, data.length);
            Matcher n = name.matcher(head), f = fileName.matcher(head);
            if (n.find()) {
                // A part counts as a file only if it is named "file" and has a filename. Any other
                // part, even one with a filename, is stored as a text field.
                if (f.find() && "file".equals(n.group(1))) {
                    names.add(f.group(1));
                    files.add(data);
                } else {
                    p.put(n.group(1), new String(data, UTF8));
                }
            }
            i = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        // Naive byte search. It returns -1 when there is no match or when b is longer than the
        // rest of a.
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until the stream reports no more bytes, so the whole body is held in memory.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer there is no body, because 0 would request chunked
        // encoding.
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }
}
