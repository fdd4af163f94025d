/*
 * Stand-in for the map service's reverse geocoder: answers the address of the known place nearest
 * the asked point (stubs/data/geo/places.tsv), however far; the radius bounds points of interest,
 * which the app does not ask for.
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

final class GeoRoutes {
    private GeoRoutes() {
    }

    static void register() {
        StubServer.route("restapi.amap.example", "/v3/geocode/regeo", GeoRoutes::regeo);
    }

    private static void regeo(StubServer.Request req) throws IOException {
        Map<String, String> p = req.params();
        String[] loc = p.getOrDefault("location", "").split(",");
        if (loc.length != 2) {
            req.reply(400, "application/json", "{\"info\":\"INVALID_PARAMS\"}");
            return;
        }
        double lng = Double.parseDouble(loc[0]), lat = Double.parseDouble(loc[1]);
        String best = null;
        double bestDist = Double.MAX_VALUE;
        for (String line : new String(StubServer.data("geo/places.tsv"), StandardCharsets.UTF_8).split("\n")) {
            if (line.startsWith("#") || line.trim().isEmpty()) continue;
            String[] f = line.split("\t");
            double d = distance(lat, lng, Double.parseDouble(f[0]), Double.parseDouble(f[1]));
            if (d < bestDist) {
                bestDist = d;
                best = f[2];
            }
        }
        JSONObject out = new JSONObject();
        try {
            if (best != null) out.put("formatted_address", best);
        } catch (Exception e) {
            throw new IOException(e);
        }
        req.reply(200, "application/json", out.toString());
    }

    /** Metres between two points. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
