/*
 * Opens the recommend wall page and shows a daily badge on a caller's view. Both open methods
 * check the network and then the stored recoShow flag, and build the page URL from the stored
 * recoUrl. When a uuid exists they start WallActivity directly; otherwise they first run YjfSDK
 * initialization with a notifier that opens the wall once it succeeds. showYiJiHuaNum sets newData
 * and shows a badge when today's date differs from the stored YJF_RECO_DATA. showYiJiHuaWall
 * stores newData under that key and hides the badge, so it expects showYiJiHuaNum to have run
 * first.
 */
package cn.briroza.mdl.yi.recommendwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import cn.briroza.mdl.yi.sdk.YjfSDK;
import cn.briroza.sdk.util.DeviceInfo;
import cn.briroza.detail.sdk.view.WallActivity;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecommendWallSDK
{
	private SharedPreferences preferences;
	Context context;
	/** 数字角标控件 */
	private BadgeView badge = null;
	/** YjfSDK提供积分回调，作为SDK通知调用者的接口 */
	UpdateScordNotifier updateScordNotifier = null;

	/**
	 * getInstance must be called before the instance methods, since it sets context and
	 * preferences.
	 */
	public static RecommendWallSDK instance = null;

	/* 记录当前运行的日期 */
	private String newData;

	private RecommendWallSDK()
	{

	}

	/**
	 * 单例模式
	 * 
	 * @return
	 */
	public static RecommendWallSDK getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new RecommendWallSDK();
		}
		instance.context = context;
		instance.preferences = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences",
				context.MODE_PRIVATE);
		return instance;
	}

	public void showRecommendWall()
	{
		if (!DeviceInfo.isNetworkAvailable(context))
		{
			Toast.makeText(context, "请检查您的网络！", 0).show();
			return;
		}
		else
		{

			// A missing key defaults to 0, which opens nothing; any other value opens the wall.
			String isShow = preferences.getString("recoShow", "0");
			if (isShow != null && !isShow.equals("0"))
			{
				String url = "http://sdk.adserver.example/EScore_Service/"
						+ preferences.getString("recoUrl", "vm1/recommendwall.html");
				// A null or empty uuid takes the initialization path instead.
				if (DeviceInfo.getUuid(context) != null && !DeviceInfo.getUuid(context).equals(""))
				{
					Intent intent = new Intent(context, WallActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("pageType", 1);
					context.startActivity(intent);
				}
				else
				{
					try
					{
						// Empty strings go to initInstance; on success the notifier opens the wall
						// with pageType 0, unlike pageType 1 on the direct path.
						YjfSDK.getInstance(context, new WallLaunchNotifier(this, url)).initInstance("", "", "", "");
					}
					catch (Exception ex)
					{
						if (updateScordNotifier != null)
						{
							// Failure is reported only for an exception thrown here, with group 1
							// and code 400.
							updateScordNotifier.updateScoreFailed(1, 400, "打开推荐墙墙失败!");
						}
					}
				}
			}
		}
	}

	public void showYiJiHuaNum(Context context, View view)
	{
		// 记录当前运行的日期
		newData = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));

		// 记录的运行日期，默认是""
		SharedPreferences dataPrefs = context.getSharedPreferences(
				"com.emar.escore.sdk.SharedPreferences", context.MODE_PRIVATE);
		// The stored date defaults to empty, so on a first run the dates differ and the badge
		// shows.
		String oldData = dataPrefs.getString("YJF_RECO_DATA", "");

		if (!oldData.equals(newData))
		{
			// new和当前运行不一致 显示提示

			badge = new BadgeView(context, view);
			// 5到9之间的随机数
			int number = (int) (Math.random() * 5 + 5);
			// The number falls in 5 to 9: Math.random()*5 is in [0,5), and adding 5 then
			// truncating gives 5 through 9.
			badge.setText(String.valueOf(number));
			badge.setTextSize(9);
			// With the default top-right position, -1 px margins push the badge one pixel past the
			// top and right edges.
			badge.setBadgeOffset(-1, -1);
			badge.show();
		}
	}

	public void showYiJiHuaWall(int inFileName, int inAnimation, int outFileName)
	{

		SharedPreferences.Editor editor = preferences.edit();
		// The date is saved before the network check, so later same-day calls to showYiJiHuaNum
		// show no badge even if the wall does not open.
		editor.putString("YJF_RECO_DATA", newData);
		editor.commit();

		if (badge != null)
		{
			badge.hide();
		}

		if (!DeviceInfo.isNetworkAvailable(context))
		{
			Toast.makeText(context, "请检查您的网络！", 0).show();
			return;
		}
		else
		{

			String isShow = preferences.getString("recoShow", "0");
			if (isShow != null && !isShow.equals("0"))
			{
				String url = "http://sdk.adserver.example/EScore_Service/"
						+ preferences.getString("recoUrl", "vm1/recommendwall.html");
				if (DeviceInfo.getUuid(context) != null && !DeviceInfo.getUuid(context).equals(""))
				{
					Intent intent = new Intent(context, WallActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("pageType", 1);
					// context must be an Activity on this path, because the next line casts it to
					// set the transition.
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(inFileName, outFileName);
				}
				else
				{
					try
					{
						// OpenWallNotifier receives the URL and both transition resource ids for
						// the deferred launch.
						YjfSDK.getInstance(context, new OpenWallNotifier(this, url, inFileName, outFileName))
								.initInstance("", "", "", "");
					}
					catch (Exception ex)
					{
						if (updateScordNotifier != null)
						{
							updateScordNotifier.updateScoreFailed(1, 400, "打开推荐墙墙失败!");
						}
					}
				}
			}
		}
	}

}
