/*
 * Stand-in for the coupon service (Thrift over HTTP at http://rpc-host.example/api/i_couponservice)
 * and for its coupon pictures (http://rpc-host.example/pic/...). It reads each call in the strict
 * binary protocol with libthrift and the app's own structs (cn.briletia.coupon3.rpc.independent),
 * checks the caller's PhoneInfo in the "Briletia-PI" header and answers from stubs/data/thrift:
 * the coupons, the shops nearest to the given point first, and the latest version compared with
 * the caller's. A call without a readable header gets a Thrift error instead of a result.
 */
package stubserver;

import cn.briletia.coupon3.rpc.independent.IIndependentCouponService;
import cn.briletia.coupon3.rpc.independent.IndCoupon;
import cn.briletia.coupon3.rpc.independent.PhoneInfo;
import cn.briletia.coupon3.rpc.independent.ShopId;
import cn.briletia.coupon3.rpc.independent.SubShop;
import cn.briletia.coupon3.rpc.independent.TimePeriod;
import cn.briletia.coupon3.rpc.independent.Version;

import org.apache.commons.codec.binary.Base64;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TMemoryInputTransport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

public final class ThriftRoutes {

    public static final String HOST = "rpc-host.example";
    public static final String HEADER_PI = "Briletia-PI";
    /** The most shops one getShops answers with. */
    static final int MAX_SHOPS = 20;

    private ThriftRoutes() {
    }

    static void register() {
        StubServer.route(HOST, "/api/i_couponservice", ThriftRoutes::call);
        StubServer.route(HOST, "/pic/", ThriftRoutes::picture);
    }

    /** /pic/<coupon>/big.png and small.png: the plain pictures in stubs/data/thrift/pic. */
    private static void picture(StubServer.Request req) throws IOException {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        File f = StubServer.dataFile("thrift/pic/" + name);
        if (!f.isFile()) {
            req.reply(404, "text/plain", "no picture " + req.path);
            return;
        }
        req.reply(200, "image/png", Files.readAllBytes(f.toPath()));
    }

