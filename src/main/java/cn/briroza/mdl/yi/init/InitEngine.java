package cn.briroza.mdl.yi.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.briroza.sdk.util.InstalledApps;
import cn.briroza.sdk.util.Logger2;
import cn.briroza.mdl.yi.sdk.widget.MessageStrings;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

import java.util.List;

public class InitEngine {
	static private InitEngine instance = null;
	static private boolean receiverRegistered = false;
	private Context context;
	private boolean running;// whether the init loop keeps running
	private UpdateScordNotifier updateNotifier = null; 
	
	
	public BroadcastReceiver packageReceiver = new ConnectivityReceiver(this);// receives package installs
	
	private InitEngine() {
		   
		   
	}
	
	public static InitEngine getInstance() {
		if (instance == null) {
			instance = new InitEngine();
		}
		return instance;
	}
	
	private void runInitLoop() {	    
		   int retry = 1;
		   while (running) {
			   SdkInitializer initializer = SdkInitializer.getInstance();
			   initializer.setUpdateNotifier(updateNotifier);
			   try {
				   boolean success = initializer.initFromServer(context);
				   if (!success) {
					   if (--retry > 0) {
						   Thread.sleep(1000);
					   } else {
						   running = false;	
						   if (updateNotifier != null) {
							   updateNotifier.updateScoreFailed(0,404, MessageStrings.errorMessage);
						   }
					   } 
				   } else {
					   running = false;
					   List appList = InstalledApps.getNewInstalledApps(context);
						    	
					   String appString = InstalledApps.toJsonString(appList);
						    	//update appList
						    if (appString != null) {
						    	initializer.uploadSoftList(context, appList, appString);
						    } 
				   }
			} catch (Exception e) {
				Logger2.error("[ERR]", "initInitalize: " + e);
			}
			   
		   }
	}
	
	 public void registerReceiver2(Context context, UpdateScordNotifier notifier) {
		  try {
			    this.context = context;
			    this.updateNotifier = notifier;
			 	if (!receiverRegistered) {
		    	IntentFilter filter = new IntentFilter();
				filter.addAction("android.intent.action.PACKAGE_ADDED");// 安装
				filter.addDataScheme("package");
		    	context.getApplicationContext().registerReceiver(packageReceiver, filter);
		    	receiverRegistered = true;
		 	 	}
		 	 
		  } catch (Exception e) {
		  	Logger2.error("[ERR]", "initRecevier: " + e);
		  }
	   }
	 
	 public void start() {
		 this.running = true;
		 runInitLoop();
	 }
	 
	 public void stop() {
		  try {
			  	instance = null;
			  	running = false;
		  } catch (Exception e) {
		  	Logger2.error("[ERR]", "stopEngine: " + e.getMessage());
		  }	  
	 }
	 
	public boolean isCmwapNetwork() {
		if (context != null) {
			  NetworkInfo netInfo = ( (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE ) ).getActiveNetworkInfo();
			  	if (netInfo != null && netInfo.getTypeName().equalsIgnoreCase("MOBILE") && netInfo.getExtraInfo() != null
			  			&& (netInfo.getExtraInfo().contains("cmwap") || netInfo.getExtraInfo().contains("CMWAP"))) {
				  		return true;
			  		} else {
				  		return false;
			  		}
		} else {
			return false;
		}
	  }
}
