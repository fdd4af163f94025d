package cn.briroza.mdl.yi.init;

import android.content.Context;
import android.content.SharedPreferences;

import cn.briroza.mdl.yi.sdk.db.AppDatabase;
import cn.briroza.mdl.yi.sdk.image.HttpUtil;
import cn.briroza.sdk.util.DeviceInfo;
import cn.briroza.sdk.util.Logger2;
import cn.briroza.sdk.util.Util;
import cn.briroza.mdl.yi.sdk.widget.AppInfo;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class SdkInitializer {
	
	private static SdkInitializer instance = null;
	private UpdateScordNotifier updateNotifier = null; 
    
	private SdkInitializer() {
		
	}
	
	public static SdkInitializer getInstance() {
		if (instance == null) {
			instance = new SdkInitializer();
		}
		return instance;
	}
	
	/**
	 * Uploads the app list and, once the server accepts it, stores the given apps locally.
	 */
	public void uploadSoftList(Context ctx, List deltaList, String appList) {
		if (!DeviceInfo.isNetworkAvailable(ctx)) {
			return;
		}
		String requestParams = "uuid=" + DeviceInfo.getUuid(ctx) + "&softList=" + appList;
		byte[] data = HttpUtil.post(ctx, "http://sdk.adservice.example/EScore_Service/common/uuid_softlistE.do", requestParams);
		try {
			if (data == null) {
				return;
			}
			JSONObject json = Util.Bytes2Json(data);
			if (json.getString("status").equalsIgnoreCase("ok")) {
				AppDatabase dbHelper = new AppDatabase(ctx);
        		AppDatabase.database = dbHelper.getWritableDatabase();
				for (int i = 0; i < deltaList.size(); i++) {
					AppInfo info = (AppInfo) deltaList.get(i);
					AppDatabase.insert(dbHelper, info.packageName, info.appName);
				}
				AppDatabase.database.close();
				AppDatabase.database = null;
				dbHelper.close();
				
			}
		} catch (Exception e) {
			Logger2.error("[ERR]", "softListFromServer: "+e);
		}		
		
	}
	
	public void setUpdateNotifier(UpdateScordNotifier notifier) {
		this.updateNotifier = notifier;
	}
	
	/**
	 * Initializes the device at the server at most once a day.
	 */
	public boolean initFromServer(Context context) {
		if (!DeviceInfo.isNetworkAvailable(context)) {
			return false;
		}
		SharedPreferences sp = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0);
    	String yjfData = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    	String shouldInit = sp.getString("YJF_DATA", "");
    	String uuid = sp.getString("uuid", "");
    	if (uuid.equals("")) {
    		sp.edit().putString("YJF_DATA", yjfData).commit();
    	} else if (shouldInit.equals(yjfData)) {
    		if (updateNotifier != null) {
				updateNotifier.updateScoreSuccess(0,0, 0, null);				
				}
    		return true;
    	} else {
    		sp.edit().putString("YJF_DATA", yjfData).commit();
    	}
		String param  = DeviceInfo.buildDeviceParams(context) + "&sid=" + DeviceInfo.getSid(context) 
		+ "&mac=" + DeviceInfo.getMacAddress2(context) 
		+ "&coop_info=" 
		+ "&wifimac=" + DeviceInfo.getBssid(context);
		byte[] data = HttpUtil.get(context, "http://sdk.adservice.example/EScore_Service/visit/sdk_InitializeE.do", param);
		boolean result = false;
		if (data != null) {
			try {
				JSONObject json = Util.Bytes2Json(data);
				String status = json.getString("status");
				JSONObject paramJson = json.getJSONObject("data");
				if(paramJson != null){
					if (status.equalsIgnoreCase("ok")) {
						String uuid_server = paramJson.getString("uuid");
						String sid = paramJson.getString("sid");
						
						String scoreUrl = paramJson.getString("scorewall");
						String recoUrl = paramJson.getString("recommendwall");
						String scoreShow = paramJson.getString("scorewall_show");
						String recoShow = paramJson.getString("recommendwall_show");
						String plaqueShow = paramJson.getString("plaque_show");
						
						sp.edit().putString("scoreUrl", scoreUrl).commit();
						sp.edit().putString("recoUrl", recoUrl).commit();
						sp.edit().putString("scoreShow", scoreShow).commit();
						sp.edit().putString("recoShow", recoShow).commit();
						sp.edit().putString("plaqueShow", plaqueShow).commit();
						
						String uuid_local = DeviceInfo.getUuid(context);
						
						//只在本地uuid为空时保存服务器返回的uuid和sid
						if (uuid_local == null || uuid_local.equals("")) {
							sp.edit().putString("uuid", uuid_server).commit();
							sp.edit().putString("sid", sid).commit();
						}
						
						if (updateNotifier != null) {
							updateNotifier.updateScoreSuccess(0,0, 0, null);				
							}
						return true;
					}
				}
			} catch (Exception e) {
				Logger2.error("[ERR]","initializeFromServer: ", e.fillInStackTrace());
			}
		}
		return result;
	}
}
