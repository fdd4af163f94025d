/*
 * Builds signed query URLs for the server endpoints and carries the URL, timeout and reload flag
 * of a single request. Most builders join the common parameters (ids from DownloadConfig plus
 * DeviceInfo.collectDeviceInfo), sign the result with SignatureUtil.sign, append it as checksum,
 * and prefix a root from decodeString and an endpoint path. appid and uid come from parseIdToLong,
 * which unpacks the 16-hex-character id stored by setIds into one 64-bit value: the high 32 bits
 * are the uid and the low 32 bits the appid. Until setIds stores a 16-character id, both read as
 * 0. buildCollectionUrl adds no checksum.
 */
package cn.briletia.coupon.dr.request;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.briletia.coupon.dr.config.DownloadConfig;
import cn.briletia.coupon.dr.device.DeviceInfo;
import cn.briletia.coupon.dr.util.SignatureUtil;

import java.util.List;

/**
 * 服务器接口地址的拼接，以及单个请求的参数
 */
public class ApiRequest {
	private String url;
	private int timeout;
	private boolean reload;
	private List extras;
	/**
	 * Leaves url null and timeout 0.
	 */
	public ApiRequest(){
 
	}
	/**
	 * Default timeout 20000, the same value requestDefault passes.
	 */
	public ApiRequest(String url){
		this.url = url;
		this.timeout = 20000;
	}
	public ApiRequest(String url,int timeout){
		this(url);
		this.timeout = timeout;
	}
	private ApiRequest(String url ,List extras){
		this(url);
		this.setExtras(extras);
	}
	private ApiRequest(String url ,List extras,int timeout){
		this(url,timeout);
		this.setExtras(extras);
	}
	public ApiRequest(String url ,boolean reload){
		this(url);
		this.setReload(reload);
	}
	private ApiRequest(String url ,boolean reload,int timeout){
		this(url,timeout);
		this.setReload(reload);
	}
	// 每两个字母各表示4位，拼成一个字节后异或127得到一个字符
	public static String decodeString(String code){
		String str ="";
		int len = code.length();
		int i=0;
		while(i<len){
			// The first letter fills the high nibble; letters A to P keep each nibble within
			// 0..15.
			int k = 16*(code.charAt(i)-'A');
			int n= code.charAt(i+1)-'A';
			char c = (char)((k|n)^127); 
			str +=c;
			i+=2;
		}
		return str;
	}
 
	public static String getPlaceholder(){
	    return "";
	}

	/**
	 * 按名称获取参数值
	 */
	public static String getParam(String type){
		if("appid".equals(type)){
			return getAppId();
		}else if("uid".equals(type)){
			return getUid();
		}else if("appuserid".equals(type)){
			return DownloadConfig.lastError;
		}
		return null;
	}
	/**
	 * Takes bits 32..63; for id 0x0000000100000002 the uid is 1 and getAppId gives 2.
	 */
	public static String getUid(){
		long id = parseIdToLong();
		long uid = (id >> 32) & 0xFFFFFFFFL;
		return "" + uid;
	}
	public static String getAppId(){
		long id = parseIdToLong();
		long uid = id& 0xFFFFFFFFL;
		return "" + uid;
	}
	/**
	 * 解析id串为64位id
	 * @return
	 */
	public static long parseIdToLong(){
		short[] c = new short[8];
		if(DownloadConfig.lastResult.length() !=16){
			return 0 ;
		}
		for(int i=0;i<16;i+=2){
			String l = DownloadConfig.lastResult.substring(i,i+2);
			short num = Short.parseShort(l,16);
			c[i/2] = num;
		}
		short[] key = new short[8];
		for(int i=0;i<16;i+=2){
			key[i/2] = 0;
		}
		short[] d = new short[8];
		int[] index =new int[8];
		// Input byte i is XORed with key[i] and moved to position index[i], so the second byte of
		// the input (c[1]) becomes d[0].
		index[0]=5;
		index[1]=0;
		index[2]=7;
		index[3]=2;
		index[4]=6;
		index[5]=1;
		index[6]=4;
		index[7]=3;
		for(int i=0;i<8;i++){
			d[index[i]] = (short)(c[i] ^ key[i]);
		}
		long id = 0;
		for(int i=0;i<8;i++){
			// d[7] becomes the lowest byte and d[0] the highest, so d is read big-endian; += acts
			// as OR while each d stays in 0..255.
			id += (long)d[7-i] << (8*i);
		}
		return id;
	}

