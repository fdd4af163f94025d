/*
 * Talks to the ad service over HTTP, using form-encoded request bodies built from the device's sid
 * and uuid. fetchDetail posts an ad id and turns the JSON reply into a DetailInfo through
 * AdDetailParser. logAction sends a user action record and ignores any reply. Both make no request
 * at all when DeviceInfo reports no network.
 */
package cn.briroza.mdl.yi.sdk.ad;

import android.content.Context;

import cn.briroza.mdl.yi.sdk.image.HttpUtil;
import cn.briroza.sdk.util.AdDetailParser;
import cn.briroza.sdk.util.DeviceInfo;
import cn.briroza.sdk.util.Logger2;
import cn.briroza.sdk.util.Util;
import cn.briroza.mdl.yi.sdk.widget.DetailInfo;

import org.json.JSONObject;

public class AdService {
 
   /**
    * Returns null when offline, when no bytes come back, or when status is not "ok" (compared
    * ignoring case). It also returns null when any lookup or parse throws, because the catch below
    * logs the failure and swallows it.
    */
   public static DetailInfo fetchDetail(Context context, int adId) {
   	DetailInfo detailInfo = null;
   	if (DeviceInfo.isNetworkAvailable(context)) {
         //请求页面内容
       String url = "http://sdk.service.example/EScore_Service/visit/ad_detailsE.do";
       String content = "sid="+DeviceInfo.getSid(context)+
       		        "&uuid="+DeviceInfo.getUuid(context)+
       		        "&adId=" + adId;
       byte[] datas = HttpUtil.requestBytes(context, url, content);
       if(datas!=null){            	
           try {					
               JSONObject returnJson = Util.Bytes2Json(datas);
               Logger2.debug("[SDK]","detailFromServer returnJson: " + returnJson.toString()); 
                          	
			   // org.json getString and getJSONObject throw when a key is missing, which lands in
			   // the catch and leaves the result null.
			   String status = returnJson.getString("status");
			   JSONObject data = returnJson.getJSONObject("data");
			   if(data!=null && status.equalsIgnoreCase("ok")) {							    	
			       JSONObject adDetail = data.getJSONObject("adDetail");
			       if(adDetail!=null) {						    	
			           detailInfo = AdDetailParser.parse(adDetail);	
			       }
			   }	                      
        } catch (Exception e) {
        	Logger2.error("[ERR]","detailFromServer: " + e); 
        }	
       }			
   } 

   return detailInfo;
 }
   
   
   /**
    * ids is appended as given, so a null becomes the text "null"; the result of the send is not
    * checked.
    */
   public static void logAction(final Context context,int action,int id,int pageType,int bannerTag,String ids) {		
	   if(DeviceInfo.isNetworkAvailable(context)) {
      	   String url = "http://sdk.service.example/EScore_Service/visit/uuid_actionlogE.do";
      	   String content = "uuid=" + DeviceInfo.getUuid(context) +
      			        "&sid=" + DeviceInfo.getSid(context) +
      	   		          "&ac=" + action +
      	   		          "&id=" + id +
      	   		 "&page_type=" + pageType+
      	   		 "&bannerTag=" + bannerTag +
      	   		       "&ids=" + ids+
      	   			 "&wifimac=" + DeviceInfo.getBssid(context);	
      		HttpUtil.send(context, url, content);
	 }
 }
}
