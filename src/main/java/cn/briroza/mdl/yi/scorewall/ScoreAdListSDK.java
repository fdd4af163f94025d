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
  List bufInfos = new LinkedList();
  private Thread wallThread;
  private List wallInfoTag = new LinkedList();

  private ScoreAdListSDK()
  {
  }

  final List adListFromServer(Context paramContext, int paramInt1, int paramInt2, int paramInt3)
  {                                                  
    int i = paramInt1;
    if (i < 1)
      i = 1;
    String str1 = "sid=" + DeviceInfo.getSid(paramContext) + "&uuid=" + DeviceInfo.getUuid(paramContext) + "&pageNo=" + i + "&pageSize=" + this.pageSize + "&page_type=" + paramInt2 + "&image_type=" + paramInt3;
    boolean bool = DeviceInfo.isNetworkAvailable(paramContext);
    List localObject = null;
    if (!bool)
    {
      if (paramContext != null)
      {
        Message localMessage = Message.obtain();
        localMessage.what = 6;
        Bundle localBundle = new Bundle();
        localBundle.putString("message", "您还没有联网");
        localMessage.setData(localBundle);
        this.mHandler.sendMessage(localMessage);
      }
    }
    else
    {
      String str2 = "http://sdk.adwall.example/EScore_Service/visit/page_adlistE.do";
      byte[] arrayOfByte = HttpUtil.request(paramContext, str2, str1);
      if (arrayOfByte == null)
      {
        if (paramContext != null)
        {
          Message localMessage = Message.obtain();
          localMessage.what = 6;
          Bundle localBundle = new Bundle();
          localBundle.putString("message", "请求数据为空");
          localMessage.setData(localBundle);
          this.mHandler.sendMessage(localMessage);
        }
      }
      else
      {
        try
        {
        	//arrayOfByte 包含返回数据
          JSONObject localJSONObject1 = Util.Bytes2Json(arrayOfByte);
          Logger2.debug("[SDK]", "adListFromServer returnJson: " + localJSONObject1.toString());
          String str3 = localJSONObject1.getString("status");
          JSONObject localJSONObject2 = localJSONObject1.getJSONObject("data");
          if (localJSONObject2 != null)
          {
            if (str3.equalsIgnoreCase("ok"))
            {
              if ((paramInt2 == 0) || (paramInt2 == 1) || (paramInt2 == 2))
              {
                JSONObject localJSONObject3 = localJSONObject2.getJSONObject("wallPage");
                this.pageCount = localJSONObject3.getInt("pageCount");
                JSONArray localJSONArray = localJSONObject2.getJSONArray("adList");
                if ((localJSONArray != null) && (localJSONArray.length() > 0))
                {
                  for (int j = 0; j < localJSONArray.length(); j++)
                  {
                    JSONObject localJSONObject4 = localJSONArray.getJSONObject(j);
                    WallInfo localWallInfo2 = json2WallInfo(localJSONObject4, paramInt2);
                    if (localWallInfo2 != null)
                    {
                      if (PackageUtil2.isPackageInstalled(paramContext, localWallInfo2.packageName))
                        localWallInfo2.state = 3;
                      if (localWallInfo2.state == 0)
                      {
                        DownloadThread localDownloadThread = (DownloadThread)SdkBootstrap.configTable.get(String.valueOf(localWallInfo2.id));
                        if (localDownloadThread != null)
                          localWallInfo2.state = localDownloadThread.info.state;
                      }
                      synchronized (this)
                      {
                        this.wallInfoTag.add(localWallInfo2);
                        this.bufInfos.add(localWallInfo2);
                      }
                    }
                  }
                  return this.bufInfos;
                }
              }
            }
            else if (str3.equalsIgnoreCase("error"))
            {
              String str5 = localJSONObject2.getString("code");
              String str4 = localJSONObject2.getString("message");
              if ((paramInt2 == 0) || (paramInt2 == 1) || (paramInt2 == 2))
                if ((str5 != null) && (str5.substring(0, 1).equals("1")))
                {
                  if ((paramInt2 == 0) && (paramContext != null))
                  {
	                Message localMessage = Message.obtain();
	                localMessage.what = 6;
	                Bundle localBundle = new Bundle();
	                localBundle.putString("message", str4);
	                localMessage.setData(localBundle);
	                this.mHandler.sendMessage(localMessage);
                  }
                }
                else if (((str5 == null) || (!str5.equals("5002"))) && (paramInt2 == 0) && (paramContext != null))
                {
                  Message localMessage = Message.obtain();
                  localMessage.what = 5;
                  Bundle localBundle = new Bundle();
                  localBundle.putString("message", str4);
                  localMessage.setData(localBundle);
                  this.mHandler.sendMessage(localMessage);
                }
              if (!"5002".equals(str5))
                return localObject;
            }
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
        if ((paramInt2 == 0) || (paramInt2 == 1) || (paramInt2 == 2))
          if ((paramInt2 == 0) && (paramContext != null))
          {
            Message localMessage = Message.obtain();
            localMessage.what = 5;
            Bundle localBundle = new Bundle();
            localBundle.putString("message", MessageStrings.loadFailed);
            localMessage.setData(localBundle);
            this.mHandler.sendMessage(localMessage);
          }
      }
    }
    return localObject;
  }

  final Context getContext()
  {
    return this.context;
  }

  public static ScoreAdListSDK getInstance(Context paramContext)
  {
    if (instance == null)
      instance = new ScoreAdListSDK();
    instance.setContext(paramContext);
    return instance;
  }

  private WallInfo json2WallInfo(JSONObject paramJSONObject, int paramInt)
  {
    try
    {
      WallInfo localWallInfo = new WallInfo();
      JSONObject localJSONObject1 = paramJSONObject.getJSONObject("general");
      localWallInfo.generalInfo = new GeneralInfo();
      localWallInfo.generalInfo.wall_icon_Url = localJSONObject1.getString("wall_icon_Url");
      localWallInfo.generalInfo.wall_left_first = localJSONObject1.getString("wall_left_first");
      localWallInfo.generalInfo.wall_left_second = localJSONObject1.getString("wall_left_second");
      localWallInfo.generalInfo.wall_left_third = localJSONObject1.getString("wall_left_third");
      localWallInfo.generalInfo.wall_right = localJSONObject1.getString("wall_right");
      localWallInfo.generalInfo.wall_desc = localJSONObject1.getString("wall_desc");
      localWallInfo.id = paramJSONObject.getInt("id");
      localWallInfo.ownerId = paramJSONObject.getInt("adv_id");
      localWallInfo.resourceSize = paramJSONObject.getInt("resourceSize");
      localWallInfo.title = paramJSONObject.getString("title");
      localWallInfo.resourceUrl = paramJSONObject.getString("resourceUrl");
      localWallInfo.fileName = paramJSONObject.getString("fileName");
      localWallInfo.packageName = paramJSONObject.getString("packageName");
      localWallInfo.isDownload = paramJSONObject.getInt("isDownload");
      if ((localWallInfo.generalInfo.wall_right != null) && (!localWallInfo.generalInfo.wall_right.equals("null")))
        localWallInfo.page_type = paramJSONObject.getInt("page_type");
      else
        localWallInfo.page_type = 6;
      localWallInfo.interval = paramJSONObject.getInt("interval");
      localWallInfo.adimage_url = paramJSONObject.getString("adimage_url");
      localWallInfo.adimage_width = paramJSONObject.getInt("adimage_width");
      localWallInfo.adimage_height = paramJSONObject.getInt("adimage_height");
      localWallInfo.ad_url = paramJSONObject.getString("ad_url");
      localWallInfo.ad_type = paramJSONObject.getInt("ad_type");
      localWallInfo.score_msg = paramJSONObject.getString("score_msg");
      return localWallInfo;
    }
    catch (Exception localException)
    {
      Logger2.error("[ERR]", "json2WallInfo: " + localException);
      return null;
    }
  }

  private void setContext(Context paramContext)
  {
    this.context = paramContext;
  }

  public void downloadAd(WallInfo paramWallInfo)
  {
    if (paramWallInfo.ad_type == 0)
    {
      if (paramWallInfo.state == 2)
      {
        paramWallInfo.state = 0;
        SdkBootstrap.configTable.remove(String.valueOf(paramWallInfo.id));
      }
      if ((paramWallInfo.state == 0) || (paramWallInfo.state == 3))
        DownloadManager2.getInstance(this.mHandler).handleClick(this.context, paramWallInfo);
    }
    else
    {
      //ad_type不为0
      AdSelection.wallInfo = paramWallInfo;
      Intent localIntent = new Intent();
      localIntent.setClass(this.context, WebActivity.class);
      this.context.startActivity(localIntent);
    }
  }

  public void getAdInitInfo(int paramInt1, int paramInt2, Handler paramHandler)
  {
    instance.pageSize = paramInt1;
    instance.pageNumber = paramInt2;
    instance.mHandler = paramHandler;
    this.wallThread = new Thread(new AdListLoader(this));
    this.wallThread.start();
  }

  public synchronized List getAdList()
  {
    if ((this.bufInfos != null) && (this.wallInfoTag.size() > 0))
    {
      StringBuffer localStringBuffer = new StringBuffer();
      for (int i = 0; ; i++)
      {
        if (i >= this.wallInfoTag.size())
        {
          new Thread(new AdTagReporter(this, localStringBuffer)).start();
          this.wallInfoTag.clear();
          return this.bufInfos;
         }
        if (localStringBuffer.toString().length() == 0)
          localStringBuffer.append(((WallInfo)this.wallInfoTag.get(i)).id);
       else{
    	   localStringBuffer.append("," + ((WallInfo)this.wallInfoTag.get(i)).id);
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

  public void gotoDetail(WallInfo paramWallInfo)
  {
    Intent localIntent = new Intent(this.context, DetailActivity.class);
    localIntent.putExtra("wallInfo", paramWallInfo);
    this.context.startActivity(localIntent);
  }

  public synchronized void onDestroy()
  {
    this.pageNumber = 1;
    if ((this.wallThread != null) && (this.wallThread.isAlive()))
      this.wallThread.interrupt();
    if ((this.bufInfos != null) && (this.bufInfos.size() > 0))
      this.bufInfos.clear();
  }
}
