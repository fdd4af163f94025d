/*
 * Builds Thrift clients for the coupon service over HTTP. Each getCouponService call creates a
 * fresh HttpClient with 20-second connect and read timeouts. It wraps that client in a Thrift HTTP
 * transport with a strict binary protocol and returns a new service client. On a mobile network
 * whose extra info names one of four listed access points, the system default proxy is set as the
 * route, so requests pass through it.
 */
package cn.briroza.kfc.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import cn.briletia.coupon3.rpc.independent.IIndependentCouponService;
import cn.briroza.kfc.util.Constants;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.THttpClient;

/**
 * ApachePB + THRIFT 网络请求管理
 */
public class RPCHelper implements Constants {

	private static final String SERVICE_COUPON = "http://rpc-host.example/api/i_couponservice"; // 优惠券

	private static final int CONNECTION_TIME_OUT = 20000; // 连接超时，20s
	private static final int SOCKET_TIME_OUT = 20000; // 读取超时，20s
	
	/**
	 * 524288 bytes; this caps how many bytes the protocol will read.
	 */
	private static final int MAX_READ_LENGTH = 512 * 1024; // 最大读取长度，512K
	
	private static HttpParams getHttpParameters(Context context) {
		HttpParams param = new BasicHttpParams();
	    HttpConnectionParams.setConnectionTimeout(param, CONNECTION_TIME_OUT);
	    HttpConnectionParams.setSoTimeout(param, SOCKET_TIME_OUT);
	    
	    // Proxy routing is applied only when isNetworkCmwap matches and a default proxy host is
	    // present.
	    if (isNetworkCmwap(context)) {
			String defHost = Proxy.getDefaultHost();
			int defPort = Proxy.getDefaultPort();
			if (param != null && defHost != null) {
				if (param.getParameter(ConnRoutePNames.DEFAULT_PROXY) == null) {
					HttpHost httpHost = new HttpHost(defHost, defPort, "http"); 
					param.setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
				}
			}
		}
		return param;
	}
	
	private static TProtocol getTProtocol(Context context, String url) throws TException {
		HttpParams param = getHttpParameters(context);
		HttpClient client = new DefaultHttpClient(param);
	    THttpClient transport = new THttpClient(url, client);
		transport.open();
	    // The two true flags turn on strict read and strict write, which require and send
	    // versioned message headers.
	    TBinaryProtocol protocol = new TBinaryProtocol(transport, true, true);
	    protocol.setReadLength(MAX_READ_LENGTH);
	    return protocol;
	}
	
	public static IIndependentCouponService.Client getCouponService(Context context) throws TException {
		return new IIndependentCouponService.Client(getTProtocol(context, SERVICE_COUPON));
	}

	@SuppressLint("DefaultLocale")
	private static boolean isNetworkCmwap(Context context) {
		// With no default proxy host, or on Wi-Fi, the method returns false without reading the
		// extra info.
		String defHost = Proxy.getDefaultHost();
		try {
			if (defHost != null) {
				if (!NetUtil.isNetworkWifi(context)) {
					ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo ni = cm.getActiveNetworkInfo();
					String extraInfo = (ni != null) ? ni.getExtraInfo() : null;
					if (extraInfo != null) {
						// Trimming and lower-casing lets a value such as " CMWAP " match the four
						// names.
						extraInfo = extraInfo.trim().toLowerCase();
						return (extraInfo.equals("cmwap") || extraInfo.equals("uniwap") || extraInfo.equals("ctnet")
								|| extraInfo.equals("ctwap"));
					}
				}
			}
		} catch (Exception e) {
			// Any failure while querying connectivity is treated as no match.
			return false;
		}
		return false;
	}

}
