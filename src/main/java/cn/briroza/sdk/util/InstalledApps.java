package cn.briroza.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.briroza.mdl.yi.sdk.db.AppDatabase;
import cn.briroza.mdl.yi.sdk.widget.AppInfo;

/**
 * 获取手机上安装的所有应用程序
 *
 */
public class InstalledApps {
	/** 已安装App转换为JSON字符串 **/
	public static String toJsonString(List list){
		JSONArray jArray = null;
		String json = null;
		try {
			if(list != null && list.size() > 0){
				jArray = new JSONArray();
				for(int i = 0; i < list.size(); i++){
					JSONObject items = new JSONObject();
					AppInfo appInfo = (AppInfo)list.get(i);
					items.put("appName", appInfo.appName);
					items.put("packageName", appInfo.packageName);
					jArray.put(items);
				}
				json = jArray.toString();
			}
		} catch (JSONException e) {
			Logger2.log("[ERR]", "NeedSaveInstalledApkToJson: " + e);
		}
		return json;
	}
	
	/**
	 * 获得新安装的程序
	 * @return List<AppInfo>
	 */
	public static List getNewInstalledApps(Context context){
		List all = getAllInstalledApps(context);
		List userInstalledApkList = new ArrayList();
		AppDatabase appDatabase = new AppDatabase(context);
		AppDatabase.database = appDatabase.getWritableDatabase();
		if(all != null && all.size() > 0){
			for(int i = 0; i < all.size(); i++){
				AppInfo app = (AppInfo)all.get(i);
				if(AppDatabase.needSave(appDatabase, app.appName, app.packageName)){
					userInstalledApkList.add(app);
				}
			}
		}
		AppDatabase.database.close();
		AppDatabase.database = null;
		appDatabase.close();
		return userInstalledApkList;
	}
	
	/**
	 * 获得所有已经安装的应用程序
	 * @param context 实例
	 * @return List<AppInfo> 
	 */
	private static List getAllInstalledApps(Context context){
		List list = new ArrayList();
		try {
			PackageManager pm = context.getPackageManager();
			List packages = getUserInstalledPackages(context);
			for(int i = 0; i < packages.size(); i++){
				AppInfo appInfo = new AppInfo();
				PackageInfo packageInfo = (PackageInfo)packages.get(i);
				appInfo.packageName = packageInfo.packageName;
				appInfo.versionName = packageInfo.versionName;
				appInfo.versionCode = packageInfo.versionCode;
				appInfo.appName = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
				list.add(appInfo);
			}
		} catch (Exception e) {
			Logger2.log("[ERR]", "getAllInstalledApkList: " + e);
		}
		return list;
	}
	/**
	 * 获取所有非系统应用包
	 */
	private static List getUserInstalledPackages(Context ctx) {
	    List list = new ArrayList();
		PackageManager pm = ctx.getPackageManager();
		List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
		for (int index = 0; index < installedPackages.size(); index++) {
			PackageInfo thisInfo = installedPackages.get(index);
			if ( (thisInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 
					|| thisInfo.packageName.equalsIgnoreCase(ctx.getPackageName())) {
				continue;// 忽略系统应用包
			} else {
				list.add(thisInfo);
			}
		}
		return list;
	}
	
}
