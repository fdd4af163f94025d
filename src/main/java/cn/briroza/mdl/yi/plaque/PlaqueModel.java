/*
 * Holds the static state and logic for an interstitial ad. preloadingPlaque starts a background
 * PlaqueLoadTask, guarded by isShowPlaque, which fills wallInfo, isInstalled and gifInStream and
 * sets preloadingStatus. getPlaque then either builds the view and shows it in a dialog on the UI
 * thread or reports why it cannot. adListFromServer and json2WallInfo turn the server's JSON into
 * WallInfo objects, and the status, info and stream fields written by the loader thread are
 * volatile.
 */
package cn.briroza.mdl.yi.plaque;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.briroza.mdl.yi.init.SdkBootstrap;
import cn.briroza.mdl.yi.sdk.AdSelection;
import cn.briroza.mdl.yi.sdk.ad.DownloadThread;
import cn.briroza.mdl.yi.sdk.image.HttpUtil;
import cn.briroza.sdk.util.DeviceInfo;
import cn.briroza.sdk.util.Logger2;
import cn.briroza.sdk.util.PackageUtil2;
import cn.briroza.sdk.util.ResourceUtil;
import cn.briroza.sdk.util.Util;
import cn.briroza.mdl.yi.sdk.widget.GeneralInfo;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaqueModel
{
	static Dialog dialog;
	static Button downButton;
	static volatile InputStream gifInStream;
	static ImageView plaqueImage1;
	static RelativeLayout plaqueRelative;
	/**
	 * Set by the loader; picks the open or the download image for downButton.
	 */
	static Boolean isInstalled = Boolean.valueOf(false);
	static volatile WallInfo wallInfo;
	// 0: not ready or loading, 1: preloaded, 2: preload failed
	static volatile int preloadingStatus = 0;
	/**
	 * Cleared when a load starts and set again when a load fails or a dialog is shown, so repeated
	 * preload calls in between start no second load.
	 */
	static boolean isShowPlaque = true;

	/**
	 * Fetches one page of ads, always 10 per page, and returns them as WallInfo objects. It
	 * returns null when the network is down, the request yields nothing, the status is not "ok"
	 * (case-insensitive), adList is empty or parsing throws; entries that fail to parse are
	 * skipped.
	 */
	public static List adListFromServer(Context context, int pageNo, int pageType, int imageType)
	{
		if (!DeviceInfo.isNetworkAvailable(context))
			return null;
		byte[] response = HttpUtil.request(context, "http://sdk.adservice.example/EScore_Service/visit/page_adlistE.do", "sid=" + DeviceInfo.getSid(context) + "&uuid=" + DeviceInfo.getUuid(context) + "&pageNo=" + pageNo + "&pageSize=10" + "&page_type=" + pageType + "&image_type=" + imageType);
		if (response == null)
			return null;
		try
		{
			JSONObject result = Util.Bytes2Json(response);
			String status = result.getString("status");
			JSONObject data = result.getJSONObject("data");
			if (data == null)
				return null;
			if (!status.equalsIgnoreCase("ok"))
			{
				status.equalsIgnoreCase("error");
				return null;
			}
			ArrayList list = new ArrayList();
			// For page types 0 to 2, the wall paging totals are copied into AdSelection once, only
			// while resultSize is still 0; interstitial requests use page type 5 and skip this.
			if ((pageType == 0) || (pageType == 1) || (pageType == 2))
			{
				JSONObject wallPage = data.getJSONObject("wallPage");
				if (AdSelection.resultSize == 0)
				{
					AdSelection.resultSize = wallPage.getInt("resultSize");
					AdSelection.pageCount = wallPage.getInt("pageCount");
				}
			}
			JSONArray adList = data.getJSONArray("adList");
			if ((adList != null) && (adList.length() > 0))
			{
				for (int i = 0; i < adList.length(); i++)
				{
					WallInfo info = json2WallInfo(adList.getJSONObject(i), pageType);
					if (info == null)
						continue;
					if (PackageUtil2.isPackageInstalled(context, info.packageName))
						info.state = 3;
					// Only an entry still in state 0 after the install check consults configTable,
					// and it takes the state of the running DownloadThread for its id, if one
					// exists.
					if (info.state == 0)
					{
						DownloadThread downloadThread = (DownloadThread)SdkBootstrap.configTable.get(String.valueOf(info.id));
						if (downloadThread != null)
							info.state = downloadThread.info.state;
					}
					list.add(info);
				}
				return list;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the interstitial layout: a full-screen translucent grey LinearLayout centring a
	 * RelativeLayout of (i+6)×(j+6) dp. Inside sit the ad image (id 123, i×j dp) at index 0, a 35
	 * dp close button at index 1 and a 50×15 dp watermark at index 2. Rule 7 (ALIGN_RIGHT) aligns
	 * the close button and watermark to the image's right edge, and rule 8 (ALIGN_BOTTOM) puts the
	 * watermark at its bottom.
	 */
	private static LinearLayout getPlaqueView(Context context, WallInfo wallinfo, int i, int j)
	{
	    LinearLayout linearlayout = new LinearLayout(context);
	    android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -1);
	    linearlayout.setLayoutParams(layoutparams);
	    linearlayout.setGravity(17);
	    linearlayout.setBackgroundColor(Color.rgb(59, 62, 71));
	    // Alpha 150 of 255 leaves the grey background about 59% opaque.
	    linearlayout.getBackground().setAlpha(150);
	    plaqueRelative = new RelativeLayout(context);
	    plaqueRelative.setBackgroundDrawable(ResourceUtil.getAssetDrawable("plaquebg.png", context));
	    plaqueRelative.setPadding(6, 6, 6, 6);
	    android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(DeviceInfo.dipToPx(context, i + 6), DeviceInfo.dipToPx(context, j + 6));
	    plaqueRelative.setLayoutParams(layoutparams1);
	    plaqueRelative.setGravity(17);
	    Button button = new Button(context);
	    android.widget.RelativeLayout.LayoutParams layoutparams2 = new android.widget.RelativeLayout.LayoutParams(DeviceInfo.dipToPx(context, 35F), DeviceInfo.dipToPx(context, 35F));
	    layoutparams2.addRule(7, 123);
	    button.setLayoutParams(layoutparams2);
	    button.setBackgroundDrawable(ResourceUtil.getAssetDrawable("yclose.png", context));
	    ImageView imageview = new ImageView(context);
	    android.widget.RelativeLayout.LayoutParams layoutparams3 = new android.widget.RelativeLayout.LayoutParams(DeviceInfo.dipToPx(context, 50F), DeviceInfo.dipToPx(context, 15F));
	    layoutparams3.addRule(7, 123);
	    layoutparams3.addRule(8, 123);
	    imageview.setLayoutParams(layoutparams3);
	    imageview.setBackgroundDrawable(ResourceUtil.getAssetDrawable("plaquewater.png", context));
	    downButton = new Button(context);
	    // downButton starts GONE and is centred with rule 13 (CENTER_IN_PARENT); its image follows
	    // isInstalled.
	    android.widget.RelativeLayout.LayoutParams layoutparams4 = new android.widget.RelativeLayout.LayoutParams(DeviceInfo.dipToPx(context, 225F), DeviceInfo.dipToPx(context, 82F));
	    layoutparams4.addRule(13);
	    downButton.setLayoutParams(layoutparams4);
	    downButton.setVisibility(8);
	    if(isInstalled.booleanValue())
	        downButton.setBackgroundDrawable(ResourceUtil.getAssetDrawable("openbutton.png", context));
	    else
	        downButton.setBackgroundDrawable(ResourceUtil.getAssetDrawable("downbutton.png", context));
	    android.widget.RelativeLayout.LayoutParams layoutparams5 = new android.widget.RelativeLayout.LayoutParams(DeviceInfo.dipToPx(context, i), DeviceInfo.dipToPx(context, j));
	    boolean flag;
	    PlaqueGifView playgifview;
	    // A URL ending in "gif" is played as a Movie from gifInStream; any other image is turned
	    // from the same stream into a drawable and stretched with FIT_XY.
	    if(wallinfo.adimage_url.endsWith("gif"))
	        flag = true;
	    else
	        flag = false;
	    if(flag)
	    {
	        playgifview = new PlaqueGifView(context, gifInStream, Boolean.valueOf(flag));
	        playgifview.setId(123);
	        playgifview.setLayoutParams(layoutparams5);
	        plaqueRelative.addView(playgifview, 0);
	    } else
	    {
	        playgifview = new PlaqueGifView(context, gifInStream, Boolean.valueOf(flag));
	        playgifview.setId(123);
	        playgifview.setLayoutParams(layoutparams5);
	        playgifview.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
	        playgifview.setImageDrawable(ResourceUtil.toDrawable(gifInStream));
	        plaqueRelative.addView(playgifview, 0);
	    }
	    plaqueImage1 = getView(context, i, j);
	    plaqueRelative.addView(button, 1);
	    plaqueRelative.addView(imageview, 2);
	    linearlayout.addView(plaqueRelative);
	    downButton.setOnClickListener(new PlaqueInstallClickListener(wallinfo, context));
	    button.setOnClickListener(new PlaqueDismissClickListener());
	    if(playgifview != null)
	        playgifview.setOnClickListener(new PlaqueAdClickListener(wallinfo, context));
	    return linearlayout;
	}

	/**
	 * Acts on preloadingStatus. Status 1 builds the view at half the image's reported size
	 * (600×500 becomes 300×250 dp; odd values round down), shows it through PlaqueDialogTask on
	 * the UI thread and reports action 6 on a new thread. Status 2 resets the status and
	 * isShowPlaque and reports 1004, and status 0 reports 1005. The context must be an Activity.
	 */
	public static void getPlaque(Context context, int adType, UpdateScordNotifier notifier)
	{
		if (preloadingStatus == 1)
		{
			// A null context or a finishing activity returns silently, and status stays 1, so a
			// later call can still show the preloaded ad.
			if ((context == null) || (((Activity)context).isFinishing()))
				return;
			LinearLayout plaqueView = getPlaqueView(context, wallInfo, wallInfo.adimage_width / 2, wallInfo.adimage_height / 2);
			((Activity)context).runOnUiThread(new PlaqueDialogTask(context, plaqueView, notifier));
			new Thread(new PlaqueImpressionTask(context)).start();
			return;
		}
		if (preloadingStatus == 2)
		{
			preloadingStatus = 0;
			isShowPlaque = true;
			if (notifier == null)
				return;
			notifier.updateScoreFailed(5, 1004, "获取插屏数据失败!");
			return;
		}
		if (preloadingStatus == 0)
		{
			if (notifier == null)
				return;
			notifier.updateScoreFailed(5, 1005, "插屏数据加载中...");
		}
	}

	// Maps the requested ad type to the image_type sent to the server
	static int getPlaueFlag(int adType)
	{
		// Ad type 2 maps to 2; any other value, negatives included, maps to 3. The empty case 2
		// falls out of the switch to the final return.
		switch (adType)
		{
		default:
			return 3;
		case 2:
		}
		return 2;
	}

	/**
	 * Returns an unattached translucent grey ImageView of width×height dp with FIT_XY scaling.
	 */
	private static ImageView getView(Context context, float width, float height)
	{
		ImageView imageView = new ImageView(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DeviceInfo.dipToPx(context, width), DeviceInfo.dipToPx(context, height));
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setBackgroundColor(Color.rgb(59, 62, 71));
		imageView.getBackground().setAlpha(150);
		return imageView;
	}

	/**
	 * Copies one ad object field by field; any missing key or wrong type throws, which is logged
	 * and makes the whole entry null so the caller skips it.
	 */
	private static WallInfo json2WallInfo(JSONObject json, int pageType)
	{
		try
		{
			WallInfo info = new WallInfo();
			info.id = Integer.valueOf(json.getInt("id"));
			info.ownerId = json.getInt("adv_id");
			info.resourceSize = json.getInt("resourceSize");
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
			JSONObject general = json.getJSONObject("general");
			info.generalInfo = new GeneralInfo();
			info.generalInfo.wall_icon_Url = general.getString("wall_icon_Url");
			info.generalInfo.wall_left_first = general.getString("wall_left_first");
			info.generalInfo.wall_left_second = general.getString("wall_left_second");
			info.generalInfo.wall_left_third = general.getString("wall_left_third");
			info.generalInfo.wall_right = general.getString("wall_right");
			info.generalInfo.wall_desc = general.getString("wall_desc");
			return info;
		}
		catch (Exception e)
		{
			Logger2.log("[ERR]", "json2WallInfo: " + e);
			return null;
		}
	}

	/**
	 * When offline, it reports 1005, the code getPlaque also uses while loading, and returns.
	 * Otherwise it starts a PlaqueLoadTask only while isShowPlaque is set, clearing the flag
	 * first. Calls made while a load is pending return without notifying.
	 */
	public static void preloadingPlaque(Context context, int adType, UpdateScordNotifier notifier)
	{
		if (!DeviceInfo.isNetworkAvailable(context))
		{
			if (notifier != null)
				notifier.updateScoreFailed(5, 1005, "网络异常,插屏预加载失败!");
			return;
		}
		if (isShowPlaque)
		{
			isShowPlaque = false;
			new Thread(new PlaqueLoadTask(adType, context, notifier)).start();
		}
	}
}