    private static void call(StubServer.Request req) throws IOException {
        TBinaryProtocol iprot = new TBinaryProtocol(new TMemoryInputTransport(req.body), true, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TBinaryProtocol oprot = new TBinaryProtocol(new TIOStreamTransport(out), true, true);
        TMessage msg;
        try {
            msg = iprot.readMessageBegin();
        } catch (TException e) {
            req.reply(400, "text/plain", "not a Thrift call: " + e.getMessage());
            return;
        }
        try {
            TBase<?, ?> result;
            try {
                PhoneInfo pi = phoneInfo(req.header(HEADER_PI));
                if (pi == null) {
                    throw new TApplicationException(TApplicationException.INTERNAL_ERROR,
                            "missing or unreadable " + HEADER_PI + " header");
                }
                result = answer(msg.name, iprot, pi);
            } catch (TApplicationException e) {
                oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
                e.write(oprot);
                oprot.writeMessageEnd();
                req.reply(200, "application/x-thrift", out.toByteArray());
                return;
            }
            oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.REPLY, msg.seqid));
            result.write(oprot);
            oprot.writeMessageEnd();
        } catch (TException e) {
            req.reply(400, "text/plain", "unreadable call: " + e.getMessage());
            return;
        }
        req.reply(200, "application/x-thrift", out.toByteArray());
    }

    /** Base64 of the binary PhoneInfo, fully read, naming platform, app, device and version; else null. */
    static PhoneInfo phoneInfo(String header) {
        if (header == null || header.isEmpty() || !Base64.isBase64(header)) {
            return null;
        }
        try {
            TMemoryInputTransport in = new TMemoryInputTransport(Base64.decodeBase64(header));
            PhoneInfo pi = new PhoneInfo();
            pi.read(new TBinaryProtocol(in));
            if (in.getBytesRemainingInBuffer() != 0 || pi.getPlatform() == null || isEmpty(pi.getAppName())
                    || isEmpty(pi.getImei()) || isEmpty(pi.getVersion())) {
                return null;
            }
            return pi;
        } catch (TException | RuntimeException e) {
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static TBase<?, ?> answer(String method, TBinaryProtocol iprot, PhoneInfo pi) throws TException {
        try {
            if ("getCoupons".equals(method)) {
                IIndependentCouponService.getCoupons_args args = new IIndependentCouponService.getCoupons_args();
                args.read(iprot);
                iprot.readMessageEnd();
                return new IIndependentCouponService.getCoupons_result().setSuccess(coupons(args.getShopId()));
            } else if ("getShops".equals(method)) {
                IIndependentCouponService.getShops_args args = new IIndependentCouponService.getShops_args();
                args.read(iprot);
                iprot.readMessageEnd();
                return new IIndependentCouponService.getShops_result()
                        .setSuccess(shops(args.getLat(), args.getLng(), args.getShopId()));
            } else if ("getVersion".equals(method)) {
                new IIndependentCouponService.getVersion_args().read(iprot);
                iprot.readMessageEnd();
                return new IIndependentCouponService.getVersion_result().setSuccess(version(pi.getVersion()));
            }
        } catch (IOException e) {
            throw new TApplicationException(TApplicationException.INTERNAL_ERROR, "no data: " + e.getMessage());
        }
        TProtocolUtil.skip(iprot, TType.STRUCT);
        iprot.readMessageEnd();
        throw new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + method + "'");
    }

    /** The data file's lines without comments and blank lines, split at tabs. */
    private static List<String[]> rows(String name) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(StubServer.dataFile("thrift/" + name).toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    static List<IndCoupon> coupons(ShopId shopId) throws IOException {
        List<IndCoupon> list = new ArrayList<IndCoupon>();
        if (shopId != ShopId.KFC) {
            return list;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        day.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        for (String[] r : rows("coupons.txt")) {
            IndCoupon c = new IndCoupon();
            c.setId(Integer.parseInt(r[0]));
            c.setName(r[1]);
            c.setPrice(r[2]);
            c.setBig_pic_url("http://" + HOST + "/pic/" + r[3] + "/big.png");
            c.setSmall_pic_url("http://" + HOST + "/pic/" + r[3] + "/small.png");
            try {
                c.setExpire_time(day.parse(r[4] + " 23:59:59").getTime());
            } catch (java.text.ParseException e) {
                throw new IOException(e);
            }
            List<TimePeriod> periods = new ArrayList<TimePeriod>();
            for (String p : r[5].split(",")) {
                String[] ends = p.split("-");
                periods.add(new TimePeriod().setStart_time(ends[0]).setEnd_time(ends[1]));
            }
            c.setValid_time_periods(periods);
            c.setTags(new ArrayList<String>(Arrays.asList(r[6].split(","))));
            list.add(c);
        }
        return list;
    }

    static List<SubShop> shops(final double lat, final double lng, ShopId shopId) throws IOException {
        List<SubShop> list = new ArrayList<SubShop>();
        if (shopId != ShopId.KFC) {
            return list;
        }
        for (String[] r : rows("shops.txt")) {
            list.add(new SubShop().setName(r[0]).setAddress(r[1])
                    .setLatitude(Double.parseDouble(r[2])).setLongitude(Double.parseDouble(r[3])));
        }
        list.sort(Comparator.comparingDouble(s -> distance(lat, lng, s.getLatitude(), s.getLongitude())));
        return list.size() > MAX_SHOPS ? new ArrayList<SubShop>(list.subList(0, MAX_SHOPS)) : list;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The latest version; need_update is 1 when the caller's versionCode is lower (or unreadable). */
    static Version version(String callerVersion) throws IOException {
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(Files.newInputStream(StubServer.dataFile("thrift/version.properties").toPath()),
                StandardCharsets.UTF_8)) {
            p.load(r);
        }
        int latest = Integer.parseInt(p.getProperty("version_code").trim());
        int caller;
        try {
            caller = Integer.parseInt(callerVersion.trim());
        } catch (NumberFormatException e) {
            caller = 0;
        }
        return new Version().setNeed_update(caller < latest ? 1 : 0)
                .setUpdate_content(p.getProperty("update_content"))
                .setDownload_url(p.getProperty("download_url"));
    }
}
