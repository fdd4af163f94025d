/*
 * Stand-in for the score-wall SDK's ad server (cn.briroza.mdl.yi): the eight /EScore_Service/
 * endpoints on every sdk.*.example host the SDK names, the wall pages WallActivity shows, ad
 * images and the ads' app files. Ads come from stubs/data/yi/ads.json. Each device gets a uuid
 * at its first init and keeps its points here; an ad's points are added once per device; a spend
 * larger than the balance is refused.
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class YiRoutes {
    static final String[] HOSTS = {"sdk.adservice.example", "sdk.service.example", "sdk.score-wall.example",
            "sdk.adserver.example", "sdk.adwall.example"};
    private static final AtomicInteger NEXT_UUID = new AtomicInteger(1);
    /** Points of each uuid. */
    static final Map<String, Integer> POINTS = new HashMap<String, Integer>();
    /** uuid + "/" + ad id of every ad whose points were added. */
    static final Set<String> REWARDED = new HashSet<String>();

    private YiRoutes() {
    }

    static void register() {
        for (String host : HOSTS) {
            StubServer.route(host, "/EScore_Service/", YiRoutes::handle);
        }
    }

    private static JSONObject data() throws IOException, JSONException {
        return new JSONObject(new String(StubServer.data("yi/ads.json"), StandardCharsets.UTF_8));
    }

    private static void ok(StubServer.Request req, JSONObject data) throws IOException, JSONException {
        req.reply(200, "application/json; charset=utf-8", new JSONObject().put("status", "ok").put("data", data).toString());
    }

    private static void error(StubServer.Request req, int code, String message) throws IOException, JSONException {
        req.reply(200, "application/json; charset=utf-8", new JSONObject().put("status", "error")
                .put("data", new JSONObject().put("code", code).put("message", message)).toString());
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return dflt;
        }
    }

    private static JSONObject ad(JSONObject all, int id) throws JSONException {
        JSONArray ads = all.getJSONArray("ads");
        for (int i = 0; i < ads.length(); i++) {
            if (ads.getJSONObject(i).getInt("id") == id) return ads.getJSONObject(i);
        }
        return null;
    }

    /** The ads listed on a page type (0 score wall, 1 recommend wall, 4 banner, 5 interstitial). */
    private static JSONArray adsFor(JSONObject all, int pageType) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray ads = all.getJSONArray("ads");
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            JSONArray pages = ad.getJSONArray("pages");
            for (int j = 0; j < pages.length(); j++) {
                if (pages.getInt(j) == pageType) out.put(ad);
            }
        }
        return out;
    }

    private static void handle(StubServer.Request req) throws IOException {
        String path = req.path.substring("/EScore_Service/".length());
        Map<String, String> p = req.params();
        try {
            JSONObject all = data();
            String uuid = p.get("uuid");
            synchronized (POINTS) {
                switch (path) {
                    case "visit/sdk_InitializeE.do": {
                        if (uuid == null || !POINTS.containsKey(uuid)) {
                            uuid = "yjf-" + NEXT_UUID.getAndIncrement();
                            POINTS.put(uuid, all.getInt("startPoints"));
                        }
                        ok(req, new JSONObject().put("uuid", uuid).put("sid", "s-" + uuid)
                                .put("scorewall", "vm1/scorewall.html").put("recommendwall", "vm1/recommendwall.html")
                                .put("scorewall_show", "1").put("recommendwall_show", "1").put("plaque_show", "1"));
                        return;
                    }
                    case "common/uuid_softlistE.do":
                    case "visit/uuid_actionlogE.do":
                        ok(req, new JSONObject());
                        return;
                    case "visit/page_adlistE.do": {
                        int pageType = num(p.get("page_type"), 0);
                        int size = Math.max(1, num(p.get("pageSize"), 10));
                        int page = Math.max(1, num(p.get("pageNo"), 1));
                        JSONArray ads = adsFor(all, pageType);
                        JSONArray list = new JSONArray();
                        for (int i = (page - 1) * size; i < Math.min(ads.length(), page * size); i++) {
                            JSONObject ad = new JSONObject(ads.getJSONObject(i).toString());
                            ad.remove("pages");
                            ad.remove("points");
                            ad.remove("detail");
                            list.put(ad.put("page_type", pageType));
                        }
                        if (list.length() == 0) {
                            error(req, 5002, "没有更多广告");
                            return;
                        }
                        ok(req, new JSONObject().put("adList", list).put("wallPage", new JSONObject()
                                .put("pageCount", (ads.length() + size - 1) / size).put("resultSize", ads.length())));
                        return;
                    }
                    case "visit/ad_detailsE.do": {
                        JSONObject ad = ad(all, num(p.get("adId"), -1));
                        if (ad == null || !ad.has("detail")) {
                            error(req, 4004, "广告不存在");
                        } else {
                            ok(req, new JSONObject().put("adDetail", ad.getJSONObject("detail")));
                        }
                        return;
                    }
                    default:
                        break;
                }
                if (path.startsWith("visit/uuid_")) {
                    Integer balance = uuid == null ? null : POINTS.get(uuid);
                    if (balance == null) {
                        error(req, 1001, "设备未注册");
                        return;
                    }
                    String unit = all.getString("unit");
                    if (path.equals("visit/uuid_getScoreE.do")) {
                        ok(req, new JSONObject().put("score", balance).put("unit", unit));
                        return;
                    }
                    if (path.equals("visit/uuid_consumeScoreE.do")) {
                        int spend = num(p.get("consumeScore"), -1);
                        if (spend < 0 || spend > balance) {
                            error(req, 3001, "积分不足");
                            return;
                        }
                        POINTS.put(uuid, balance - spend);
                        ok(req, new JSONObject().put("score", balance - spend).put("updateScore", spend).put("unit", unit));
                        return;
                    }
                    if (path.equals("visit/uuid_addScoreE.do")) {
                        JSONObject ad = ad(all, num(p.get("id"), -1));
                        if (ad == null) {
                            error(req, 4004, "广告不存在");
                        } else if (!REWARDED.add(uuid + "/" + ad.getInt("id"))) {
                            error(req, 2000, "重复激活");
                        } else {
                            int add = ad.getInt("points");
                            POINTS.put(uuid, balance + add);
                            ok(req, new JSONObject().put("score", balance + add).put("updateScore", add).put("unit", unit));
                        }
                        return;
                    }
                }
            }
            if (path.startsWith("vm1/") && path.endsWith("wall.html")) {
                wallPage(req, all, path.contains("recommend") ? 1 : 0);
            } else if (path.startsWith("vm1/")) {
                req.reply(200, "text/html; charset=utf-8", "<html><body><h3>" + path + "</h3></body></html>");
            } else if (path.startsWith("img/")) {
                req.reply(200, "image/png", StubServer.data("yi/ad.png"));
            } else if (path.startsWith("apps/")) {
                appFile(req, all, path.substring("apps/".length()));
            } else {
                req.reply(404, "text/plain", "no such endpoint: " + path);
            }
        } catch (JSONException e) {
            req.reply(500, "text/plain", e.toString());
        }
    }

    /** The wall page: the page type's ads, each with a button that calls the SDK's JS bridge. */
    private static void wallPage(StubServer.Request req, JSONObject all, int pageType) throws IOException, JSONException {
        StringBuilder rows = new StringBuilder();
        JSONArray ads = adsFor(all, pageType);
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            if (ad.getInt("ad_type") != 0) continue;
            rows.append(String.format("<div id=\"ad-%d\"><b>%s</b> +%d <button onclick=\"go('%s','%d','%s','%s',%d)\">下载</button></div>\n",
                    ad.getInt("id"), ad.getString("title"), ad.getInt("points"), ad.getString("resourceUrl"), ad.getInt("id"),
                    ad.getString("title"), ad.getString("packageName"), ad.getInt("resourceSize")));
        }
        String html = new String(StubServer.data("yi/wall.html"), StandardCharsets.UTF_8)
                .replace("{{TITLE}}", pageType == 0 ? "积分墙" : "推荐墙").replace("{{PAGE}}", String.valueOf(pageType))
                .replace("{{ADS}}", rows.toString());
        req.reply(200, "text/html; charset=utf-8", html);
    }

    /** An ad's app file: a stand-in package of the listed size. */
    private static void appFile(StubServer.Request req, JSONObject all, String name) throws IOException, JSONException {
        JSONArray ads = all.getJSONArray("ads");
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            if (ad.getString("fileName").equals(name) && !name.isEmpty()) {
                byte[] file = new byte[ad.getInt("resourceSize")];
                byte[] label = ("stand-in package " + ad.getString("packageName")).getBytes(StandardCharsets.UTF_8);
                System.arraycopy(label, 0, file, 0, Math.min(label.length, file.length));
                req.reply(200, "application/vnd.android.package-archive", file);
                return;
            }
        }
        req.reply(404, "text/plain", "no such file: " + name);
    }
}
