/*
 * Stand-in for the app's web pages at m.couponsite.example (help.php, web.php under
 * /coupon3.7/view/android/), which WebViewActivity and the offer-wall tab open, and for the terms
 * page at terms.example (term.php), which BonusActivity opens. A page may hand
 * its share content to the app through the initShareContent bridge. Data in stubs/data/web.
 */
package stubserver;

final class WebRoutes {

    private WebRoutes() {
    }

    static void register() {
        StubServer.Route pages = req -> {
            String page = req.path.substring(req.path.lastIndexOf('/') + 1).replace(".php", ".html");
            if (StubServer.dataFile("web/" + page).isFile()) {
                req.reply(200, "text/html; charset=utf-8", StubServer.data("web/" + page));
            } else {
                req.reply(404, "text/plain", "no page " + req.path);
            }
        };
        StubServer.route("m.couponsite.example", "/coupon3.7/view/android/", pages);
        StubServer.route("terms.example", "/coupon3.7/view/android/", pages);
    }
}
