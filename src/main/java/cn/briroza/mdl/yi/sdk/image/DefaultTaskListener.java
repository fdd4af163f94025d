/*
 * A lazily created single listener that passes start and cancel on to the ad package's
 * DownloadManager2, which it gets with a null Handler. It hands over the download's id, and cancel
 * casts that id to int.
 */
package cn.briroza.mdl.yi.sdk.image;

import android.os.Handler;


/**
 * Default listener
 */
public class DefaultTaskListener implements TaskListener {

  private static DefaultTaskListener instance = null;

  public static DefaultTaskListener getInstance() {
    if (instance == null) {
      instance = new DefaultTaskListener();
    }
    return instance;
  }

  @Override
  public void start(DownloadInfo downloadInfo) {
    cn.briroza.mdl.yi.sdk.ad.DownloadManager2.getInstance((Handler)null).stopDownloadById(downloadInfo.id);
  }
  
  @Override
  public void cancel(DownloadInfo downloadInfo) {
	  cn.briroza.mdl.yi.sdk.ad.DownloadManager2.getInstance((Handler)null).cancelDownloadTask((int)downloadInfo.id);
  }
}
