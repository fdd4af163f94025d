/*
 * Stand-in for the server of the app the guide recommends (string local_recommend_app_url): serves
 * the app's package, whole or from a byte offset (Range: bytes=N-), as a resumable download.
 */
package stubserver;

import java.util.Arrays;

final class BravanexRoutes {

    private BravanexRoutes() {
    }

    static void register() {
        StubServer.route("apps.recommend.example", "/app/", req -> {
            byte[] apk = StubServer.data("bravanex/recommend.apk");
            String range = req.header("Range");
            if (range != null && range.matches("bytes=\\d+-")) {
                int from = Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), apk.length);
                req.exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
                req.reply(206, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, from, apk.length));
            } else {
                req.reply(200, "application/vnd.android.package-archive", apk);
            }
        });
    }
}
