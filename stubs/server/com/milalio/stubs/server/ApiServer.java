/*
 * Stand-in for the company's HTTP API, which cannot be had here, on the JDK's HttpServer with its data
 * in memory. It also plays the outside services the app talks to: the SMS gateway (an outbox),
 * Qiniu's form upload (POST / multipart) and download (GET /qiniu/<key>), and the WeChat OAuth API
 * under /wechat/. Each endpoint constant N of BaseApplication is the form POST /N.
 */
package com.milalio.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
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
import java.util.zip.CRC32;

public class ApiServer {

    private static final String JSON = "application/json; charset=UTF-8";
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    private static final String[] SENDER = {"sendName", "sendTel", "sendAdress"};
    private static final String[] RECEIVER = {"receiverName", "receiverTel", "receiverAddress"};
    private static final String[] NOTE_SENDER = {"senderName", "senderTel", "senderAddress", "senderFax"};
    private static final String[] RECORD = {"expressId", "groupId", "postBarcode", "postRemarks", "receiverId", "senderId"};
    private static final String[] RECORD_SEARCH = {"receiverName", "receiverTel", "receiverAddress", "postBarcode"};
    private static final String[] MEMBER = {"headImage", "gender", "address", "nickname", "email", "ip"};

    private static ApiServer running;

