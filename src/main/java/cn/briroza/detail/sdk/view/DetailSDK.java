/*
 * Runs one ad's detail flow through a lazily created shared instance. initDetailInfo stores the
 * handler and ad, then starts a DetailFetchTask thread; detailFromServer requests and parses the
 * ad's details; gotoDetail opens a screen for the ad; and downloadAd hands the stored ad to
 * DownloadManager2. The handler and ad set by initDetailInfo are instance state that
 * detailFromServer and downloadAd read, so initDetailInfo must run first.
 */
package cn.briroza.detail.sdk.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.briroza.mdl.yi.init.SdkBootstrap;
import cn.briroza.mdl.yi.sdk.AdSelection;
import cn.briroza.mdl.yi.sdk.ad.DownloadManager2;
import cn.briroza.mdl.yi.sdk.image.HttpUtil;
import cn.briroza.mdl.yi.sdk.widget.DetailInfo;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;
import cn.briroza.sdk.util.AdDetailParser;
import cn.briroza.sdk.util.DeviceInfo;
import cn.briroza.sdk.util.Logger2;
import cn.briroza.sdk.util.Util;

import org.json.JSONObject;

public class DetailSDK {

	public static DetailSDK instance = null;
	Handler mHandler;
	DetailInfo info = new DetailInfo();
	private WallInfo wallInfo;
	private Context context;
	private Thread detailThread;
	private DetailSDK() {
		
	}
	
	/**
	 * Each call replaces the stored context, so downloadAd uses whichever context was passed most
	 * recently.
	 */
	public static DetailSDK getInstance(Context context) {
		if(instance == null){
			instance = new DetailSDK();
		}
		instance.setContext(context);
		return instance;
	}
	public DetailInfo getDetailInfo() {
		if(info != null) {
			return info;
		}
		return null;
	}
	public void initDetailInfo(Context context, WallInfo mWallInfo, Handler handler) {
		
		instance.mHandler = handler;
		instance.wallInfo = mWallInfo;
		
		detailThread = new Thread(new DetailFetchTask(this, context, mWallInfo));
		detailThread.start();
	}
	
	public void gotoDetail(Context context, Class<?> activityClass, WallInfo mWallInfo) {
		/**
		 * 0 普通detail，其他 导入web网页activity
		 */
		
		
		if(mWallInfo.ad_type == 0) {
			Intent intent = new Intent(context, activityClass);
			Bundle mBundle = new Bundle();
			mBundle.putParcelable("wallInfo", mWallInfo);
			intent.putExtras(mBundle);
			context.startActivity(intent);
		}else {
			// Non-zero types pass the ad through the static AdSelection.wallInfo instead of the
			// intent, because WebActivity reads that field in onCreate; it is set before
			// startActivity for that reason.
			AdSelection.wallInfo = mWallInfo;
			Intent intent = new Intent();
			intent.setClass(context, WebActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * A state of 2 is first reset to 0 and the ad's entry, keyed by its id as text, is removed
	 * from configTable, so it then passes the second check. State 2 therefore ends in handleClick
	 * just like 0 and 3, while any other state does nothing.
	 */
	public void downloadAd(){
		if (wallInfo != null && wallInfo.state==2) {
			wallInfo.state=0;
			SdkBootstrap.configTable.remove(String.valueOf(wallInfo.id));
		}
		if(wallInfo != null && (wallInfo.state==0 ||
				wallInfo.state==3)){
			DownloadManager2.getInstance(mHandler).handleClick(this.context,wallInfo);
		}
		
	}
	
	/**
	 * Returns null when the network is down, the request yields no bytes, a key is missing or the
	 * JSON fails to parse (getJSONObject throws into the catch), or status is not "ok". All of
	 * these except the last also send message 1 to mHandler.
	 */
	final DetailInfo detailFromServer(Context context, int wallinfo_id){
		DetailInfo mdetailInfo  = null;
		if(!DeviceInfo.isNetworkAvailable(context)){
	    	mHandler.sendEmptyMessage(1);
	    }else {
	    	
	    	byte[] bytes = null;
	    	bytes = HttpUtil.request(context, "https://sdk.adwall.example/EScore_Service/visit/ad_detailsE.do", 
	    				"sid=" + DeviceInfo.getSid(context) + "&uuid=" 
	    			+ DeviceInfo.getUuid(context) + "&adId=" + wallinfo_id 
	    			);
			
	    	if(bytes == null){
	    		mHandler.sendEmptyMessage(1);
				
	    	}else{
	    		try {
	    			JSONObject returnJson = Util.Bytes2Json(bytes);
	    			
					Logger2.debug("[SDK]",
							"detailFromServer returnJson: " + returnJson.toString());
					String status = returnJson.getString("status");
					JSONObject data = returnJson.getJSONObject("data");
					if(data != null) {
						if(status.equalsIgnoreCase("ok")){
							
								JSONObject adDetail = data.getJSONObject("adDetail");
								if(adDetail != null) {
									
									mdetailInfo = AdDetailParser.parse(adDetail);
								}
						}
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(1);
					Logger2.error("[ERR]",
							"detailFromServer: " + e);
				}
	    	}
	    	
	    }
		return mdetailInfo;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void onDestroy() {
		if(detailThread != null && detailThread.isAlive()){
			detailThread.interrupt();
		}
	
	}
}