	/**
	 * 获取回调接口地址
	 */
	public static String buildCallbackUrl(String url,Context context){
		StringBuilder sb = new StringBuilder("");
		sb.append(url).append("&").append(buildCommonParams(context));
		String temp = sb.toString();
		// The checksum covers only the text built so far, so any parameter added after this line
		// is not signed.
		String sign = SignatureUtil.sign(temp);
		sb.append("&checksum=").append(sign);
		return decodeString("") + "/sdk/callback.do?" + sb.toString();
	}
	/**
	 * 获取积分接口地址
	 */
	public static String buildScoreUrl(Context context){
		StringBuilder sb = new StringBuilder("");
		sb.append(buildCommonParams(context));
		String temp = sb.toString();
		String sign = SignatureUtil.sign(temp);
		sb.append("&checksum=").append(sign);
		return decodeString("") + "/sdk/score.do?" + sb.toString();
	}
	/**
	 * 带数值的积分接口地址
	 */
	public static String buildAddScoreUrl(int addNumber,Context context){
		StringBuilder sb = new StringBuilder("");
		sb.append(addNumber).append("&").append(buildCommonParams(context));
		String temp = sb.toString();
		String sign = SignatureUtil.sign(temp);
		sb.append("&checksum=").append(sign);
		return decodeString("") + "/sdk/score.do?" + sb.toString();
	}
	/**
	 * 获取空间接口地址，数值直接拼在基本参数之后
	 */
	public static String buildSpaceUrl(int spaceId,Context context){
		String root = decodeString("");
		StringBuilder sb = new StringBuilder(buildCommonParams(context));
		sb.append(spaceId);
		String temp = sb.toString();
		String sign = SignatureUtil.sign(temp);
		sb.append("&checksum=").append(sign);
		return root + "/deep/space.do?" + sb.toString();
	}
	/**
	 * 获取收集接口地址
	 */
	public static String buildCollectionUrl(Context context,int state,String bundleId){
		// mac and idfa are added without URL encoding, and this URL has no checksum.
		String mac = DeviceInfo.getInfoValue("mac", context);
		String idfa = DeviceInfo.getInfoValue("idfa", context);
		return decodeString("") + "/collection/index.do?mac=" + mac + "&idfa=" + idfa
				+ "&state=" + state + "&bundleid=" + bundleId;
	}
	
	/**
	 * 获取检查回调接口结果地址
	 */
	public static String buildCallbackCheckUrl(Context context){
		StringBuilder sb = new StringBuilder("");
		sb.append(buildCommonParams(context));
		String temp = sb.toString();
		String sign = SignatureUtil.sign(temp);
		sb.append("&checksum=").append(sign);
		return decodeString("") + "/sdk/callbackcheck.do?" + sb.toString();
	}
	public static String buildSpecialUrl(Context context){
		StringBuilder sb = new StringBuilder("");
		sb.append(buildCommonParams(context));
		String temp = sb.toString();
		String sign = SignatureUtil.sign(temp);
		sb.append("&checksum=").append(sign);
		return decodeString("") + "/sdk/special.do?" + sb.toString();
	}
	
	public static String getRawId(){
		return DownloadConfig.lastResult;
	}
	/**
	 * 设置id
	 */
	public static void setIds(String id,String appid){
		DownloadConfig.lastResult = id;
		DownloadConfig.lastError = appid;
	}
	/**
	 * 构建基本参数
	 */
	public static String buildCommonParams(Context context) {
		return new StringBuilder().append(getBaseParams()).append("&")
				.append(DeviceInfo.collectDeviceInfo(context)).toString();
	}
	public static String getBaseParams(){
		return "appid="+getAppId()+"&uid="+getUid()+"&appuserid="+DownloadConfig.lastError;
	}
	/**
	 * 获取应用key
	 */
	public static String getAppKey(Context context) {
		String appKey = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			appKey = applicationInfo.metaData == null ? null : applicationInfo.metaData.getString("DR_APPKEY");
			if (appKey == null)
				appKey = "";
		} catch (PackageManager.NameNotFoundException e) {
		}
		return appKey;
	}
 	public final String getUrl() {
		return url;
	}
	private void setUrl(String url) {
		this.url = url;
	}
	public final int getTimeout(){
		return timeout;
	}

	private void setTimeout(int timeout){
		this.timeout = timeout;
	}
	public final List getExtras() {
		return extras;
	}
	private void setExtras(List extras) {
		this.extras = extras;
	}
	public final boolean isReload() {
		return reload;
	}
	private void setReload(boolean reload) {
		this.reload = reload;
	}
}
