// Stand-in for the app's backend, which can't be had: POST server/do (Base64 of a JSON envelope, answered
// by head.reqid), POST server/upload (multipart), GET of stored files and of a page per article.
// It loads stubs/server/seed.json and keeps its state in memory; every answer is computed from that state.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BackendServer {
    static final long DAY = 24L * 60 * 60 * 1000;

    private final HttpServer http;
    private final String base;
    private final File files;
    // state: the seed's tables, changed by the requests
    public final JsonObject company;
    // (copy-on-write, so that the tests in the same process can read them while requests change them)
    public final List<JsonObject> users = new CopyOnWriteArrayList<>(), categories = new CopyOnWriteArrayList<>(),
            tags = new CopyOnWriteArrayList<>(), articles = new CopyOnWriteArrayList<>(), readers = new CopyOnWriteArrayList<>(),
            reads = new CopyOnWriteArrayList<>(), shares = new CopyOnWriteArrayList<>(), collects = new CopyOnWriteArrayList<>(),
            feedback = new CopyOnWriteArrayList<>();
    public final JsonObject version;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        start(port, args.length > 1 ? args[1] : "stubs/server/seed.json");
        System.out.println("backend stand-in on http://localhost:" + port + "/");
    }

    public static BackendServer start(int port, String seedPath) throws IOException {
        BackendServer server = new BackendServer(port, new File(seedPath));
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    BackendServer(int port, File seedFile) throws IOException {
        base = "http://localhost:" + port + "/";
        files = Files.createTempDirectory("backend-files").toFile();
        for (File f : new File(seedFile.getParentFile(), "files").listFiles()) {
            Files.copy(f.toPath(), new File(files, f.getName()).toPath());
        }
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)
                .replace("{base}", base)).getAsJsonObject();
        company = seed.getAsJsonObject("company");
        version = seed.getAsJsonObject("version");
        long now = System.currentTimeMillis();
        load(seed, "users", users);
        load(seed, "categories", categories);
        load(seed, "tags", tags);
        load(seed, "readers", readers);
        load(seed, "collects", collects);
        for (JsonObject a : load(seed, "articles", articles)) {
            a.addProperty("timestamp", now - a.remove("minutes_ago").getAsLong() * 60000);
            a.addProperty("publisher", s(a, "authored"));
        }
        for (JsonObject r : load(seed, "reads", reads)) {
            r.addProperty("time", now - r.remove("days_ago").getAsLong() * DAY);
        }
        for (JsonObject s : load(seed, "shares", shares)) {
            s.addProperty("time", now - s.remove("days_ago").getAsLong() * DAY);
        }
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
    }

    private static List<JsonObject> load(JsonObject seed, String name, List<JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(name)) {
            into.add(e.getAsJsonObject());
        }
        return into;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("POST".equals(ex.getRequestMethod()) && path.endsWith("/server/do")) {
                String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).replaceAll("\\s", "");
                JsonObject request = JsonParser.parseString(new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8)).getAsJsonObject();
                String reqid = request.getAsJsonObject("head").get("reqid").getAsString();
                JsonObject body = request.has("body") ? request.getAsJsonObject("body") : new JsonObject();
                JsonElement answer = answer(reqid, body);
                if (answer == null) {
                    send(ex, 403, "{\"codeword\":\"失败\"}", "application/json");
                } else {
                    send(ex, 200, answer.toString(), "application/json");
                }
            } else if ("POST".equals(ex.getRequestMethod()) && path.endsWith("/server/upload")) {
                send(ex, 200, upload(ex).toString(), "application/json");
            } else if (path.startsWith("/files/") && new File(files, path.substring(7)).isFile()) {
                File f = new File(files, path.substring(7));
                send(ex, 200, Files.readAllBytes(f.toPath()), Files.probeContentType(f.toPath()));
            } else if (path.startsWith("/article/") && find(articles, "id", path.substring(9)) != null) {
                JsonObject a = find(articles, "id", path.substring(9));
                send(ex, 200, "<html><head><meta charset=\"utf-8\"><title>" + s(a, "title") + "</title></head><body><h1>"
                        + s(a, "title") + "</h1>" + s(a, "content") + "</body></html>", "text/html; charset=utf-8");
            } else {
                send(ex, 404, "not found", "text/plain");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 400, String.valueOf(e), "text/plain");
        }
    }

    /** The answer to one server/do request, or null for a refusal (an HTTP error to the app). */
    JsonElement answer(String reqid, JsonObject b) {
        String trad = s(b, "trad_id"), account = s(b, "account");
        switch (reqid) {
            case "2": { // log in
                JsonObject u = find(users, "account", account);
                if (u == null || !s(u, "ps").equals(s(b, "ps"))) return null;
                return envelope(userRow(u));
            }
            case "3": // search
                return page(b, articleRows(a -> s(a, "title").contains(s(b, "searchkey"))
                        && (s(b, "class_id").isEmpty() || s(a, "class_id").equals(s(b, "class_id"))), trad, account, "1"));
            case "4": // the newest articles
                return page(b, articleRows(a -> true, trad, account, "1"));
            case "5": // categories
                return envelope(categories.toArray(new JsonObject[0]));
            case "7": // company article analysis
                return page(b, articleRows(a -> !"4".equals(s(b, "opt")) || "1".equals(s(a, "content_type")), trad, account, s(b, "order")));
            case "8": // articles of a category
                return page(b, articleRows(a -> s(a, "class_id").equals(s(b, "class_id")), trad, account, "1"));
            case "9": // company overview
                return envelope(companySurvey(trad));
            case "10": // company daily records
                return envelope(records(trad, null));
            case "12": // personal overview with ranks
                return envelope(personalSurvey(trad, account));
            case "13": // personal daily records
                return envelope(records(trad, account));
            case "15": { // new password
                JsonObject u = find(users, "account", account);
                if (u == null) return null;
                u.addProperty("ps", md5(s(b, "ps")));
                return codeword("成功");
            }
            case "16": { // profile edit
                JsonObject u = find(users, "account", account);
                if (u == null || !s(u, "ps").equals(s(b, "ps"))) return null;
                for (String key : new String[]{"nick", "sex", "province", "city", "area"}) {
                    if (b.has(key)) u.addProperty(key, s(b, key));
                }
                return codeword("成功");
            }
            case "17": // my collection
                return page(b, articleRows(a -> collected(account, s(a, "id")), trad, account, "1"));
            case "18": // shared articles: mine with their readers (opt 1), or a ranked user's (opt 0)
                return page(b, "1".equals(s(b, "opt")) ? shareRows(trad, account)
                        : articleRows(a -> sharedBy(account, s(a, "id")), trad, account, "1"));
            case "19": // feedback
                feedback.add(b);
                return codeword("成功");
            case "20": { // collect (opt 1) or un-collect (opt 0)
                collects.removeIf(c -> s(c, "account").equals(account) && s(c, "content_id").equals(s(b, "content_id")));
                if ("1".equals(s(b, "opt"))) collects.add(row("account", account, "content_id", s(b, "content_id")));
                return codeword("成功");
            }
            case "22": { // a share
                JsonObject share = row("account", account, "content_id", s(b, "content_id"), "share_to", s(b, "share_to"));
                share.addProperty("time", System.currentTimeMillis());
                shares.add(share);
                return codeword("成功");
            }
            case "24": // a user's articles: all (opt 3) or originals (opt 4)
                return page(b, articleRows(a -> s(a, "authored").equals(account)
                        && (!"4".equals(s(b, "opt")) || "1".equals(s(a, "content_type"))), trad, account, b.has("order") ? s(b, "order") : "1"));
            case "25": // is the account registered
                return find(users, "account", account) == null ? null : codeword("成功");
            case "27": // newest app version
                return envelope(version);
            case "28": // publish
                return envelope(publish(b));
            case "29": // readers of my shares
                return page(b, readerRows(r -> true, account));
            case "30": // articles a reader read through my shares
                return page(b, articleRows(a -> reads.stream().anyMatch(r -> s(r, "unionid").equals(s(b, "unionid"))
                        && s(r, "content_id").equals(s(a, "id")) && s(r, "sharer").equals(account)), trad, account, "1"));
            case "31": // my articles: those I published, derived ones keeping their source's author
                return page(b, articleRows(a -> s(a, "publisher").equals(account), trad, account, "1"));
            case "32": // tags
                return envelope(tags.toArray(new JsonObject[0]));
            case "33": // users by originals (opt 1) or by reads (opt 2)
                return page(b, userStats(trad, "1".equals(s(b, "opt")) ? "total_origin" : "total_readed"));
            case "34": // readers of one article through my shares
                return page(b, readerRows(r -> s(r, "content_id").equals(s(b, "content_id")), account));
            case "35": { // rankings: today's reads (1), all reads (3), originals (5), original reads (6)
                String key = new String[]{"readed", "readed", "total_readed", "total_readed", "total_origin", "total_readed_origin"}[Integer.parseInt(s(b, "opt")) - 1];
                return page(b, userStats(trad, key));
            }
            case "36": { // an article's content
                JsonObject a = find(articles, "id", s(b, "id"));
                if (a == null) return null;
                JsonObject row = articleRow(a, trad, account);
                row.addProperty("content", s(a, "content"));
                row.addProperty("content_parent_id", s(a, "content_parent_id"));
                row.addProperty("account", s(a, "authored"));
                return envelope(row);
            }
            case "37": // video upload signature
                return envelope(row("sign", md5(account + System.currentTimeMillis())));
            default:
                return null;
        }
    }

    // ---- rows

    private JsonObject userRow(JsonObject u) {
        JsonObject row = u.deepCopy();
        row.remove("ps");
        row.addProperty("trad_id", s(company, "trad_id"));
        row.addProperty("trad_name", s(company, "trad_name"));
        row.addProperty("logo_url", base + "files/" + s(company, "logo"));
        row.addProperty("headimg_url", base + "files/" + s(u, "headimg"));
        row.remove("headimg");
        return row;
    }

    private boolean collected(String account, String id) {
        return collects.stream().anyMatch(c -> s(c, "account").equals(account) && s(c, "content_id").equals(id));
    }

    private boolean sharedBy(String account, String id) {
        return shares.stream().anyMatch(c -> s(c, "account").equals(account) && s(c, "content_id").equals(id));
    }

    private long count(List<JsonObject> table, Predicate<JsonObject> p) {
        return table.stream().filter(p).count();
    }

    private JsonObject articleRow(JsonObject a, String trad, String account) {
        String id = s(a, "id");
        JsonObject row = new JsonObject();
        row.addProperty("id", Integer.parseInt(id));
        for (String key : new String[]{"title", "content_type", "class_id", "authored", "flage", "timestamp"}) {
            row.add(key, a.get(key));
        }
        row.addProperty("web_url", base + "article/");
        String cover = a.has("cover") ? s(a, "cover") : s(a, "preimg_url");
        row.addProperty("preimg_url", cover.startsWith("http") ? cover : base + "files/" + cover);
        row.addProperty("tag_id_list", s(a, "tags"));
        row.addProperty("readed", String.valueOf(count(reads, r -> s(r, "content_id").equals(id))));
        row.addProperty("shares", String.valueOf(count(shares, r -> s(r, "content_id").equals(id))));
        row.addProperty("collect", String.valueOf(count(collects, r -> s(r, "content_id").equals(id))));
        row.addProperty("is_collected", String.valueOf(collected(account, id)));
        row.addProperty("is_shared", String.valueOf(sharedBy(account, id)));
        return row;
    }

    /** The company's articles that pass the filter, newest first (order "1") or most read first (order "2"). */
    private List<JsonObject> articleRows(Predicate<JsonObject> filter, String trad, String account, String order) {
        Comparator<JsonObject> byTime = Comparator.comparingLong(r -> -r.get("timestamp").getAsLong());
        return articles.stream().filter(a -> s(a, "trad_id").equals(trad) && filter.test(a))
                .map(a -> articleRow(a, trad, account))
                .sorted("2".equals(order) ? Comparator.<JsonObject>comparingLong(r -> -Long.parseLong(s(r, "readed"))).thenComparing(byTime) : byTime)
                .collect(Collectors.toList());
    }

    /** My shared articles, each with the WeChat accounts that read it through my share. */
    private List<JsonObject> shareRows(String trad, String account) {
        List<JsonObject> rows = articleRows(a -> sharedBy(account, s(a, "id")), trad, account, "1");
        for (JsonObject row : rows) {
            JsonArray wx = new JsonArray();
            reads.stream().filter(r -> s(r, "sharer").equals(account) && s(r, "content_id").equals(s(row, "id")))
                    .map(r -> s(r, "unionid")).distinct()
                    .forEach(u -> wx.add(row("headimgurl", base + "files/" + s(find(readers, "unionid", u), "headimg"))));
            row.add("wxaccounts", wx);
        }
        return rows;
    }

    /**
     * WeChat readers with a read through the sharer's shares that passes the filter, each with the count of
     * distinct articles they read through the sharer's shares (the articles the reader's own page lists).
     */
    private List<JsonObject> readerRows(Predicate<JsonObject> readFilter, String sharer) {
        Map<String, Set<String>> read = new LinkedHashMap<>();
        reads.stream().filter(r -> s(r, "sharer").equals(sharer) && readFilter.test(r)).forEach(r -> read.put(s(r, "unionid"), new LinkedHashSet<>()));
        reads.stream().filter(r -> s(r, "sharer").equals(sharer) && read.containsKey(s(r, "unionid"))).forEach(r -> read.get(s(r, "unionid")).add(s(r, "content_id")));
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : read.entrySet()) {
            JsonObject row = find(readers, "unionid", e.getKey()).deepCopy();
            row.addProperty("headimgurl", base + "files/" + s(row, "headimg"));
            row.remove("headimg");
            row.addProperty("read_contents", String.valueOf(e.getValue().size()));
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt(r -> -Integer.parseInt(s(r, "read_contents"))));
        return rows;
    }

    /** "New" and "today" mean within the last 24 hours. */
    private static boolean recent(long time) {
        return time > System.currentTimeMillis() - DAY;
    }

    private boolean today(JsonObject r) {
        return recent(r.get("time").getAsLong());
    }

    private static String day(long time) {
        return new SimpleDateFormat("MM-dd").format(new Date(time));
    }

    private boolean original(String id) {
        JsonObject a = find(articles, "id", id);
        return a != null && "1".equals(s(a, "content_type"));
    }

    /** A user's figures: reads through their shares (today and all), their originals and the reads of those. */
    private JsonObject stats(JsonObject u) {
        String account = s(u, "account");
        JsonObject row = userRow(u);
        row.addProperty("readed", String.valueOf(count(reads, r -> s(r, "sharer").equals(account) && today(r))));
        row.addProperty("total_readed", String.valueOf(count(reads, r -> s(r, "sharer").equals(account))));
        row.addProperty("total_contents", String.valueOf(count(articles, a -> s(a, "authored").equals(account))));
        row.addProperty("total_origin", String.valueOf(count(articles, a -> s(a, "authored").equals(account) && "1".equals(s(a, "content_type")))));
        row.addProperty("total_readed_origin", String.valueOf(count(reads, r -> original(s(r, "content_id"))
                && s(find(articles, "id", s(r, "content_id")), "authored").equals(account))));
        row.addProperty("total_shares", String.valueOf(count(shares, r -> s(r, "account").equals(account))));
        return row;
    }

    private List<JsonObject> userStats(String trad, String key) {
        return users.stream().filter(u -> s(company, "trad_id").equals(trad)).map(this::stats)
                .sorted(Comparator.comparingLong(r -> -Long.parseLong(s(r, key)))).collect(Collectors.toList());
    }

    private JsonObject companySurvey(String trad) {
        JsonObject row = new JsonObject();
        row.addProperty("contents", String.valueOf(count(articles, a -> s(a, "trad_id").equals(trad) && recent(a.get("timestamp").getAsLong()))));
        row.addProperty("readed", String.valueOf(count(reads, this::today)));
        row.addProperty("total_contents", String.valueOf(count(articles, a -> s(a, "trad_id").equals(trad))));
        row.addProperty("total_readed", String.valueOf(reads.size()));
        row.addProperty("total_origin", String.valueOf(count(articles, a -> s(a, "trad_id").equals(trad) && "1".equals(s(a, "content_type")))));
        row.addProperty("total_readed_origin", String.valueOf(count(reads, r -> original(s(r, "content_id")))));
        return row;
    }

    private JsonObject personalSurvey(String trad, String account) {
        JsonObject row = stats(find(users, "account", account));
        String[][] ranks = {{"today_rank", "readed"}, {"total_rank", "total_readed"}, {"total_origin_rank", "total_origin"},
                {"total_readed_origin_rank", "total_readed_origin"}};
        for (String[] rank : ranks) {
            List<JsonObject> ranked = userStats(trad, rank[1]);
            for (int i = 0; i < ranked.size(); i++) {
                if (s(ranked.get(i), "account").equals(account)) row.addProperty(rank[0], String.valueOf(i + 1));
            }
        }
        row.addProperty("today_users", String.valueOf(users.size()));
        row.addProperty("total_users", String.valueOf(users.size()));
        return row;
    }

    /** Reads and shares per day over the last seven days, newest first; of one sharer when an account is given. */
    private JsonObject[] records(String trad, String account) {
        JsonObject[] rows = new JsonObject[7];
        for (int i = 0; i < 7; i++) {
            String d = day(System.currentTimeMillis() - i * DAY);
            rows[i] = row("timestamp", d,
                    "readed", String.valueOf(count(reads, r -> day(r.get("time").getAsLong()).equals(d) && (account == null || s(r, "sharer").equals(account)))),
                    "shares", String.valueOf(count(shares, r -> day(r.get("time").getAsLong()).equals(d) && (account == null || s(r, "account").equals(account)))));
        }
        return rows;
    }

    private JsonObject publish(JsonObject b) {
        JsonObject a = "0".equals(s(b, "id")) || s(b, "id").isEmpty() ? null : find(articles, "id", s(b, "id"));
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", String.valueOf(articles.stream().mapToInt(x -> Integer.parseInt(s(x, "id"))).max().orElse(0) + 1));
            a.addProperty("flage", "0");
            articles.add(a);
        }
        for (String key : new String[]{"trad_id", "authored", "title", "preimg_url", "content", "content_type", "content_parent_id", "class_id"}) {
            a.addProperty(key, s(b, key));
        }
        a.addProperty("publisher", s(b, "account"));
        a.remove("cover");
        List<String> names = new ArrayList<>();
        for (String tag : s(b, "tag_id_list").split("#")) {
            JsonObject t = find(tags, "id", tag);
            if (t != null) names.add(s(t, "name"));
        }
        a.addProperty("tags", String.join("#", names));
        a.addProperty("timestamp", System.currentTimeMillis());
        return row("id", s(a, "id"), "title", s(a, "title"), "web_url", base + "article/" + s(a, "id"), "preimg_url", s(a, "preimg_url"));
    }

    private JsonObject upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = readAll(ex.getRequestBody());
        JsonObject message = new JsonObject();
        int at = indexOf(data, boundary, 0);
        while (at >= 0) {
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int next = indexOf(data, boundary, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(data, at, headEnd - at, StandardCharsets.UTF_8);
            int f = head.indexOf("filename=\"");
            if (f >= 0) {
                String sent = head.substring(f + 10, head.indexOf('"', f + 10));
                String name = System.nanoTime() + "-" + new File(sent).getName().replaceAll("[^A-Za-z0-9._-]", "_");
                Files.write(new File(files, name).toPath(), Arrays.copyOfRange(data, headEnd + 4, next - 2));
                message.addProperty(sent, name);
            }
            at = next;
        }
        JsonObject answer = codeword("成功");
        answer.add("message", message);
        return answer;
    }

    // ---- helpers

    /** Pages a list by the body's 0-based page and pagesize. */
    private JsonObject page(JsonObject b, List<JsonObject> rows) {
        int size = b.has("pagesize") ? Integer.parseInt(s(b, "pagesize")) : 20;
        int from = Math.min(rows.size(), (b.has("page") ? Integer.parseInt(s(b, "page")) : 0) * size);
        return envelope(rows.subList(from, Math.min(rows.size(), from + size)).toArray(new JsonObject[0]));
    }

    private JsonObject envelope(JsonObject... rows) {
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) list.add(r);
        JsonObject message = new JsonObject();
        message.add("list", list);
        JsonObject answer = codeword("成功");
        answer.addProperty("code", 0);
        answer.add("message", message);
        return answer;
    }

    private static JsonObject codeword(String word) {
        JsonObject o = new JsonObject();
        o.addProperty("codeword", word);
        return o;
    }

    private static JsonObject row(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static JsonObject find(List<JsonObject> table, String key, String value) {
        for (JsonObject o : table) {
            if (s(o, key).equals(value)) return o;
        }
        return null;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String text, String type) throws IOException {
        send(ex, status, text.getBytes(StandardCharsets.UTF_8), type);
    }

    private static void send(HttpExchange ex, int status, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
