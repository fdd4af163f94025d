/*
 * Stand-in for the offer wall server of cn.briroza.mdl.wp (AppUtils.getServerUrl()):
 * the offers page of a user and channel, the apps it offers for download, and online config.
 * Data in stubs/data/wp.
 */
package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

final class WpRoutes {

    static final String HOST = "wall.offers.example";

    private WpRoutes() {
    }

    static void register() {
        StubServer.route(HOST, "/wp/offers", req -> {
            Map<String, String> p = req.params();
            String page = new String(StubServer.data("wp/offers.html"), StandardCharsets.UTF_8)
                    .replace("{user}", escape(p.getOrDefault("user_id", "")))
                    .replace("{channel}", escape(p.getOrDefault("channel", "")));
            req.reply(200, "text/html; charset=utf-8", page);
        });
        StubServer.route(HOST, "/wp/down", req -> {
            File app = StubServer.dataFile("wp/app-" + req.params().get("id") + ".apk");
            if (!app.isFile() || !app.getName().matches("app-\\d+\\.apk")) {
                req.reply(404, "text/plain", "no such app");
                return;
            }
            req.reply(200, "application/vnd.android.package-archive", StubServer.data("wp/" + app.getName()));
        });
        StubServer.route(HOST, "/wp/config", req -> {
            Properties config = new Properties();
            try (InputStreamReader in = new InputStreamReader(
                    new FileInputStream(StubServer.dataFile("wp/config.properties")), StandardCharsets.UTF_8)) {
                config.load(in);
            }
            String value = config.getProperty(String.valueOf(req.params().get("key")));
            req.reply(200, "text/xml; charset=utf-8", value == null ? "<Config/>"
                    : "<Config><Value>" + escape(value) + "</Value></Config>");
        });
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
