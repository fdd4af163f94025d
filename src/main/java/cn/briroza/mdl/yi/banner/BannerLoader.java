package cn.briroza.mdl.yi.banner;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.briroza.mdl.yi.init.SdkBootstrap;
import cn.briroza.mdl.yi.sdk.AdSelection;
import cn.briroza.mdl.yi.sdk.ad.DownloadThread;
import cn.briroza.mdl.yi.sdk.image.HttpUtil;
import cn.briroza.sdk.util.AnimationSets;
import cn.briroza.sdk.util.CacheDirUtil;
import cn.briroza.sdk.util.DeviceInfo;
import cn.briroza.sdk.util.Logger2;
import cn.briroza.sdk.util.PackageUtil2;
import cn.briroza.sdk.util.ResourceUtil;
import cn.briroza.sdk.util.Util;
import cn.briroza.detail.sdk.view.BannerView;
import cn.briroza.mdl.yi.sdk.widget.GeneralInfo;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerLoader {
	private static int animIndex = 0;
	private static List inAnimations;
	private static List outAnimations;
	private static Boolean isInstalled = false;
	
	private static int bannerHeight = 0;
	static  ImageView maskView = null;
	static  ImageView buttonView = null;
	static int refreshInterval = 5;
	private static String topActivityName = "";
	
	public static int threadCounter = 1;
	static UpdateScordNotifier notifier = null;
	
	public static BannerView createBannerView(Context context) {	
		 if (DeviceInfo.getScale(context) == 0f) {
			    DisplayMetrics metrics = new DisplayMetrics();     
			    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			    wm.getDefaultDisplay().getMetrics(metrics);
			    DeviceInfo.density = metrics.density;
			}
		   bannerHeight = 50;//标准的banner的高度
		    final ImageView imageView = new ImageView(context);
		    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
		    		DeviceInfo.dipToPx(context, bannerHeight));
		    imageView.setLayoutParams(imageParams);
		    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		    //add bannerView
		    final BannerView bannerView = new BannerView(context);
		    bannerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
		    		DeviceInfo.dipToPx(context, bannerHeight)));
	    	bannerView.addView(imageView);
	    	// remember the activity that shows the banner
			refreshTopActivity(context);
	    	return bannerView;
	}
	
	private static WallInfo parseWallInfo(JSONObject json, int pageType) {
		    WallInfo info = null;
			try {
				info = new WallInfo();
				info.id = json.getInt("id");   
				info.ownerId = json.getInt("adv_id");   
				info.resourceSize = (int)json.getInt("resourceSize");
				info.title = json.getString("title");   
				info.resourceUrl = json.getString("resourceUrl");    			
				info.fileName = json.getString("fileName");   
				info.packageName = json.getString("packageName");    			
				info.page_type = json.getInt("page_type");    			
				info.interval = json.getInt("interval");   
				info.adimage_url = json.getString("adimage_url");   
				info.adimage_width = json.getInt("adimage_width");    			
				info.adimage_height = json.getInt("adimage_height");    			
				info.ad_url = json.getString("ad_url");    			
				info.ad_type = json.getInt("ad_type");
				JSONObject	general = json.getJSONObject("general");
				info.generalInfo =  new GeneralInfo();
				
				info.generalInfo.wall_icon_Url = general.getString("wall_icon_Url");
				info.generalInfo.wall_left_first = general.getString("wall_left_first");
				info.generalInfo.wall_left_second = general.getString("wall_left_second");
				info.generalInfo.wall_left_third = general.getString("wall_left_third");
				info.generalInfo.wall_right = general.getString("wall_right");
				info.generalInfo.wall_desc = general.getString("wall_desc");
			} catch (Exception e) {
				info = null;
				Logger2.error("[ERR]", "json2WallInfo: "+e);
			}
		return info;
	}
	
	
	public static List fetchAdList(Context context, int id, int pageType, int imgType) {
		  List list = null;
		  if (!DeviceInfo.isNetworkAvailable(context)) {
			  return null;
		  }
		  String params = "sid=" + DeviceInfo.getSid(context) 
					+"&uuid=" +DeviceInfo.getUuid(context) +"&pageNo=" + id +"&pageSize=10"+"&page_type=" + pageType + "&image_type="+ imgType;			
			byte[] data =  HttpUtil.get(context, "http://sdk.adservice.example/EScore_Service/visit/page_adlistE.do", params);
			if (data == null) {
				return null;
			}
			try {
				JSONObject json = Util.Bytes2Json(data);
				Logger2.info("[SDK]", "adListFromServer returnJson: " + json.toString());
				String status = json.getString("status");
				JSONObject dataJson = json.getJSONObject("data");
				if (dataJson == null) {
					return null;
				}
				if (status.equalsIgnoreCase("ok")) {
					list = new ArrayList();
					JSONArray jsonArray = dataJson.getJSONArray("adList");
					if (jsonArray == null || jsonArray.length() <= 0) {
						return null;
					}
					
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						WallInfo wallInfo = parseWallInfo(obj, pageType);
						if ( wallInfo == null) {
							continue;
						}
						if (PackageUtil2.isPackageInstalled(context, wallInfo.packageName)) {
							wallInfo.state = 3;
						}
		
						if (wallInfo.state == 0) {//still waiting to download
							
							DownloadThread dlThread = (DownloadThread)SdkBootstrap.configTable.get(String.valueOf(wallInfo.id));
							if (dlThread != null) {
								wallInfo.state = dlThread.info.state;
							}
						}
						list.add(wallInfo);
					}
				} else if (status.equalsIgnoreCase("error")) {
					JSONObject errJson = dataJson;
					String code = errJson.getString("code");
					String message = errJson.getString("message");	
				}
			} catch (Exception e) {
				Logger2.error("[ERR]", "adListFromServer: "+e);	
				list = null;
			}
		  return list;
	  }

		/**
		 * dynamic load ads
		 * 
		 * @param context
		 */
		public static void loadBanner(Context context, BannerView bannerView, int animType,UpdateScordNotifier updateScordNotifier) {
			//set up the notifier
			notifier = updateScordNotifier;
			AdSelection.adRunning = true;
			AnimationSets sets = new AnimationSets(context);
			inAnimations = sets.getInAnimations();
			outAnimations = sets.getOutAnimations();

			//重置刷新时间为5s
			refreshInterval = 5;
			
			Thread task=new Thread(new BannerTask2(context, bannerView, animType));
			task.setName((threadCounter++)+"BannerModel");
			task.start();
		}
		
		
		
		public static void refreshTopActivity(Context context) {
			ActivityManager  m = (ActivityManager)context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
	        List<ActivityManager.RunningTaskInfo>  tasks= m.getRunningTasks(1);
	        String componentNameString = null;
	        if (tasks != null && !tasks.isEmpty()) {
	        	componentNameString = tasks.get(0).topActivity.toString();
	        }
			if (componentNameString != null && topActivityName.equals("")) {
				SharedPreferences sp = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0);
				String currentCMDName = sp.getString("cmdName", "");
				if ("".equals(currentCMDName)) {
					topActivityName = componentNameString;
					sp.edit().putString("cmdName", topActivityName).commit();
				} else {
					topActivityName = currentCMDName;
				}
			}
		}
		
		static void showAd(final Context context, final BannerView bannerView, int animType) {
 	 				if (!DeviceInfo.isNetworkAvailable(context)) {
 	 					if (notifier != null) {
 	 						notifier.updateScoreFailed(4, 400, "网络异常!");
 	 					}
 	 					return;

 	 				}
 	 				final List wallInfoList = fetchAdList(context, -1, 4, 0);
 	 			if (wallInfoList == null || wallInfoList.size() <= 0) {
 	 					if (notifier != null) {
 	 						notifier.updateScoreFailed(4, 400, "获取数据失败!");
 	 					}
 	 					return;
 	 				}
					
 	 				WallInfo wallInfo = (WallInfo) wallInfoList.get(0);
 	 				isInstalled = PackageUtil2.isPackageInstalled(context, wallInfo.packageName);
 	 				Drawable drawable = CacheDirUtil.loadDrawable(context, wallInfo.adimage_url, null);
 	 				if (drawable != null) {
 	 				    RelativeLayout backView = new RelativeLayout(context);
 	 				    backView.setLayoutParams(new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
 	 					buttonView = new ImageView(context);
 	 					RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(DeviceInfo.dipToPx(context, 122.0F), DeviceInfo.dipToPx(context, 50.0F));
 	 				    buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
 	 				    buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
 	 				    buttonView.setLayoutParams(buttonParams);
 	 				    buttonView.setScaleType(ImageView.ScaleType.FIT_XY);
 	 				    buttonView.setVisibility(View.GONE);
 	 				    if (isInstalled) {
	 	 				    buttonView.setImageDrawable(ResourceUtil.getDrawable("openbutton.png", context));
	 	 				}
 	 				  else {
	 	 				buttonView.setImageDrawable(ResourceUtil.getDrawable("downbutton.png", context));
 				      }
 	 				    buttonView.setPadding(0, 0, 4, 0);
 	 					ImageView imageView = new ImageView(context);
 	 				    imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DeviceInfo.dipToPx(context, 50.0F)));
 	 				imageView.setScaleType(ImageView.ScaleType.FIT_XY); 
 	 				imageView.setImageDrawable(drawable);
 	 				   
 	 				maskView = createMaskView(context);
 	 				    backView.addView(imageView, 0);
	 					buttonView.setOnClickListener(new WallDownloadClickListener(wallInfo, context));
	 					imageView.setOnClickListener(new BannerItemClickListener(wallInfo, context, backView));
 	 					if (animIndex < inAnimations.size()) {
 	 				    	bannerView.setInAnimation((Animation)inAnimations.get(animIndex));
 	 				    	bannerView.setOutAnimation((Animation)outAnimations.get(animIndex));
 	 				    	((Activity)context).runOnUiThread(new BannerViewUpdateTask(bannerView, backView));
 	 	 				    animIndex++;
 	 				    } else {
 	 				    	animIndex = 0;
 	 				    	bannerView.setInAnimation((Animation)inAnimations.get(animIndex));
 	 				    	bannerView.setOutAnimation((Animation)outAnimations.get(animIndex));
 	 				    	((Activity)context).runOnUiThread(new BannerViewUpdateTaskCopy(bannerView, backView));
 	 				    }
 	 				   refreshInterval = wallInfo.interval;
 	 				   if (notifier != null) {
 	 					   notifier.updateScoreSuccess(4, 0, 0,"banner加载成功!");
 	 				   }
 	 				 //report impression
 	 				 Thread thread = new Thread(new ImpressionReportTask(context, wallInfo));
 	 				 thread.start();
 	 				} else {
 	 					if (notifier != null) {
				 	    	notifier.updateScoreFailed(4, 400, "获取图片失败!");
				 	    }
 	 				}
	}
		
		public static boolean isTopActivityMatch(Context context) {
			ActivityManager  m = (ActivityManager)context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
	        List<ActivityManager.RunningTaskInfo>  tasks= m.getRunningTasks(1);
	        String componentNameString = null;
	        if (tasks != null && !tasks.isEmpty()) {
	        	componentNameString = tasks.get(0).topActivity.toString();
	        }
			if (componentNameString != null) {
					if (topActivityName.equals("")) {
						SharedPreferences sp = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0);
						topActivityName = sp.getString("cmdName", "");	
					}
					return componentNameString.equals(topActivityName);
			}
			return false;
		}
		private static ImageView createMaskView(Context context) {
			 	ImageView maskView = new ImageView(context);
			 	maskView.setLayoutParams(new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DeviceInfo.dipToPx(context, 50.0F)));
			 	maskView.setScaleType(ImageView.ScaleType.FIT_XY);
			 	 maskView.setBackgroundColor(Color.rgb(59, 62, 71));
				 maskView.getBackground().setAlpha(150);
				 return maskView;
			
		}
}
