/*
 * Singleton entry point for querying, consuming and showing wall scores. When the device uuid is
 * non-empty, each call acts directly by starting a ScoreRequestTask thread or WallActivity. When
 * it is empty, it first runs YjfSDK.initInstance with a notifier that resumes the same action on
 * success and reports a fixed failure otherwise. getInstance must be called before showScoreWall,
 * since it sets the context and preferences that method reads.
 */
package cn.briroza.mdl.yi.scorewall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.briroza.mdl.yi.sdk.YjfSDK;
import cn.briroza.sdk.util.DeviceInfo;
import cn.briroza.detail.sdk.view.WallActivity;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

public class ScoreWallSDK extends Object
{
  public static ScoreWallSDK instance = null;
  Context context;
  private SharedPreferences sp;
  UpdateScordNotifier updateScordNotifier = null;

  private ScoreWallSDK()
  {
  }

  /**
   * Every call replaces the context and reloads the preferences from it.
   */
  public static ScoreWallSDK getInstance(Context context)
  {
    if (instance == null)
      instance = new ScoreWallSDK();
    instance.context = context;
    instance.sp = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
    return instance;
  }

  public void consumeScore(Context context, UpdateScordNotifier notifier, int consumeType){

	  if (DeviceInfo.getUuid(context) != null && !DeviceInfo.getUuid(context).equals(""))
	  new Thread(new ScoreRequestTask(this, notifier, context, false, consumeType)).start();
	  else{
		  try
		  {
		    // On this path the consumption starts later from ScoreConsumeNotifier; an exception
		    // during setup reports type 2, code 400.
		    YjfSDK.getInstance(context, new ScoreConsumeNotifier(this, notifier, context, consumeType)).initInstance("", "", "", "");
			return;
		  }
		  catch (Exception e)
		  {
		     if (notifier != null)
		    	  notifier.updateScoreFailed(2, 400, "消耗失败!");
		  }
	  }
  }

  public void getScore(Context context, UpdateScordNotifier notifier)
  {
    if ((DeviceInfo.getUuid(context) != null) && (!DeviceInfo.getUuid(context).equals("")))
      new Thread(new ScoreRequestTask(this, notifier, context, true, 0)).start();
    else
      try
      {
        YjfSDK.getInstance(context, new ScoreQueryNotifier(this, notifier, context)).initInstance("", "", "", "");
        return;
      }
      catch (Exception e)
      {
          if (notifier != null)
            notifier.updateScoreFailed(1, 400, "查询失败!");
      }
  }

  public void showScoreWall() {
	  
	/**
	 * 网络检测
	 */
	if (!DeviceInfo.isNetworkAvailable(this.context))
		Toast.makeText(this.context, "请检查您的网络！", 0).show();
	//有网络
	else {
		// The wall opens when scoreShow is set to something other than "0", or when uuid is empty
		// so setup can run; with "0" and a known uuid nothing happens. The page path comes from
		// the scoreUrl preference.
		String scoreShow = this.sp.getString("scoreShow", "0");
		//scoreShow不为空且不为"0"
		if (scoreShow != null && !scoreShow.equals("0") || DeviceInfo.getUuid(this.context).equals("")) {
			//设置积分墙地址
			String url = "http://sdk.adwall.example/EScore_Service/" + this.sp.getString("scoreUrl", "vm1/scorewall.html");
			//uuid不为空
			if (DeviceInfo.getUuid(this.context) != null
					&& !DeviceInfo.getUuid(this.context).equals("")) {
				//创建积分墙intent跳转
				Intent intent = new Intent(this.context,
						WallActivity.class);
				//intent传递参数：url、pageType
				intent.putExtra("url", url);
				// Page type 0 is used for the score wall; OpenWallNotifier passes 1.
				intent.putExtra("pageType", 0);
				this.context.startActivity(intent);
			}
			//uuid为空，初始化uuid等参数
			else {
				try {
					YjfSDK sdk = YjfSDK.getInstance(this.context,
							new ScoreWallOpener(this, url));
					sdk.initInstance("", "", "", "");
					return;
				} catch (Exception e) {
					if (this.updateScordNotifier != null)
						this.updateScordNotifier.updateScoreFailed(1, 400, "打开积分墙失败!");
	        	
	        	return;
				}
	        
			}
		}
	}  
  }
}
