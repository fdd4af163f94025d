/*
 * Singleton that loads paged ad-wall entries from the server into an in-memory buffer and routes
 * clicks to download, web or detail screens. getAdInitInfo stores paging and the handler, then
 * starts an AdListLoader thread that calls adListFromServer. That call appends entries to bufInfos
 * and wallInfoTag and reports problems to the handler as message 5 or 6. getAdList then returns
 * the buffer and reports newly seen ids through AdTagReporter; onDestroy resets paging and empties
 * the buffer.
 */
package cn.briroza.mdl.yi.scorewall;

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

public class ScoreAdListSDK
{
  public static ScoreAdListSDK instance = null;
  Context context;
  Handler mHandler;
  private int pageCount;
  private int pageSize;
  int pageNumber = 1;
  /**
   * Holds entries from every page loaded since onDestroy; adListFromServer appends to this list
   * and returns it.
   */
  List bufInfos = new LinkedList();
  private Thread wallThread;
  /**
   * Holds the entries added since the last getAdList call, used only to build the id report.
   */
  private List wallInfoTag = new LinkedList();

  private ScoreAdListSDK()
  {
  }

  /**
   * Returns the accumulated buffer when the page has entries, otherwise null. No network or an
   * empty response posts message 6 for any tag, while server-side failures are posted only for
   * pageTag 0.
   */
  final List adListFromServer(Context context, int pageNumber, int pageTag, int pageStyle)
  {                                                  
    int i = pageNumber;
    if (i < 1)
      i = 1;
    String params = "sid=" + DeviceInfo.getSid(context) + "&uuid=" + DeviceInfo.getUuid(context) + "&pageNo=" + i + "&pageSize=" + this.pageSize + "&page_type=" + pageTag + "&image_type=" + pageStyle;
    boolean networkAvailable = DeviceInfo.isNetworkAvailable(context);
    List result = null;
    if (!networkAvailable)
    {
      if (context != null)
      {
        Message msg = Message.obtain();
        msg.what = 6;
        Bundle bundle = new Bundle();
        bundle.putString("message", "您还没有联网");
        msg.setData(bundle);
        this.mHandler.sendMessage(msg);
      }
    }
    else
    {
      String url = "http://sdk.adwall.example/EScore_Service/visit/page_adlistE.do";
      byte[] rawResult = HttpUtil.request(context, url, params);
      if (rawResult == null)
      {
        if (context != null)
        {
          Message msg = Message.obtain();
          msg.what = 6;
          Bundle bundle = new Bundle();
          bundle.putString("message", "请求数据为空");
          msg.setData(bundle);
          this.mHandler.sendMessage(msg);
        }
      }
      else
      {
        try
        {
        	//rawResult 包含返回数据
          JSONObject returnJson = Util.Bytes2Json(rawResult);
          Logger2.debug("[SDK]", "adListFromServer returnJson: " + returnJson.toString());
          String status = returnJson.getString("status");
          JSONObject data = returnJson.getJSONObject("data");
          // A missing status or data key throws here and lands in the catch, which ends in the
          // generic load-failed path.
          if (data != null)
          {
            if (status.equalsIgnoreCase("ok"))
            {
              // Only page tags 0 to 2 are parsed; any other tag falls through to return null.
              if ((pageTag == 0) || (pageTag == 1) || (pageTag == 2))
              {
                JSONObject wallPage = data.getJSONObject("wallPage");
                this.pageCount = wallPage.getInt("pageCount");
                JSONArray adList = data.getJSONArray("adList");
                // An empty adList ends in the load-failed message below (tag 0 only) and a null
                // result; a missing one throws into the catch.
                if ((adList != null) && (adList.length() > 0))
                {
                  for (int j = 0; j < adList.length(); j++)
                  {
                    JSONObject wall = adList.getJSONObject(j);
                    WallInfo info = json2WallInfo(wall, pageTag);
                    if (info != null)
                    {
                      // Installed packages get state 3; a state-0 entry instead copies the state
                      // of a DownloadThread registered under its id, e.g. key "42" for id 42.
                      if (PackageUtil2.isPackageInstalled(context, info.packageName))
                        info.state = 3;
                      if (info.state == 0)
                      {
                        DownloadThread thread = (DownloadThread)SdkBootstrap.configTable.get(String.valueOf(info.id));
                        if (thread != null)
                          info.state = thread.info.state;
                      }
                      synchronized (this)
                      {
                        this.wallInfoTag.add(info);
                        this.bufInfos.add(info);
                      }
                    }
                  }
                  // Returns the full buffer, not just this page: after two pages of 10 entries
                  // each it holds 20.
                  return this.bufInfos;
                }
              }
            }
            else if (status.equalsIgnoreCase("error"))
            {
              String code = data.getString("code");
              String message = data.getString("message");
              // Error codes starting with 1 show the server message as message 6 on tag 0; other
              // codes except 5002 show it as message 5.
              if ((pageTag == 0) || (pageTag == 1) || (pageTag == 2))
                if ((code != null) && (code.substring(0, 1).equals("1")))
                {
                  if ((pageTag == 0) && (context != null))
                  {
	                Message msg = Message.obtain();
	                msg.what = 6;
	                Bundle bundle = new Bundle();
	                bundle.putString("message", message);
	                msg.setData(bundle);
	                this.mHandler.sendMessage(msg);
                  }
                }
                else if (((code == null) || (!code.equals("5002"))) && (pageTag == 0) && (context != null))
                {
                  Message msg = Message.obtain();
                  msg.what = 5;
                  Bundle bundle = new Bundle();
                  bundle.putString("message", message);
                  msg.setData(bundle);
                  this.mHandler.sendMessage(msg);
                }
              // Code 5002 does not return here; it continues to the generic load-failed message
              // below, while every other error code returns null.
              if (!"5002".equals(code))
                return result;
            }
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        // This is reached for an unexpected status, code 5002, an empty list or a parsing
        // exception; only tag 0 with a context posts message 5.
        if ((pageTag == 0) || (pageTag == 1) || (pageTag == 2))
          if ((pageTag == 0) && (context != null))
          {
            Message msg = Message.obtain();
            msg.what = 5;
            Bundle bundle = new Bundle();
            bundle.putString("message", MessageStrings.loadFailed);
            msg.setData(bundle);
            this.mHandler.sendMessage(msg);
          }
      }
    }
    return result;
  }

  final Context getContext()
  {
    return this.context;
  }

  /**
   * Creates the singleton on first use; every call replaces its context, so later launches use the
   * latest caller's.
   */
  public static ScoreAdListSDK getInstance(Context context)
  {
    if (instance == null)
      instance = new ScoreAdListSDK();
    instance.setContext(context);
    return instance;
  }

  /**
   * Builds a WallInfo from one adList element; any missing or mistyped key throws, is logged, and
   * yields null so the caller skips the entry.
   */
  private WallInfo json2WallInfo(JSONObject wall, int pageTag)
  {
    try
    {
      WallInfo info = new WallInfo();
      JSONObject generalJson = wall.getJSONObject("general");
      info.generalInfo = new GeneralInfo();
      info.generalInfo.wall_icon_Url = generalJson.getString("wall_icon_Url");
      info.generalInfo.wall_left_first = generalJson.getString("wall_left_first");
      info.generalInfo.wall_left_second = generalJson.getString("wall_left_second");
      info.generalInfo.wall_left_third = generalJson.getString("wall_left_third");
      info.generalInfo.wall_right = generalJson.getString("wall_right");
      info.generalInfo.wall_desc = generalJson.getString("wall_desc");
      info.id = wall.getInt("id");
      info.ownerId = wall.getInt("adv_id");
      info.resourceSize = wall.getInt("resourceSize");
      info.title = wall.getString("title");
      info.resourceUrl = wall.getString("resourceUrl");
      info.fileName = wall.getString("fileName");
      info.packageName = wall.getString("packageName");
      info.isDownload = wall.getInt("isDownload");
      // page_type is read only when wall_right holds a value other than the text "null"; otherwise
      // it becomes 6.
      if ((info.generalInfo.wall_right != null) && (!info.generalInfo.wall_right.equals("null")))
        info.page_type = wall.getInt("page_type");
      else
        info.page_type = 6;
      info.interval = wall.getInt("interval");
      info.adimage_url = wall.getString("adimage_url");
      info.adimage_width = wall.getInt("adimage_width");
      info.adimage_height = wall.getInt("adimage_height");
      info.ad_url = wall.getString("ad_url");
      info.ad_type = wall.getInt("ad_type");
      info.score_msg = wall.getString("score_msg");
      return info;
    }
    catch (Exception e)
    {
      Logger2.error("[ERR]", "json2WallInfo: " + e);
      return null;
    }
  }

  private void setContext(Context context)
  {
    this.context = context;
  }

  /**
   * For ad_type 0 the click goes to DownloadManager2 with this SDK's handler; any other ad_type
   * opens WebActivity, passing the entry through the static AdSelection.wallInfo rather than the
   * intent.
   */
  public void downloadAd(WallInfo info)
  {
    if (info.ad_type == 0)
    {
      // State 2 is reset to 0 and its DownloadThread registration dropped before the check below;
      // states other than 0, 2 and 3 do nothing.
      if (info.state == 2)
      {
        info.state = 0;
        SdkBootstrap.configTable.remove(String.valueOf(info.id));
      }
      if ((info.state == 0) || (info.state == 3))
        DownloadManager2.getInstance(this.mHandler).handleClick(this.context, info);
    }
    else
    {
      //ad_type不为0
      AdSelection.wallInfo = info;
      Intent intent = new Intent();
      intent.setClass(this.context, WebActivity.class);
      this.context.startActivity(intent);
    }
  }

  /**
   * Sets paging and handler on the shared instance and loads on a new thread; the handler gets
   * message 4 once the buffer holds entries.
   */
  public void getAdInitInfo(int pageSize, int pageNumber, Handler handler)
  {
    instance.pageSize = pageSize;
    instance.pageNumber = pageNumber;
    instance.mHandler = handler;
    this.wallThread = new Thread(new AdListLoader(this));
    this.wallThread.start();
  }

  /**
   * Returns the full buffer only when entries arrived since the previous call, otherwise null;
   * each non-null call reports the new ids once and clears the tag list.
   */
  public synchronized List getAdList()
  {
    if ((this.bufInfos != null) && (this.wallInfoTag.size() > 0))
    {
      StringBuffer stringBuffer = new StringBuffer();
      // The loop exits only through the index check; ids join with commas, e.g. entries 12, 15 and
      // 20 give "12,15,20".
      for (int i = 0; ; i++)
      {
        if (i >= this.wallInfoTag.size())
        {
          new Thread(new AdTagReporter(this, stringBuffer)).start();
          this.wallInfoTag.clear();
          return this.bufInfos;
         }
        if (stringBuffer.toString().length() == 0)
          stringBuffer.append(((WallInfo)this.wallInfoTag.get(i)).id);
       else{
    	   stringBuffer.append("," + ((WallInfo)this.wallInfoTag.get(i)).id);
        }
      }
    }
    return null;
  }

  public int getPageCount()
  {
    return this.pageCount;
  }

  public int getPageSize()
  {
    return this.pageNumber;
  }

  public void gotoDetail(WallInfo info)
  {
    Intent intent = new Intent(this.context, DetailActivity.class);
    intent.putExtra("wallInfo", info);
    this.context.startActivity(intent);
  }

  /**
   * Resets to page 1, interrupts a running loader and empties the buffer, under the same lock
   * adListFromServer uses when appending.
   */
  public synchronized void onDestroy()
  {
    this.pageNumber = 1;
    if ((this.wallThread != null) && (this.wallThread.isAlive()))
      this.wallThread.interrupt();
    if ((this.bufInfos != null) && (this.bufInfos.size() > 0))
      this.bufInfos.clear();
  }
}
