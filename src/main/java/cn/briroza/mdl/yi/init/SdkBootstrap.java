package cn.briroza.mdl.yi.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import cn.briroza.mdl.yi.sdk.AdSelection;
import cn.briroza.mdl.yi.sdk.ad.DownloadThread;
import cn.briroza.sdk.util.DeviceInfo;
import cn.briroza.sdk.util.Logger2;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

import java.util.Hashtable;

/**
 * Initializes the SDK for the app.
 *
 */
public class SdkBootstrap {
	
	public static Hashtable<String, DownloadThread> configTable = new Hashtable<String, DownloadThread>();
	
	public static void recordAppClose() {
		try {
			InitEngine engine =	InitEngine.getInstance();
		    engine.stop();
		    AdSelection.adRunning = false;
		  } catch (Exception e) {
			  Logger2.error("[ERR]", "recordAppClose: " + e);
		  }
	   }
	

	private static void saveAppConfig(String app_id, String app_key, String devId, String channel, Context context) {
		 SharedPreferences sp =	context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0);
		    //save configs
			sp.edit().putString("APP_ID", app_id).commit();
			sp.edit().putString("APP_KEY", app_key).commit();
			sp.edit().putString("DEV_ID", devId).commit();
			sp.edit().putString("APP_CHANNEL", channel).commit();
			sp.edit().putString("IMSI", DeviceInfo.getImsi((TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE))).commit();
	}
	/**
		 * 初始化sdk
		 * 
		 * @param app_id
		 *            应用的唯一标识码
		 * @param app_key
		 *            应用的私钥
		 * @param dev_id
		 *            子帐号
		 * @param channel
		 *            渠道号
		 * @param context
		 *            游戏(app)的上下文
		 * @param notifier
		 *            初始化结果的回调
		 */
	public static void initSdk(String app_id, String app_key, String dev_id, String channel,
			Context context, UpdateScordNotifier notifier) {
			if (app_id != null && !app_id.equals("")) {
				saveAppConfig(app_id, app_key, dev_id, channel, context);
			}
			if (AdSelection.appId == null || AdSelection.appId.equals("")) {
				DeviceInfo.loadMetaData(context);
				configTable = new Hashtable();
			}
		new Thread(new InitTask(context, notifier)).start();
	}


}
