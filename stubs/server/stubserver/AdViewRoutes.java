/*
 * Stand-in for the app.ad.view ad servers: api.adview.example (ads), res.adview.example (the ads'
 * files, zipped on the fly from stubs/data/adview/ad), stat.adview.example (reports) and
 * wall.adview.example (points). Points replies are "<json>|||<sig>", sig being the hex of the
 * RSA private-key encryption (stubs/data/adview/sign.key) of the SHA-1 hex of the json, which the
 * SDK's ResUtil checks with the public key. Each account's points (starting from
 * stubs/data/adview/points.properties) are kept in memory; a reduction past the balance or with a
 * nonce already used is refused.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;

public final class AdViewRoutes {

    /** While set, reports are answered 503 (the stat server is down). */
    public static volatile boolean failReports;
    /** While set, points replies carry a signature that does not match. */
    public static volatile boolean badSignature;

    private static final Map<String, Integer> POINTS = new HashMap<String, Integer>();
    private static final Set<String> NONCES = new HashSet<String>();

    private AdViewRoutes() {
    }

    static void register() throws IOException {
        Properties p = new Properties();
        try (FileReader r = new FileReader(StubServer.dataFile("adview/points.properties"))) {
            p.load(r);
        }
        for (String name : p.stringPropertyNames()) POINTS.put(name, Integer.parseInt(p.getProperty(name)));

        StubServer.route("api.adview.example", "/ad/get", req -> {
            String key = req.params().get("key");
            req.reply(200, "application/json", key == null || key.isEmpty()
                    ? "{\"success\":false,\"code\":100008}"
                    : "{\"success\":true,\"adid\":\"wall-1\",\"adtype\":2,"
                            + "\"res\":\"http://res.adview.example/ad/wall-1.zip\",\"page\":\"index.html\"}");
        });
        StubServer.route("res.adview.example", "/ad/", req -> {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bos)) {
                for (File f : StubServer.dataFile("adview/ad").listFiles()) {
                    zip.putNextEntry(new ZipEntry(f.getName()));
                    zip.write(java.nio.file.Files.readAllBytes(f.toPath()));
                    zip.closeEntry();
                }
            }
            req.reply(200, "application/zip", bos.toByteArray());
        });
        StubServer.route("stat.adview.example", "/report", req -> {
            if (failReports) req.reply(503, "text/plain", "down");
            else req.reply(200, "application/json", "{\"success\":true}");
        });
        StubServer.route("wall.adview.example", "/score/", req -> {
            Map<String, String> q = req.params();
            String nonce = q.getOrDefault("nonce", "");
            String account = q.getOrDefault("accountname", "");
            if (account.isEmpty()) account = q.getOrDefault("uid", "");
            String json;
            synchronized (POINTS) {
                int balance = POINTS.getOrDefault(account, 0);
                if (!NONCES.add(nonce)) {
                    json = refusal(nonce, 100041, "nonce already used");
                } else if (req.path.endsWith("/query")) {
                    json = "{\"success\":true,\"nonce\":\"" + nonce + "\",\"score\":" + balance + "}";
                } else {
                    int num = Integer.parseInt(q.getOrDefault("num", "0"));
                    if (num <= 0 || num > balance) {
                        json = refusal(nonce, 100045, "not enough points");
                    } else {
                        POINTS.put(account, balance - num);
                        json = "{\"success\":true,\"nonce\":\"" + nonce + "\",\"balance\":" + (balance - num) + "}";
                    }
                }
            }
            req.reply(200, "text/plain", json + "|||" + sign(badSignature ? json + " " : json));
        });
    }

    private static String refusal(String nonce, int code, String message) {
        return "{\"success\":false,\"nonce\":\"" + nonce + "\",\"code\":" + code + ",\"message\":\"" + message + "\"}";
    }

    private static String sign(String json) throws IOException {
        try {
            StringBuilder sha = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(json.getBytes(StandardCharsets.UTF_8))) {
                sha.append(String.format("%02x", b & 0xff));
            }
            String key = new String(StubServer.data("adview/sign.key"), StandardCharsets.US_ASCII).trim();
            PrivateKey pk = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pk);
            StringBuilder sig = new StringBuilder();
            for (byte b : cipher.doFinal(sha.toString().getBytes(StandardCharsets.UTF_8))) {
                sig.append(String.format("%02x", b & 0xff));
            }
            return sig.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
