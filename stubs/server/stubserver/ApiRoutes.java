/*
 * Stand-in for the app's JSON API (cn.briroza.kfc.net.GetResponse, host api.example) and for the
 * files it hands out: pictures (stubs/data/api/img) and app packages (/apps/<name>.apk, made of
 * bytes fixed by the name, answered 206 to a Range request). It keeps accounts (passwords as MD5
 * hex; a call names one with its password, or else means the device's own), balances that the new-user bonus, task submissions and withdrawals change, the records
 * they leave, SMS codes, task lists, banners, messages and the wall settings (stubs/data/api), and
 * the task pages that TaskDetailActivity shows.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class ApiRoutes {
    static final String HOST = "api.example";
    static final String BASE = "/coupon3.7/api/index.php/";
    /** Size of every app package the server hands out. */
    public static final int APP_SIZE = 256 * 1024;

    /** One account. Amounts are in cents. */
    static final class User {
        String username, pwd, phone = "";
        long balance, totalIncome;
        boolean dispatch, bonusTaken;
        final List<JSONObject> details = new ArrayList<JSONObject>();
        final List<JSONObject> withdraws = new ArrayList<JSONObject>();
        final Set<String> doneTasks = new HashSet<String>();
    }

    private static final Object LOCK = new Object();
    private static final Map<String, User> USERS = new HashMap<String, User>();
    private static final Map<String, String> DEVICES = new HashMap<String, String>();
    private static final Map<String, String> CODES = new HashMap<String, String>();
    private static final List<String[]> WITHDRAW_NEWS = new ArrayList<String[]>();
    private static final Random RANDOM = new Random();
    private static int sNextUser = 1, sNextRecord = 1;

    private ApiRoutes() {
    }

    static void register() {
        try {
            JSONArray seed = new JSONArray(text("api/users.json"));
            for (int i = 0; i < seed.length(); i++) {
                JSONObject o = seed.getJSONObject(i);
                User u = new User();
                u.username = o.getString("username");
                u.pwd = o.getString("pwd");
                u.phone = o.optString("phone", "");
                u.balance = Math.round(o.getDouble("balance") * 100);
                USERS.put(u.username, u);
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad stubs/data/api/users.json", e);
        }
        StubServer.route(HOST, BASE, ApiRoutes::api);
        StubServer.route(HOST, "/img/", req -> {
            String name = req.path.substring("/img/".length());
            if (!name.matches("[\\w.-]+") || !StubServer.dataFile("api/img/" + name).isFile()) {
                req.reply(404, "text/plain", "no picture " + name);
            } else {
                req.reply(200, "image/png", StubServer.data("api/img/" + name));
            }
        });
        StubServer.route(HOST, "/apps/", ApiRoutes::app);
        for (String host : new String[] {HOST, "mk.couponapp.example", "mk.coupon.example"}) {
            StubServer.route(host, "/coupon3.7/view/android/fast/index.php/download/taskDetail", ApiRoutes::taskPage);
        }
    }

    /** The page of a task (TaskDetailActivity): its title, what to do and the reward. */
    private static void taskPage(StubServer.Request req) throws IOException {
        JSONObject task;
        try {
            task = findTask(req.params().get("task_id"));
            if (task != null) {
                req.reply(200, "text/html; charset=utf-8", "<!DOCTYPE html>\n<html>\n<head><meta charset=\"utf-8\"><title>"
                        + html(task.getString("title")) + "</title></head>\n<body>\n<h1>" + html(task.getString("title"))
                        + "</h1>\n<p>" + html(task.getString("instruct")) + "</p>\n<p>奖励 "
                        + html(task.getString("amount")) + " 元</p>\n</body>\n</html>\n");
                return;
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        req.reply(404, "text/plain", "no task " + req.params().get("task_id"));
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The code last sent by SMS to the phone, as the user would read it. */
    public static String sentCode(String phone) {
        synchronized (LOCK) {
            return CODES.get(phone);
        }
    }

    /** The bytes of the app package with that file name. */
    public static byte[] appBytes(String name) {
        byte[] data = new byte[APP_SIZE];
        new Random(name.hashCode()).nextBytes(data);
        return data;
    }

    private static void app(StubServer.Request req) throws IOException {
        String name = req.path.substring("/apps/".length());
        byte[] data = appBytes(name);
        int from = 0;
        String range = req.header("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            from = Integer.parseInt(range.substring(6, range.length() - 1));
            if (from >= data.length) {
                req.exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                req.reply(416, "text/plain", "");
                return;
            }
        }
        int code = from > 0 ? 206 : 200;
        req.exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        req.exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (code == 206) {
            req.exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        req.exchange.sendResponseHeaders(code, data.length - from);
        OutputStream os = req.exchange.getResponseBody();
        // sent in pieces at about a link's pace, so that a download can be stopped on the way
        for (int off = from; off < data.length; off += 8192) {
            os.write(data, off, Math.min(8192, data.length - off));
            os.flush();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                break;
            }
        }
        os.close();
    }

    private static void api(StubServer.Request req) throws IOException {
        Map<String, String> p = req.params();
        String call = req.path.substring(BASE.length());
        Object out;
        synchronized (LOCK) {
            try {
                out = answer(call, p);
            } catch (Exception e) {
                out = error(-1, "bad request: " + e.getMessage());
            }
        }
        if (out == null) {
            req.reply(404, "text/plain", "no call " + call);
        } else {
            req.reply(200, "application/json; charset=utf-8", out.toString());
        }
    }

    private static Object answer(String call, Map<String, String> p) throws Exception {
        switch (call) {
        case "advert":
            return new JSONObject(text("api/advert.json"));
        case "config/basic":
            return new JSONObject(text("api/basic.json"));
        case "banner/list":
            return new JSONArray(text("api/banners.json"));
        case "news/feed":
            return news();
        case "message/list": {
            long maxId = Long.parseLong(p.getOrDefault("max_id", "0"));
            JSONArray all = new JSONArray(text("api/messages.json")), out = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getLong("msg_id") > maxId) {
                    out.put(all.getJSONObject(i));
                }
            }
            return out;
        }
        case "user/signin":
            return signIn(p);
        case "user/login": {
            User u = auth(p);
            if (u == null || p.get("username") == null) {
                return error(-2, "用户名或密码错误");
            }
            // the device signs in with this account from now on
            DEVICES.put(p.get("imei"), u.username);
            return ok("登录成功");
        }
        default:
            break;
        }
        User u = auth(p);
        if (u == null) {
            return error(-2, "用户名或密码错误");
        }
        switch (call) {
        case "user/modify":
            return modify(u, p);
        case "user/money":
            return new JSONObject().put("username", u.username).put("phone", u.phone)
                    .put("balance", yuan(u.balance)).put("totalIncome", yuan(u.totalIncome))
                    .put("todayIncome", yuan(todayIncome(u)));
        case "record/detail":
            return newestFirst(u.details);
        case "record/withdraw":
            return newestFirst(u.withdraws);
        case "bonus/submit":
            return bonus(u, p.get("bonus"));
        case "withdraw/submit":
            return withdraw(u, p);
        case "task/download":
            return new JSONArray(text("api/tasks_download.json"));
        case "task/sign":
            return new JSONArray(text("api/tasks_sign.json"));
        case "task/submit":
            return submitTask(u, p);
        case "phone/sendcode": {
            String phone = p.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return error(0, "手机号格式错误");
            }
            CODES.put(phone, String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)));
            return ok("验证码已发送");
        }
        case "phone/verify": {
            String phone = p.get("phone"), code = CODES.get(phone);
            if (code == null || !code.equals(p.get("code"))) {
                return error(0, "验证码错误");
            }
            CODES.remove(phone);
            u.phone = phone;
            return ok("绑定成功");
        }
        default:
            return null;
        }
    }

    /** The device's account; a device seen for the first time gets one, with a fresh password. */
    private static JSONObject signIn(Map<String, String> p) throws Exception {
        String imei = p.get("imei");
        if (imei == null || imei.isEmpty()) {
            return error(0, "无法识别设备");
        }
        User u = USERS.get(DEVICES.get(imei));
        if (u == null) {
            u = new User();
            do {
                u.username = "u" + (10000 + sNextUser++);
            } while (USERS.containsKey(u.username));
            u.pwd = md5(Long.toHexString(RANDOM.nextLong()));
            u.dispatch = true;
            USERS.put(u.username, u);
            DEVICES.put(imei, u.username);
        }
        return ok("").put("dispatch", u.dispatch ? 1 : 0).put("username", u.username).put("pwd", u.pwd);
    }

    private static JSONObject modify(User u, Map<String, String> p) throws Exception {
        String name = p.get("new_username"), pwd = p.get("new_pwd");
        if (name == null || !name.matches("[A-Za-z0-9]+") || pwd == null || !pwd.matches("[0-9a-f]{32}")) {
            return error(0, "用户名或密码不合法");
        }
        if (!name.equals(u.username) && USERS.containsKey(name)) {
            return error(0, "用户名已存在");
        }
        USERS.remove(u.username);
        for (Map.Entry<String, String> e : DEVICES.entrySet()) {
            if (e.getValue().equals(u.username)) {
                e.setValue(name);
            }
        }
        u.username = name;
        u.pwd = pwd;
        u.dispatch = false;
        USERS.put(name, u);
        return ok("修改成功").put("username", name).put("pwd", pwd);
    }

    private static JSONObject bonus(User u, String bonus) throws Exception {
        JSONObject range = new JSONObject(text("api/basic.json")).getJSONObject("bonus");
        double amount;
        try {
            amount = Double.parseDouble(bonus);
        } catch (Exception e) {
            return error(0, "红包金额不正确");
        }
        if (u.bonusTaken) {
            return error(0, "您已经领取过新手红包");
        }
        if (amount < range.getDouble("min") || amount > range.getDouble("max")) {
            return error(0, "红包金额不正确");
        }
        u.bonusTaken = true;
        income(u, Math.round(amount * 100), "新手红包");
        return ok("领取成功");
    }

    private static JSONObject withdraw(User u, Map<String, String> p) throws Exception {
        JSONArray prizes = new JSONObject(text("api/basic.json")).getJSONArray("prizeList");
        int id;
        try {
            id = Integer.parseInt(p.get("prize_id"));
        } catch (Exception e) {
            id = 0;
        }
        if (id < 1 || id > prizes.length()) {
            return error(0, "提现金额不正确");
        }
        String num = p.get("account_num"), name = p.get("account_name");
        if (num == null || num.isEmpty() || name == null || name.isEmpty()) {
            return error(0, "请输入完整账号");
        }
        long cents = Math.round(Double.parseDouble(prizes.getJSONObject(id - 1).getString("text")) * 100);
        if (cents > u.balance) {
            return error(0, "余额不足");
        }
        u.balance -= cents;
        String time = now();
        u.details.add(new JSONObject().put("detailId", "" + sNextRecord++).put("money", -cents / 100.0)
                .put("type", 2).put("info", "提现到支付宝 " + num).put("time", time)
                .put("current_balance", yuan(u.balance)));
        u.withdraws.add(new JSONObject().put("drawId", "" + sNextRecord++).put("status", "审核中")
                .put("money", yuan(cents)).put("time", time).put("info", "支付宝 " + num + " " + name));
        WITHDRAW_NEWS.add(new String[] {u.username, yuan(cents)});
        return ok("提现申请已提交");
    }

    /**
     * type 20: the task's app was downloaded (noted, no money); type 1 (or 2 for a sign task) with
     * the seconds it ran: paid once the run reaches the task's livetime, once per task (per day for
     * sign tasks).
     */
    private static JSONObject submitTask(User u, Map<String, String> p) throws Exception {
        JSONObject task = findTask(p.get("task_id"));
        if (task == null) {
            return error(0, "任务不存在");
        }
        String type = p.get("type");
        if ("20".equals(type)) {
            return ok("").put("push", new JSONArray());
        }
        long time = Long.parseLong(p.getOrDefault("time", "-1"));
        if (time < task.getLong("livetime")) {
            return error(0, "试玩时间不足" + task.getLong("livetime") + "秒");
        }
        String key = task.getString("task_id") + ("2".equals(type) ? "@" + now().substring(0, 10) : "");
        if (!u.doneTasks.add(key)) {
            return error(0, "该任务已经完成");
        }
        long cents = Math.round(Double.parseDouble(task.getString("amount")) * 100);
        income(u, cents, task.getString("title"));
        return ok("").put("push", new JSONArray().put(new JSONObject()
                .put("title", "完成任务「" + task.getString("title") + "」获得" + yuan(cents) + "元")));
    }

    private static JSONObject findTask(String id) throws Exception {
        for (String f : new String[] {"api/tasks_download.json", "api/tasks_sign.json"}) {
            JSONArray a = new JSONArray(text(f));
            for (int i = 0; i < a.length(); i++) {
                if (a.getJSONObject(i).getString("task_id").equals(id)) {
                    return a.getJSONObject(i);
                }
            }
        }
        return null;
    }

    private static void income(User u, long cents, String info) throws Exception {
        u.balance += cents;
        u.totalIncome += cents;
        u.details.add(new JSONObject().put("detailId", "" + sNextRecord++).put("money", cents / 100.0)
                .put("type", 1).put("info", info).put("time", now()).put("current_balance", yuan(u.balance)));
    }

    private static long todayIncome(User u) throws Exception {
        String today = now().substring(0, 10);
        long sum = 0;
        for (JSONObject d : u.details) {
            if (d.getInt("type") == 1 && d.getString("time").startsWith(today)) {
                sum += Math.round(d.getDouble("money") * 100);
            }
        }
        return sum;
    }

    private static JSONObject news() throws Exception {
        long total = 0;
        for (User u : USERS.values()) {
            total += todayIncome(u);
        }
        JSONArray latest = new JSONArray();
        for (int i = WITHDRAW_NEWS.size() - 1; i >= 0 && latest.length() < 5; i--) {
            latest.put(new JSONObject().put("username", WITHDRAW_NEWS.get(i)[0]).put("money", WITHDRAW_NEWS.get(i)[1]));
        }
        return new JSONObject().put("todayTotalMoney", yuan(total)).put("lastestWithdraw", latest);
    }

    /** The account named with its password, or without a name the account of the device. */
    private static User auth(Map<String, String> p) {
        String name = p.get("username");
        if (name == null) {
            return USERS.get(DEVICES.get(p.get("imei")));
        }
        User u = USERS.get(name);
        return u != null && u.pwd.equals(p.get("pwd")) ? u : null;
    }

    private static JSONArray newestFirst(List<JSONObject> list) {
        JSONArray a = new JSONArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            a.put(list.get(i));
        }
        return a;
    }

    private static JSONObject ok(String msg) throws Exception {
        return new JSONObject().put("result", 1).put("errormsg", msg);
    }

    private static JSONObject error(int code, String msg) {
        try {
            return new JSONObject().put("result", code).put("errormsg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String yuan(long cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(String name) throws IOException {
        return new String(StubServer.data(name), StandardCharsets.UTF_8);
    }
}
