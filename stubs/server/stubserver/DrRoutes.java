/*
 * Stand-in for the servers that a DR space's scripts name with absolute URLs (http actions, app
 * downloads, images), on the placeholder host dr.adspace.example. The engine's own server base
 * stays hidden and is not served here. Data in stubs/data/dr.
 */
package stubserver;

final class DrRoutes {
    static final String HOST = "dr.adspace.example";

    private DrRoutes() {
    }

    static void register() {
        // an http action's JSON reply
        StubServer.route(HOST, "/api/task.json", req -> req.reply(200, "application/json", StubServer.data("dr/task.json")));
        // an app file to download
        StubServer.route(HOST, "/apk/", req -> req.reply(200, "application/vnd.android.package-archive", StubServer.data("dr/demo.apk")));
        // images, with Last-Modified (the engine sends it back as If-Modified-Since)
        StubServer.route(HOST, "/img/", req -> {
            req.exchange.getResponseHeaders().set("Last-Modified", "Mon, 01 Jan 2024 00:00:00 GMT");
            req.reply(200, "image/png", StubServer.data("dr/banner.png"));
        });
    }
}
