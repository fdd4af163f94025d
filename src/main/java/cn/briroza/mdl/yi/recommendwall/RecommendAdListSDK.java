/*
 * Process-wide holder for the recommend-wall ad list. getInstance keeps one instance and updates
 * its context. getAdInitInfo stores page size, page number and handler on that instance, then
 * starts AdListLoadRunnable, which calls adListFromServer. That method posts the paging form and
 * parses each ad into a WallInfo. It marks installed packages as state 3, or copies the state from
 * a running download in SdkBootstrap.configTable, then appends each ad to bufInfos and
 * wallInfoTag. getAdList reports the new ids in the background and returns the shared buffer.
 * onDestroy resets the page and clears the buffer. Replies for page tag 0 that carry no ads reach
 * the handler as message 5 or 6.
 */
package cn.briroza.mdl.yi.recommendwall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.briroza.mdl.yi.init.SdkBootstrap;
import cn.briroza.mdl.yi.sdk.AdSelection;
import cn.briroza.mdl.yi.sdk.ad.DownloadManager2;
import cn.briroza.mdl.yi.sdk.ad.DownloadThread;
import cn.briroza.mdl.yi.sdk.image.HttpUtil;
import cn.briroza.sdk.util.DeviceInfo;
import cn.briroza.sdk.util.Logger2;
import cn.briroza.sdk.util.PackageUtil2;
import cn.briroza.sdk.util.Util;
import cn.briroza.detail.sdk.view.DetailActivity;
import cn.briroza.detail.sdk.view.WebActivity;
import cn.briroza.mdl.yi.sdk.widget.GeneralInfo;
import cn.briroza.mdl.yi.sdk.widget.MessageStrings;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendAdListSDK
{
	/**
	 * Starts at 1 and is set back to 1 by onDestroy; getPageSize returns this value, not pageSize.
	 */
	int pageNumber = 1;
	/** 分页数量 */
	private int pageSize;
	/**
	 * Set from wallPage.pageCount on each ok response for page tags 0 to 2.
	 */
	private int pageCount;
	Context context;
	/**
	 * Grows with every loaded page until onDestroy clears it; adds in adListFromServer and reads
	 * in getAdList hold this instance's lock.
	 */
	List bufInfos = new LinkedList();
	Handler mHandler;
	/**
	 * Set only by getInstance; getAdInitInfo and AdListLoadRunnable read it directly, so
	 * getInstance must run first.
	 */
	public static RecommendAdListSDK instance = null;
	/** 任务TAG集合，推荐墙汇报使用，汇报序列用,分割 */
	private List wallInfoTag = new LinkedList();

	/**
	 * 获取广告任务列表
	 * 
	 * @param context
	 * @param pageNumber
	 * @param pageTag
	 *            请求数据的来源页面类型
	 * @param pageStyle
	 *            请求返回数据（图片）的样式类型
	 *
	 */
	final List adListFromServer(Context context, int pageNumber, int pageTag,
			int pageStyle)
	{
		// Values below 1, such as 0 or -3, are sent as page 1.
		if (pageNumber < 1)
		{
			pageNumber = 1;
		}
		String sid = DeviceInfo.getSid(context);
		String uuid = DeviceInfo.getUuid(context);
		String params = "sid=" + sid + "&uuid=" + uuid + "&pageNo=" + pageNumber
				+ "&pageSize=" + pageSize + "&page_type=" + pageTag
				+ "&image_type=" + pageStyle;
		// With no network it returns null before the request, and no handler message is sent.
		if (!DeviceInfo.isNetworkAvailable(context))
		{
			return null;
		}
		byte[] rawResult = HttpUtil.postForm(context,
				"http://sdk.adserver.example/EScore_Service/visit/page_adlistE.do", params);
		// A null response returns null without the fallback message below.
		if (rawResult == null)
		{
			return null;
		}
		JSONObject returnJson;
		try
		{
			returnJson = Util.Bytes2Json(rawResult);
			Logger2.debug("[SDK]", "adListFromServer returnJson: "
					+ returnJson.toString());
			// A missing status or data key throws, which lands in the catch and then in the
			// fallback block.
			String status = returnJson.getString("status");
			JSONObject data = returnJson.getJSONObject("data");
			if (data != null)
			{
				if (status.equalsIgnoreCase("ok"))
				{
					// Only page tags 0 to 2 are parsed; other tags with an ok status fall through
					// and return null.
					if (pageTag == 0 || pageTag == 1 || pageTag == 2)
					{
						JSONObject wallPage = data.getJSONObject("wallPage");
						pageCount = wallPage.getInt("pageCount");
						JSONArray adList = data.getJSONArray("adList");
						// An empty adList does not return here; it reaches the fallback block,
						// which for page tag 0 sends message 5 with the default text.
						if (null != adList && adList.length() > 0)
						{
							for (int i = 0; i < adList.length(); i++)
							{
								WallInfo info = json2WallInfo(
										adList.getJSONObject(i), pageTag);
								// An entry that fails to parse is skipped, and the rest of the
								// page still loads.
								if (info != null)
								{
									if (PackageUtil2.isPackageInstalled(context,
											info.packageName))
									{
										info.state = 3;
									}
									// Only a fresh ad (state 0) takes its state from a download
									// thread in configTable, keyed by the id as text; an installed
									// ad keeps state 3.
									if (info.state == 0)
									{
										DownloadThread thread = (DownloadThread) SdkBootstrap.configTable
												.get(String.valueOf(info.id));
										if (thread != null)
										{
											info.state = thread.info.state;
										}
									}
									// The lock matches synchronized getAdList and onDestroy, since
									// this method runs on the loader thread.
									synchronized (this)
									{
										bufInfos.add(info);
										wallInfoTag.add(info);
									}
								}
							}
							// Returns the whole shared buffer, which holds earlier pages as well
							// as this one.
							return bufInfos;
						}
					}
				}
				else if (status.equalsIgnoreCase("error"))
				{
					String code = data.getString("code");
					String message = data.getString("message");
					if (pageTag == 0 || pageTag == 1 || pageTag == 2)
					{
						// Codes starting with 1 send message 6, code 5002 returns with no message,
						// and any other code sends message 5. For example, code 1003 gives message
						// 6 with the server's text. An empty code makes substring throw and ends
						// in the catch.
						if (null != code
								&& code.substring(0, 1).equals("1"))
						{
							// Only page tag 0 notifies, using the handler stored by getAdInitInfo.
							if (pageTag == 0 && context != null)
							{
								Message msg = Message.obtain();
								msg.what = 6;
								Bundle bundle = new Bundle();
								bundle.putString("message", message);
								msg.setData(bundle);
								mHandler.sendMessage(msg);
							}
						}
						else if (null != code
								&& code.equals("5002"))
						{
							// 5002 不发送提示
							return null;
						}
						else
						{
							if (pageTag == 0 && context != null)
							{
								Message msg = Message.obtain();
								msg.what = 5;
								Bundle bundle = new Bundle();
								bundle.putString("message", message);
								msg.setData(bundle);
								mHandler.sendMessage(msg);
							}

						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// Reached after an exception, an error reply other than 5002, an unknown status, or an ok
		// reply with no ads. For page tag 0 it sends message 5 with the default text, so an error
		// reply that already sent message 5 or 6 above yields a second message here.
		if (pageTag == 0 || pageTag == 1 || pageTag == 2)
		{
			if (pageTag == 0 && context != null)
			{
				Message msg = Message.obtain();
				msg.what = 5;
				Bundle bundle = new Bundle();
				bundle.putString("message", MessageStrings.defaultMessage);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		}
		return null;

	}

	/**
	 * 单例模式（保证广告任务列表单例）
	 * 
	 * @return
	 */
	public static RecommendAdListSDK getInstance(Context context)
	{
		// Not synchronized; the first call creates the instance, and every call replaces its
		// context.
		if (instance == null)
		{
			instance = new RecommendAdListSDK();
		}
		instance.setContext(context);
		return instance;
	}

	private RecommendAdListSDK()
	{
	}

	/**
	 * Every listed key is required; one missing or mistyped field makes the whole ad null.
	 */
	private WallInfo json2WallInfo(JSONObject wall, int pageTag)
	{
		WallInfo info = null;
		try
		{
			info = new WallInfo();
			info.id = wall.getInt("id");
			info.ownerId = wall.getInt("adv_id");
			info.resourceSize = wall.getInt("resourceSize");
			info.title = wall.getString("title");
			info.resourceUrl = wall.getString("resourceUrl");
			info.fileName = wall.getString("fileName");
			info.packageName = wall.getString("packageName");
			info.page_type = wall.getInt("page_type");
			info.interval = wall.getInt("interval");
			info.adimage_url = wall.getString("adimage_url");
			info.adimage_width = wall.getInt("adimage_width");
			info.adimage_height = wall.getInt("adimage_height");
			info.ad_url = wall.getString("ad_url");
			info.ad_type = wall.getInt("ad_type");

			JSONObject generalJson = wall.getJSONObject("general");
			info.generalInfo = new GeneralInfo();
			info.generalInfo.wall_icon_Url = generalJson
					.getString("wall_icon_Url");
			info.generalInfo.wall_left_first = generalJson
					.getString("wall_left_first");
			info.generalInfo.wall_left_second = generalJson
					.getString("wall_left_second");
			info.generalInfo.wall_left_third = generalJson
					.getString("wall_left_third");
			info.generalInfo.wall_right = generalJson.getString("wall_right");
			info.generalInfo.wall_desc = generalJson.getString("wall_desc");
		}
		catch (Exception e)
		{
			Logger2.error("[ERR]", "json2WallInfo: " + e);
			info = null;
		}
		return info;
	}

	private void setContext(Context context)
	{
		this.context = context;
	}

	/**
	 * 下载该广告，非下载类广告打开网页
	 * 
	 * @param info
	 */
	public void downloadAd(WallInfo info)
	{
		// Here type 0 is the download case, while every other type opens the web page through
		// AdSelection.wallInfo.
		if (info.ad_type == 0)
		{
			// 状态为2时重置状态并移出下载表，准备重新下载
			if (info.state == 2)
			{
				info.state = 0;
				SdkBootstrap.configTable.remove(String.valueOf(info.id));
			}

			if (info.state == 0
					|| info.state == 3)
			{
				// Passes this instance's handler to the download manager, unlike the plaque
				// listeners, which pass none.
				DownloadManager2.getInstance(mHandler).handleClick(context, info);
			}
		}
		else
		{
			AdSelection.wallInfo = info;
			Intent intent = new Intent();
			intent.setClass(context, WebActivity.class);
			context.startActivity(intent);
		}

	}

	/**
	 * 进入广告详情
	 * 
	 * @param info
	 */
	public void gotoDetail(WallInfo info)
	{
		Intent intent = new Intent(context, DetailActivity.class);
		// Puts the WallInfo straight into the intent; the detail screen reads it under the key
		// wallInfo.
		intent.putExtra("wallInfo", info);
		context.startActivity(intent);
	}

	/** 设置分页参数并在后台加载广告列表 */
	public void getAdInitInfo(int pageSize, int pageNumber, Handler mHandler)
	{
		// Writes through the static instance, which is this same object when it came from
		// getInstance.
		RecommendAdListSDK.instance.pageSize = pageSize;
		RecommendAdListSDK.instance.pageNumber = pageNumber;
		RecommendAdListSDK.instance.mHandler = mHandler;

		// Each call starts a new thread and keeps only the latest one in wallThread for onDestroy.
		wallThread = new Thread(new AdListLoadRunnable(this));
		wallThread.start();
	}

	private Thread wallThread;

	/**
	 * 获取AdList
	 * 
	 * @return
	 */
	public synchronized List getAdList()
	{
		if (bufInfos != null && bufInfos.size() > 0)
		{
			StringBuffer stringBuffer = new StringBuffer();
			// Builds ids such as 12,15,31 from the ads loaded since the last report; the
			// empty-buffer check decides when a comma is needed.
			for (int i = 0; i < wallInfoTag.size(); i++)
			{
				if (stringBuffer.toString().length() == 0)
				{// 第一个广告
					stringBuffer.append(((WallInfo) wallInfoTag.get(i)).id);
				}
				else
					stringBuffer.append("," + ((WallInfo) wallInfoTag.get(i)).id);
			}
			AdTagReportRunnable mAdTagReportRunnable = new AdTagReportRunnable(
					this, stringBuffer);
			new Thread(mAdTagReportRunnable).start();
			// Clearing the tags means each ad id is reported once, while bufInfos keeps the ads
			// for later calls.
			wallInfoTag.clear();
			return bufInfos;
		}
		// Returns null rather than an empty list when nothing is buffered.
		return null;
	}

	/** 取得Count */

	public int getPageCount()
	{
		return pageCount;
	}

	/** 返回当前页码 */
	public int getPageSize()
	{
		return pageNumber;
	}

	public synchronized void onDestroy()
	{
		// The page number goes back to 1 and the buffer empties, so the next getAdInitInfo starts
		// from the first page.
		pageNumber = 1;
		if (wallThread != null && wallThread.isAlive())
		{
			wallThread.interrupt();
		}
		if (bufInfos != null && bufInfos.size() > 0)
		{
			bufInfos.clear();
		}

	}

}
