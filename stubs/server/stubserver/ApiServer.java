// Stand-in for the app's server (its hosts cannot be reached here): answers the paths of AppHost
// (index, live-list, video-list, live-show, video-show, user, user-view, version, system) on
// 127.0.0.1, with its content in data.json and users, SMS codes, sessions, collections and history
// in memory. SMS codes are printed to System.out in place of an SMS gateway.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ApiServer {

    /** 每页条数 */
    private static final int PAGE_SIZE = 5;
    /** 一场直播按两小时算“正在直播” */
    private static final long MATCH_SECONDS = 2 * 3600;
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private final Gson mGson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom mRandom = new SecureRandom();
    private final ZoneId mZone = ZoneId.systemDefault();
    private final LocalDate mToday = LocalDate.now(mZone);
    private HttpServer mServer;

    private final JsonObject mData;
    /** targetType 1 直播, 2 视频, 3 录像 */
    private final Map<String, List<JsonObject>> mItems = new HashMap<>();

    private final List<User> mUsers = new ArrayList<>();
    private final Map<String, String> mSessions = new HashMap<>();
    /** (mobile/cat) -> 待验证的验证码 */
    private final Map<String, String> mCodes = new HashMap<>();
    /** (mobile/cat) -> 最后发送的验证码 */
    private final Map<String, String> mLastCodes = new HashMap<>();
    /** (cat/target_id) -> 聊天室 id */
    private final Map<String, String> mRooms = new HashMap<>();
    private final Map<String, byte[]> mUploads = new HashMap<>();
    private final List<JsonObject> mFeedbacks = new ArrayList<>();
    private int mNextUserId = 10001;
    private int mNextRoomId = 200000001;
    private int mUploadSeq = 0;

    static class User {
        String id, userName, mobile, passwd, nickName, userIcon = "", fromThirdParty;
        String easemobUsername, easemobPassword;
        /** "targetType/id"，最新的在前 */
        final LinkedList<String> collections = new LinkedList<>();
        final LinkedList<String> history = new LinkedList<>();
    }

    private ApiServer() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            mData = mGson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        Map<String, String> leagues = new HashMap<>();
        for (JsonElement sport : mData.getAsJsonArray("sports")) {
            for (JsonElement event : sport.getAsJsonObject().getAsJsonArray("events")) {
                leagues.put(str(event.getAsJsonObject(), "id"), str(event.getAsJsonObject(), "cnName"));
            }
        }
        mItems.put("1", load("lives", leagues, true));
        mItems.put("2", load("videos", leagues, false));
        mItems.put("3", load("records", leagues, false));
    }

    /** day/time（相对今天）换成 startTime（秒），直播按时间先后，视频和录像最新的在前 */
    private List<JsonObject> load(String key, Map<String, String> leagues, boolean ascending) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mData.getAsJsonArray(key)) {
            JsonObject item = e.getAsJsonObject();
            long start = mToday.plusDays(item.remove("day").getAsInt())
                    .atTime(LocalTime.parse(item.remove("time").getAsString())).atZone(mZone).toEpochSecond();
            item.addProperty("startTime", start);
            item.addProperty("eventName", leagues.get(str(item, "event_id")));
            list.add(item);
        }
        Comparator<JsonObject> byTime = Comparator.comparingLong(i -> i.get("startTime").getAsLong());
        list.sort(ascending ? byTime : byTime.reversed());
        return list;
    }

    public static ApiServer start(int port) {
        try {
            ApiServer api = new ApiServer();
            api.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            api.mServer.createContext("/", api::handle);
            api.mServer.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public synchronized String lastCode(String mobile, String cat) {
        return mLastCodes.get(mobile + "/" + cat);
    }

    public static void main(String[] args) {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Listening on " + api.url());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String[] seg = ex.getRequestURI().getPath().split("/");
            String last = seg.length > 0 ? seg[seg.length - 1] : "";
            String parent = seg.length > 1 ? seg[seg.length - 2] : "";
            if (parent.equals("uploads")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = mUploads.get(last);
                }
                send(ex, bytes == null ? 404 : 200, URLConnection.guessContentTypeFromName(last), bytes == null ? new byte[0] : bytes);
                return;
            }
            if (parent.equals("images")) {
                // Any name under images gets a solid-colour PNG, with the colour picked from the
                // name's hash, not a picture stored under that name.
                send(ex, 200, "image/png", picture(last));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> files = new HashMap<>();
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            JsonObject answer;
            synchronized (this) {
                answer = route(last, params, files, ex);
            }
            send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8",
                    mGson.toJson(answer == null ? fail("接口不存在") : answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", mGson.toJson(fail("服务器错误")).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String path, Map<String, String> p, Map<String, byte[]> files, HttpExchange ex) {
        User user = sessionUser(ex);
        switch (path) {
            case "index":
                return index(user, host(ex));
            case "live-list":
                return list(mItems.get("1"), p, user, "1");
            case "video-list":
                String type = "2".equals(p.get("partinfo")) ? "3" : "2";
                return list(mItems.get(type), p, user, type);
            case "live-show":
                return show(p.get("id"), user, "1");
            case "video-show":
                JsonObject video = show(p.get("id"), user, "2");
                return isOk(video) ? video : show(p.get("id"), user, "3");
            case "version":
                return ok(mData.get("version"), "成功");
            case "system":
                return ok(mData.get("system"), "成功");
            case "user":
                return user(p, files, ex);
            case "user-view":
                return userView(p, user);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- 内容

    private JsonObject index(User user, String host) {
        JsonArray banners = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("banners")) {
            JsonObject banner = e.getAsJsonObject().deepCopy();
            if (str(banner, "preImg").startsWith("/")) {
                banner.addProperty("preImg", "http://" + host + str(banner, "preImg"));
            }
            banners.add(banner);
        }
        // 首页只放今天和明天的比赛
        List<JsonObject> live = new ArrayList<>();
        for (JsonObject item : mItems.get("1")) {
            if (!dayOf(item).isAfter(mToday.plusDays(1)) && !dayOf(item).isBefore(mToday)) {
                live.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("focusNews", banners);
        data.add("live", groups(live, user, "1"));
        return ok(data, "成功");
    }

    private JsonObject list(List<JsonObject> items, Map<String, String> p, User user, String type) {
        String class1 = p.get("class1");
        String event = p.get("event_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            if (!empty(class1) && !class1.equals(str(item, "class1"))) continue;
            if (!empty(event) && !"0".equals(event) && !event.equals(str(item, "event_id"))) continue;
            found.add(item);
        }
        JsonObject filter = new JsonObject();
        filter.add("class1", mData.get("sports"));
        JsonObject data = new JsonObject();
        data.add("filter", filter);
        data.add("data", groups(page(found, p), user, type));
        return ok(data, "成功");
    }

    private JsonObject show(String id, User user, String type) {
        JsonObject item = find(type, id);
        return item == null ? fail("内容不存在") : ok(answer(item, user, type), "成功");
    }

    /** 按天分组：[{info:{fName,dName,sName,time,daySeq}, data:[...]}] */
    private JsonArray groups(List<JsonObject> items, User user, String type) {
        JsonArray groups = new JsonArray();
        JsonArray data = null;
        LocalDate current = null;
        for (JsonObject item : items) {
            LocalDate day = dayOf(item);
            if (!day.equals(current)) {
                current = day;
                data = new JsonArray();
                JsonObject group = new JsonObject();
                group.add("info", dayInfo(day));
                group.add("data", data);
                groups.add(group);
            }
            data.add(answer(item, user, type));
        }
        return groups;
    }

    private JsonObject dayInfo(LocalDate day) {
        String week = WEEK[day.getDayOfWeek().getValue() - 1];
        long diff = day.toEpochDay() - mToday.toEpochDay();
        String near = diff == 0 ? "今天 " : diff == 1 ? "明天 " : diff == -1 ? "昨天 " : "";
        JsonObject info = new JsonObject();
        info.addProperty("fName", String.format("%d年%02d月%02d日 %s", day.getYear(), day.getMonthValue(), day.getDayOfMonth(), week));
        info.addProperty("dName", String.format("%s%02d月%02d日 %s", near, day.getMonthValue(), day.getDayOfMonth(), week));
        info.addProperty("sName", String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()));
        info.addProperty("time", day.atStartOfDay(mZone).toEpochSecond());
        info.addProperty("daySeq", day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth());
        return info;
    }

    /** 一条 GQLiveBean：数据加上 playing 和当前用户的 collected */
    private JsonObject answer(JsonObject item, User user, String type) {
        JsonObject a = item.deepCopy();
        long start = item.get("startTime").getAsLong();
        long now = Instant.now().getEpochSecond();
        a.addProperty("playing", String.valueOf("1".equals(type) && now >= start && now < start + MATCH_SECONDS));
        a.addProperty("collected", user != null && user.collections.contains(type + "/" + str(item, "id")));
        return a;
    }

    private JsonObject find(String type, String id) {
        List<JsonObject> items = mItems.get(type);
        if (items != null) {
            for (JsonObject item : items) {
                if (str(item, "id").equals(id)) return item;
            }
        }
        return null;
    }

    private LocalDate dayOf(JsonObject item) {
        return Instant.ofEpochSecond(item.get("startTime").getAsLong()).atZone(mZone).toLocalDate();
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(p.get("page")));
        } catch (NumberFormatException e) {
            // 没有 page 时取第一页
        }
        int from = (page - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    // ---------------------------------------------------------------- 用户

    private JsonObject user(Map<String, String> p, Map<String, byte[]> files, HttpExchange ex) {
        String action = String.valueOf(p.get("action"));
        String mobile = p.get("mobile");
        String passwd = p.get("passwd");
        User u;
        switch (action) {
            case "sendVerifyCode": {
                if (empty(mobile)) return fail("请输入手机号");
                String key = mobile + "/" + p.get("cat");
                String code = String.format("%04d", mRandom.nextInt(10000));
                mCodes.put(key, code);
                mLastCodes.put(key, code);
                System.out.println("SMS code for " + mobile + " (cat " + p.get("cat") + "): " + code);
                return ok(JsonNull.INSTANCE, "验证码已发送");
            }
            case "checkVerifyCode": {
                String key = mobile + "/" + p.get("cat");
                if (empty(p.get("vcode")) || !p.get("vcode").equals(mCodes.get(key))) return fail("验证码错误");
                u = byMobile(mobile);
                String msg;
                if ("4".equals(p.get("cat"))) {
                    if (u != null) return fail("该手机号已注册");
                    if (empty(passwd)) return fail("请输入密码");
                    u = newUser(mobile, p.get("fromThirdParty"), mobile.length() > 7
                            ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile, "");
                    u.mobile = mobile;
                    u.passwd = passwd;
                    msg = "注册成功";
                } else if ("5".equals(p.get("cat"))) {
                    if (u == null) return fail("该手机号未注册");
                    if (empty(passwd)) return fail("请输入密码");
                    u.passwd = passwd;
                    msg = "密码已重置";
                } else if ("1".equals(p.get("cat"))) {
                    if (u == null) return fail("该手机号未注册");
                    msg = "登录成功";
                } else {
                    return fail("验证码类型错误");
                }
                mCodes.remove(key);
                return login(u, ex, msg);
            }
            case "loginByMobile":
                u = byMobile(mobile);
                if (u == null) return fail("该手机号未注册");
                return u.passwd != null && u.passwd.equals(passwd) ? login(u, ex, "登录成功") : fail("密码错误");
            case "loginByPasswd":
                u = null;
                for (User one : mUsers) {
                    String name = p.get("userName");
                    if (one.passwd != null && name != null && (name.equals(one.userName) || name.equals(one.mobile))) u = one;
                }
                if (u == null) return fail("用户不存在");
                return u.passwd.equals(passwd) ? login(u, ex, "登录成功") : fail("密码错误");
            case "loginByWaha":
                for (JsonElement e : mData.getAsJsonArray("partners")) {
                    JsonObject partner = e.getAsJsonObject();
                    if (str(partner, "userName").equals(p.get("userName")) && str(partner, "passwd").equals(passwd)) {
                        u = byPlatform("6", p.get("userName"));
                        return login(u != null ? u : newUser(p.get("userName"), "6", str(partner, "nickName"), ""), ex, "登录成功");
                    }
                }
                return fail("合作站账号或密码错误");
            case "userRegister":
                if (empty(p.get("userName"))) return fail("缺少第三方账号");
                u = byPlatform(p.get("fromThirdParty"), p.get("userName"));
                if (u == null) {
                    u = newUser(p.get("userName"), p.get("fromThirdParty"), p.get("nickName"), p.get("userIcon"));
                }
                return login(u, ex, "登录成功");
            case "updateUser":
                u = byId(p.get("id"));
                if (u == null) return fail("用户不存在");
                if (empty(p.get("nickName"))) return fail("昵称不能为空");
                u.nickName = p.get("nickName");
                return ok(bean(u, true), "修改成功");
            case "uploadUserIcon":
                u = sessionUser(ex);
                if (u == null) return fail("请先登录");
                byte[] image = files.get("file");
                if (image == null || image.length == 0) return fail("没有上传图片");
                String file = p.get("file");
                String name = "u" + u.id + "-" + (++mUploadSeq)
                        + (file != null && file.lastIndexOf('.') >= 0 ? file.substring(file.lastIndexOf('.')) : ".jpg");
                mUploads.put(name, image);
                u.userIcon = "http://" + host(ex) + "/uploads/" + name;
                return ok(bean(u, true), "头像已更新");
            case "addFeedback":
                if (empty(p.get("msg"))) return fail("反馈内容不能为空");
                JsonObject feedback = new JsonObject();
                feedback.addProperty("user_id", p.get("user_id"));
                feedback.addProperty("msg", p.get("msg"));
                feedback.addProperty("time", Instant.now().getEpochSecond());
                mFeedbacks.add(feedback);
                return ok(JsonNull.INSTANCE, "感谢您的反馈");
            case "createEasemobChatroom": {
                String key = p.get("cat") + "/" + p.get("target_id");
                if (!mRooms.containsKey(key)) mRooms.put(key, String.valueOf(mNextRoomId++));
                JsonObject room = new JsonObject();
                room.addProperty("easemob_id", mRooms.get(key));
                return ok(room, "成功");
            }
            case "queryAllEasemobUser":
                JsonArray all = new JsonArray();
                for (User one : mUsers) all.add(bean(one, false));
                return ok(all, "成功");
            case "queryEasemobUser":
                for (User one : mUsers) {
                    if (one.easemobUsername.equals(p.get("easemobUsername"))) return ok(bean(one, false), "成功");
                }
                return fail("用户不存在");
            default:
                return fail("未知操作");
        }
    }

    private JsonObject userView(Map<String, String> p, User user) {
        if (user == null) return fail("请先登录");
        String type = p.get("targetType");
        if ("addView".equals(p.get("action"))) {
            JsonObject item = find(type, p.get("target_id"));
            if (item == null) return fail("内容不存在");
            String key = type + "/" + str(item, "id");
            if ("1".equals(p.get("cat"))) {
                boolean collected = !user.collections.remove(key);
                if (collected) user.collections.addFirst(key);
                JsonObject data = new JsonObject();
                data.addProperty("collected", collected);
                return ok(data, collected ? "已收藏" : "已取消收藏");
            } else if ("2".equals(p.get("cat"))) {
                user.history.remove(key);
                user.history.addFirst(key);
                return ok(JsonNull.INSTANCE, "已记录");
            }
            return fail("未知类别");
        } else if ("listView".equals(p.get("action"))) {
            LinkedList<String> keys = "1".equals(p.get("cat")) ? user.collections : "2".equals(p.get("cat")) ? user.history : null;
            if (keys == null) return fail("未知类别");
            List<JsonObject> items = new ArrayList<>();
            for (String key : keys) {
                if (key.startsWith(type + "/")) items.add(find(type, key.substring(type.length() + 1)));
            }
            JsonArray data = new JsonArray();
            for (JsonObject item : page(items, p)) data.add(answer(item, user, type));
            return ok(data, "成功");
        }
        return fail("未知操作");
    }

    private User newUser(String userName, String fromThirdParty, String nickName, String userIcon) {
        User u = new User();
        u.id = String.valueOf(mNextUserId++);
        u.userName = userName;
        u.fromThirdParty = fromThirdParty;
        u.nickName = nickName;
        u.userIcon = userIcon == null ? "" : userIcon;
        u.easemobUsername = "ccav5_" + u.id;
        u.easemobPassword = Long.toHexString(mRandom.nextLong());
        mUsers.add(u);
        return u;
    }

    private JsonObject login(User u, HttpExchange ex, String msg) {
        String sid = Long.toHexString(mRandom.nextLong()) + Long.toHexString(mRandom.nextLong());
        mSessions.put(sid, u.id);
        ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/; HttpOnly");
        return ok(bean(u, true), msg);
    }

    private User sessionUser(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] kv = cookie.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("sid") && mSessions.containsKey(kv[1])) return byId(mSessions.get(kv[1]));
                }
            }
        }
        return null;
    }

    private User byId(String id) {
        for (User u : mUsers) if (u.id.equals(id)) return u;
        return null;
    }

    private User byMobile(String mobile) {
        for (User u : mUsers) if (u.mobile != null && u.mobile.equals(mobile)) return u;
        return null;
    }

    private User byPlatform(String fromThirdParty, String userName) {
        for (User u : mUsers) {
            if (u.mobile == null && userName.equals(u.userName) && String.valueOf(fromThirdParty).equals(u.fromThirdParty)) return u;
        }
        return null;
    }

    /** UserBean；聊天密码只给本人 */
    private static JsonObject bean(User u, boolean own) {
        JsonObject b = new JsonObject();
        b.addProperty("id", u.id);
        b.addProperty("nickName", u.nickName);
        b.addProperty("userIcon", u.userIcon);
        b.addProperty("easemobUsername", u.easemobUsername);
        if (own) b.addProperty("easemobPassword", u.easemobPassword);
        return b;
    }

    // ---------------------------------------------------------------- 工具

    private static JsonObject ok(JsonElement data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", msg);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    private static boolean isOk(JsonObject answer) {
        return "1".equals(str(answer, "code"));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null ? host : "127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** 横幅图片：按名字取一种颜色的纯色图 */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(640, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        g.fillRect(0, 0, 640, 300);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (empty(form)) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** multipart/form-data：文本字段进 params，文件进 files（文件名记在 params 里） */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String mark = "--" + boundary.replace("\"", "");
        for (String part : all.split(Pattern.quote(mark))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = headValue(head, "name");
            String fileName = headValue(head, "filename");
            if (name == null) continue;
            if (fileName != null) {
                params.put(name, new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String headValue(String head, String key) {
        int at = head.indexOf("; " + key + "=\"");
        if (at < 0) return null;
        int from = at + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