    private final HttpServer http;
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    /** 表名 -> 行: member, sender, receiver, noteSender, noteReceiver, company, like, itemType, question, feedback, record, invoice, weight */
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    /** Token -> 会员 id */
    private final Map<String, Integer> tokens = new HashMap<>();
    /** 短信发件箱:手机号 -> 最近一次验证码 */
    private final Map<String, String> outbox = new HashMap<>();
    private final Set<String> upTokens = new HashSet<>();
    /** 微信 access_token -> openid */
    private final Map<String, String> wxTokens = new HashMap<>();
    /** "qiniu/<key>" 与 "images/<name>" -> 文件内容 */
    private final Map<String, byte[]> files = new HashMap<>();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        seed();
        http.start();
    }

    /** 启动(已在运行则返回运行中的那个) */
    public static synchronized ApiServer start(int port) {
        if (running == null) {
            try {
                running = new ApiServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    public void stop() {
        synchronized (ApiServer.class) {
            http.stop(0);
            running = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public synchronized String lastSmsCode(String phone) {
        return outbox.get(phone);
    }

    /** 某表所有行的副本 */
    public synchronized List<Map<String, Object>> rows(String table) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table)) {
            out.add(new LinkedHashMap<>(r));
        }
        return out;
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + server.baseUrl());
    }

    private void seed() {
        String[][] companies = {{"安捷快递", "A"}, {"百通速运", "B"}, {"诚达快运", "C"}, {"鼎信物流", "D"}};
        Color[] colors = {Color.RED, Color.BLUE, new Color(0, 150, 0), Color.ORANGE};
        for (int i = 0; i < companies.length; i++) {
            Map<String, Object> c = insert("company", row("companyName", companies[i][0], "initials", companies[i][1],
                    "maxLength", 14, "maxHeight", 5.5, "postFrmatId", i + 1, "createTime", System.currentTimeMillis()));
            files.put("images/logo" + c.get("id") + ".png", Drawings.shape(colors[i], i % 2 == 0));
        }
        files.put("images/head.png", Drawings.shape(Color.GRAY, true));
        for (String name : new String[]{"文件", "日用品", "数码产品", "衣物", "食品", "其他"}) {
            insert("itemType", row("groupName", name));
        }
        for (String text : new String[]{"功能异常", "打印问题", "使用建议", "其他"}) {
            insert("question", row("problem_content", text));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "localhost:" + port() : host) + "/";
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data")) {
                upload(ex, multipart(body, type));
            } else if (path.startsWith("wechat/")) {
                send(ex, 200, JSON, gson.toJson(wechat(path.substring(7), form(ex.getRequestURI().getRawQuery()), base)));
            } else if ("GET".equals(ex.getRequestMethod())) {
                byte[] file = file(path);
                if (file == null) {
                    send(ex, 404, "text/plain", "not found");
                } else {
                    String mime = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
                    send(ex, 200, mime == null ? "application/octet-stream" : mime, file);
                }
            } else {
                send(ex, 200, JSON, gson.toJson(api(path, form(new String(body, StandardCharsets.UTF_8)), base)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, JSON, gson.toJson(envelope(500, e.toString(), null)));
        } finally {
            ex.close();
        }
    }

    private synchronized Map<String, Object> api(String name, Map<String, String> p, String base) {
        switch (name) {
            case "sendMessageInterface":
                return sms(p.get("tel"));
            case "loginInterface":
                String tel = trim(p.get("tel"));
                String code = outbox.get(tel);
                if (code == null || !code.equals(trim(p.get("code")))) {
                    return envelope(400, "验证码错误", null);
                }
                Map<String, Object> member = first("member", "tel", tel);
                return session(member != null ? member : newMember(tel, "用户" + tel.substring(7), "", "", ""));
            case "loginWXInterface":
                String openid = trim(p.get("wechatNum"));
                if (openid.isEmpty()) {
                    return envelope(400, "微信登录失败", null);
                }
                Map<String, Object> wx = first("member", "wechatNum", openid);
                return session(wx != null ? wx : newMember("", unbase64(p.get("nickname")), trim(p.get("headImage")), trim(p.get("gender")), openid));
            case "searchThingTypeInterface":
            case "obtainItemTypeInterface":
                return ok(table("itemType"));
            case "searchExpressCompanyInterface":
                return companies(tokens.get(p.get("Token")), p, base);
            default:
                break;
        }
        Integer m = tokens.get(p.get("Token"));
        if (m == null) {
            return envelope(501, "登录已失效,请重新登录", null);
        }
        switch (name) {
            case "updateUserInformation":
                Map<String, Object> member = byId("member", m);
                for (String f : MEMBER) {
                    if (p.containsKey(f)) {
                        member.put(f, "nickname".equals(f) ? unbase64(p.get(f)) : p.get(f));
                    }
                }
                member.put("updateTime", now());
                return ok(member);
            case "QINIUStringAddress":
                String policy = "{\"scope\":\"milalio\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
                String token = "milalio:" + UUID.randomUUID() + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
                upTokens.add(token);
                return ok(row("token", token));
            case "searchQuestionInterface":
                return ok(table("question"));
            case "addUserCallbackInterface":
                return ok(insert("feedback", row("memberId", m, "problem", p.get("problem"), "feedbackContent", p.get("feedbackContent"),
                        "images", p.get("images"), "contactInformation", p.get("contactInformation"), "createTime", now())));
            case "searchSenderManListInterface":
                return list(mine("sender", m), p, SENDER);
            case "addSenderManInterface":
            case "updateSenderManInterface":
                return save("sender", m, p, SENDER);
            case "deleteSenderManListInterface":
                return delete("sender", m, p.get("id"));
            case "searchReceiverManListInterface":
                return list(mine("receiver", m), p, RECEIVER);
            case "addReceiverInterface":
            case "updateReceiverInterface":
                return save("receiver", m, p, RECEIVER);
            case "deleteReceiverManListInterface":
                return delete("receiver", m, p.get("id"));
            case "fahuodanfahuorenliebiao":
                return list(mine("noteSender", m), p, NOTE_SENDER);
            case "xinzengfahuodanfahuoren":
            case "gengxinfahuodanfahuoren":
                return save("noteSender", m, p, NOTE_SENDER);
            case "shanchufahuodanfahuoren":
                return delete("noteSender", m, p.get("id"));
            case "fahuodanshouhuoliebiao":
                return list(mine("noteReceiver", m), p, RECEIVER);
            case "xinzengfahuodanshouhuoren":
            case "gengxinfahuodanshouhuoren":
                return save("noteReceiver", m, p, RECEIVER);
            case "shanchufahuodanshouhuoren":
                return delete("noteReceiver", m, p.get("id"));
            case "likeCompanyInterface":
                return like(m, num(p.get("expressId"), 0));
            case "addSendRecord":
                return addRecords(m, p.get("post"));
            case "searchSendRecordRecoverInterface":
                return list(records(m), p, RECORD_SEARCH);
            case "deleteSendRecordRecoverInterface":
                return delete("record", m, p.get("id"));
            case "xinzengfahuodan":
                return addPaper("invoice", m, p.get("invoice"), base);
            case "fahuodanlishijilu":
                return list(mine("invoice", m), p, null);
            case "shanchufahuodan":
                return delete("invoice", m, p.get("id"));
            case "url_weight_add":
                return addPaper("weight", m, p.get("weight"), base);
            case "url_weight_list":
                return list(mine("weight", m), p, null);
            case "url_weight_delete":
                return delete("weight", m, p.get("id"));
            default:
                return envelope(404, "没有这个接口: " + name, null);
        }
    }

    private Map<String, Object> sms(String tel) {
        tel = trim(tel);
        if (!tel.matches("\\d{11}")) {
            return envelope(400, "手机号码格式不正确", null);
        }
        String code = String.format("%04d", random.nextInt(10000));
        outbox.put(tel, code);
        System.out.println("SMS to " + tel + ": " + code);
        return envelope(200, "短信已发送", null);
    }

    private Map<String, Object> newMember(String tel, String nickname, String headImage, String gender, String openid) {
        return insert("member", row("tel", tel, "nickname", nickname, "headImage", headImage, "gender", gender, "address", "",
                "email", "", "ip", "", "port", "9100", "wechatNum", openid, "createTime", now(), "updateTime", now()));
    }

    /** 新 Token,会员,及其默认发件人(没有则不带) */
    private Map<String, Object> session(Map<String, Object> member) {
        String token = UUID.randomUUID().toString();
        int id = (Integer) member.get("id");
        tokens.put(token, id);
        Map<String, Object> defSender = null;
        for (Map<String, Object> s : mine("sender", id)) {
            if (Integer.valueOf(1).equals(s.get("defFlag"))) {
                defSender = s;
            }
        }
        return ok(row("Token", token, "member", member, "defSender", defSender));
    }

    /** 有 id 为修改,否则新增;defFlag 为 1 时清除该会员其他默认 */
    private Map<String, Object> save(String table, int m, Map<String, String> p, String[] fields) {
        Map<String, Object> row;
        if (trim(p.get("id")).isEmpty()) {
            row = insert(table, row("memberId", m, "defFlag", 0));
        } else if ((row = find(table, m, p.get("id"))) == null) {
            return envelope(400, "记录不存在", null);
        }
        for (String f : fields) {
            if (p.containsKey(f)) {
                row.put(f, p.get(f));
            }
        }
        if (p.containsKey("defFlag")) {
            row.put("defFlag", num(p.get("defFlag"), 0));
        }
        if (Integer.valueOf(1).equals(row.get("defFlag"))) {
            for (Map<String, Object> other : mine(table, m)) {
                if (other != row) {
                    other.put("defFlag", 0);
                }
            }
        }
        return ok(row);
    }

    private Map<String, Object> delete(String table, int m, String id) {
        Map<String, Object> row = find(table, m, id);
        if (row == null) {
            return envelope(400, "记录不存在", null);
        }
        table(table).remove(row);
        return ok(row);
    }

    /** 按 searchKey 过滤(fields 为 null 时查单据上印的字),默认在前,再分页 */
    private Map<String, Object> list(List<Map<String, Object>> rows, Map<String, String> p, String[] fields) {
        String key = trim(p.get("searchKey"));
        if (!key.isEmpty()) {
            rows.removeIf(r -> !hit(r, fields, key));
        }
        rows.sort((a, b) -> num(String.valueOf(b.get("defFlag")), 0) - num(String.valueOf(a.get("defFlag")), 0));
        int size = num(p.get("size"), 1000);
        int from = (Math.max(num(p.get("page"), 1), 1) - 1) * size;
        return ok(from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
    }

    private static boolean hit(Map<String, Object> r, String[] fields, String key) {
        if (fields == null) {
            return Drawings.lines(gson.toJsonTree(r).getAsJsonObject()).toString().contains(key);
        }
        for (Map.Entry<String, Object> e : r.entrySet()) {
            if (Arrays.asList(fields).contains(e.getKey()) && String.valueOf(e.getValue()).contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** 关注的公司在前(initials 为 关注),其余按首字母 */
    private Map<String, Object> companies(Integer m, Map<String, String> p, String base) {
        Set<Object> liked = new HashSet<>();
        if (m != null) {
            for (Map<String, Object> l : mine("like", m)) {
                liked.add(l.get("expressId"));
            }
        }
        List<Map<String, Object>> first = new ArrayList<>(), others = new ArrayList<>();
        for (Map<String, Object> c : table("company")) {
            Map<String, Object> row = new LinkedHashMap<>(c);
            row.put("logoUrlX2", base + "images/logo" + c.get("id") + ".png");
            row.put("logoUrlX3", row.get("logoUrlX2"));
            if (liked.contains(c.get("id"))) {
                row.put("initials", "关注");
                first.add(row);
            } else {
                others.add(row);
            }
        }
        others.sort((a, b) -> ((String) a.get("initials")).compareTo((String) b.get("initials")));
        first.addAll(others);
        return list(first, p, new String[]{"companyName"});
    }

    private Map<String, Object> like(int m, int expressId) {
        if (byId("company", expressId) == null) {
            return envelope(400, "快递公司不存在", null);
        }
        for (Map<String, Object> l : mine("like", m)) {
            if (l.get("expressId").equals(expressId)) {
                table("like").remove(l);
                return envelope(200, "已取消关注", null);
            }
        }
        insert("like", row("memberId", m, "expressId", expressId));
        return envelope(200, "已关注", null);
    }

    /** post 的每一条存一次;同样的记录再传只保留一条 */
    private Map<String, Object> addRecords(int m, String post) {
        List<Map<String, Object>> kept = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(post).getAsJsonArray()) {
            Map<String, Object> r = row("memberId", m);
            for (String f : RECORD) {
                r.put(f, Drawings.str(e.getAsJsonObject(), f));
            }
            Map<String, Object> same = null;
            for (Map<String, Object> old : mine("record", m)) {
                if (old.entrySet().containsAll(r.entrySet())) {
                    same = old;
                }
            }
            if (same == null) {
                long now = System.currentTimeMillis();
                r.put("createTime", now);
                r.put("updateTime", now);
                same = insert("record", r);
            }
            kept.add(same);
        }
        return ok(kept);
    }

    /** 寄件记录连上收件人:id 为收件人的 id,postId 为记录的 id */
    private List<Map<String, Object>> records(int m) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : mine("record", m)) {
            Map<String, Object> receiver = find("receiver", m, (String) r.get("receiverId"));
            Map<String, Object> row = new LinkedHashMap<>(r);
            row.put("id", num((String) r.get("receiverId"), 0));
            row.put("postId", r.get("id"));
            for (String f : RECEIVER) {
                row.put(f, receiver == null ? "" : receiver.get(f));
            }
            out.add(row);
        }
        return out;
    }

    /** 存下发货单或过磅单,并画成图片 */
    private Map<String, Object> addPaper(String table, int m, String json, String base) {
        JsonObject in = new JsonParser().parse(json).getAsJsonObject();
        Map<String, Object> r = row("memberId", m, "createTime", System.currentTimeMillis());
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            JsonElement v = e.getValue();
            r.putIfAbsent(e.getKey(), v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() ? v.getAsString() : v);
        }
        r = insert(table, r);
        String name = "images/" + table + r.get("id") + ".png";
        files.put(name, "invoice".equals(table) ? Drawings.invoice(in) : Drawings.ticket(in));
        if ("invoice".equals(table)) {
            r.put("image", base + name);
        } else {
            r.put("imageUrl", base + name);
            r.put("imageUrlPreview", base + name);
        }
        return ok(r);
    }

    private synchronized Map<String, Object> wechat(String path, Map<String, String> q, String base) {
        String code = trim(q.get("code"));
        // WeChat's access_token endpoint also requires appid, secret and grant_type, and it
        // accepts each code only once and only for a few minutes. This stub checks only that code
        // is non-empty, and it derives the openid from the code, so sending the same code again
        // gives the same openid with a fresh access_token.
        if ("sns/oauth2/access_token".equals(path) && !code.isEmpty()) {
            String openid = "o" + UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            String access = UUID.randomUUID().toString();
            wxTokens.put(access, openid);
            return row("access_token", access, "expires_in", 7200, "refresh_token", UUID.randomUUID().toString(),
                    "openid", openid, "scope", "snsapi_userinfo");
        }
        String openid = wxTokens.get(q.get("access_token"));
        if ("sns/userinfo".equals(path) && openid != null && openid.equals(q.get("openid"))) {
            return row("openid", openid, "nickname", "微信用户" + openid.substring(1, 5), "sex", 1, "province", "",
                    "city", "", "country", "CN", "headimgurl", base + "images/head.png", "privilege", new ArrayList<>());
        }
        // WeChat gives different errcodes for different failures, for example an invalid
        // access_token versus an invalid code. Here every failure returns 40029, including a bad
        // access_token, a mismatched openid or an unknown path.
        return row("errcode", 40029, "errmsg", "invalid code or access_token");
    }

    /** 七牛表单上传:只收 QINIUStringAddress 发出的 token */
    private synchronized void upload(HttpExchange ex, Map<String, byte[]> parts) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        byte[] data = parts.get("file");
        // Qiniu checks the token's signature and rejects it once the deadline in its put policy
        // has passed. This stub only checks that QINIUStringAddress issued the exact string, so
        // the deadline and scope written into the policy are never read, and a token stays valid
        // for as long as the server runs.
        if (data == null || !upTokens.contains(text(parts.get("token")))) {
            send(ex, 401, JSON, gson.toJson(row("error", "bad token or no file")));
            return;
        }
        CRC32 crc = new CRC32();
        crc.update(data);
        // Qiniu returns its own SHA-1-based etag as the hash, while this stub returns the CRC32 of
        // the bytes in hex. When no key part is sent, both the stub and Qiniu use that hash as the
        // key, so two equal files here share one key.
        String hash = Long.toHexString(crc.getValue());
        String key = parts.containsKey("key") ? text(parts.get("key")) : hash;
        files.put("qiniu/" + key, data);
        send(ex, 200, JSON, gson.toJson(row("hash", hash, "key", key)));
    }

    private synchronized byte[] file(String path) {
        return files.get(path);
    }

    private List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private Map<String, Object> insert(String table, Map<String, Object> r) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", 0);
        row.putAll(r);
        row.put("id", lastIds.merge(table, 1, Integer::sum));
        table(table).add(row);
        return row;
    }

    /** 该会员的行,新的在前 */
    private List<Map<String, Object>> mine(String table, int m) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table)) {
            if (Integer.valueOf(m).equals(r.get("memberId"))) {
                out.add(0, r);
            }
        }
        return out;
    }

    private Map<String, Object> byId(String table, int id) {
        return first(table, "id", id);
    }

    private Map<String, Object> find(String table, int m, String id) {
        Map<String, Object> r = byId(table, num(id, -1));
        return r != null && Integer.valueOf(m).equals(r.get("memberId")) ? r : null;
    }

    private Map<String, Object> first(String table, String field, Object value) {
        for (Map<String, Object> r : table(table)) {
            if (value.equals(r.get(field))) {
                return r;
            }
        }
        return null;
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(200, "成功", data);
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        return row("code", code, "message", message, "data", data);
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(trim(s));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** 昵称以 Base64 传来,可能带换行 */
    private static String unbase64(String s) {
        return new String(Base64.getMimeDecoder().decode(trim(s)), StandardCharsets.UTF_8);
    }

    private static String text(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : s == null ? new String[0] : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    /** multipart/form-data 的各段:name -> 内容 */
    private static Map<String, byte[]> multipart(byte[] body, String type) {
        Map<String, byte[]> parts = new HashMap<>();
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (int at = s.indexOf(boundary), next; at >= 0; at = next) {
            int head = at + boundary.length() + 2;
            next = s.indexOf(boundary, head);
            int split = s.indexOf("\r\n\r\n", head);
            if (next < 0 || split < 0) {
                break;
            }
            Matcher name = PART_NAME.matcher(s.substring(head, split));
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, split + 4, next - 2));
            }
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
