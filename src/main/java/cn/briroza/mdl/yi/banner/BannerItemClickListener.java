/*
 * Handles a tap on a banner item by switching on the clicked WallInfo's ad_type. Type 0 opens
 * DetailActivity with the WallInfo parcelled into the extras. Type 1 hands the ad over through the
 * static AdSelection.wallInfo and opens WebActivity. Type 3 passes the ad to the shared
 * DownloadManager2. Every other type toggles an overlay, built from BannerLoader's shared maskView
 * and buttonView, inside the given layout, and logs a click on a background thread each time the
 * overlay is shown.
 */
package cn.briroza.mdl.yi.banner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.briroza.mdl.yi.init.SdkBootstrap;
import cn.briroza.mdl.yi.sdk.AdSelection;
import cn.briroza.mdl.yi.sdk.ad.DownloadManager2;
import cn.briroza.sdk.util.DeviceInfo;
import cn.briroza.detail.sdk.view.DetailActivity;
import cn.briroza.detail.sdk.view.WebActivity;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

class BannerItemClickListener
  implements View.OnClickListener
{
  private final WallInfo wallInfo;
  private final Context context;
  private final RelativeLayout layout;

  BannerItemClickListener(WallInfo wallInfo, Context context, RelativeLayout layout)
  {
    this.wallInfo = wallInfo;
    this.context = context;
    this.layout = layout;
  }

  public void onClick(View view)
  {
    // A click with no WallInfo or no id does nothing.
    if ((this.wallInfo != null) && (this.wallInfo.id != null))
    {
      if (this.wallInfo.ad_type == 0)
      {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("wallInfo", this.wallInfo);
        bundle.putInt("adType", 4);
        intent.putExtras(bundle);
        intent.setClass(this.context, DetailActivity.class);
        this.context.startActivity(intent);
        return;
      }
      if (this.wallInfo.ad_type == 1)
      {
        // The ad travels through this static field, not the intent, so the field is set before the
        // activity is started.
        AdSelection.wallInfo = this.wallInfo;
        Intent intent = new Intent();
        intent.setClass(this.context, WebActivity.class);
        this.context.startActivity(intent);
        return;
      }
      if (this.wallInfo.ad_type == 3)
      {
        // State 2 is reset to 0 and its configTable entry, keyed by the id as a string, is
        // dropped, so the check below treats it as a fresh click.
        if (this.wallInfo.state == 2)
        {
          this.wallInfo.state = 0;
          SdkBootstrap.configTable.remove(String.valueOf(this.wallInfo.id));
        }
        // Only states 0 and 3 reach handleClick; any other state makes the click a no-op.
        if ((this.wallInfo.state == 0) || (this.wallInfo.state == 3))
        {
          DownloadManager2 downloadManager = DownloadManager2.getInstance((Handler) null);
          Context clickContext = this.context;
          WallInfo clickedInfo = this.wallInfo;
          downloadManager.handleClick(clickContext, clickedInfo);
        }
        return;
      }
      // Toggle the overlay: hide it when shown, otherwise show it and report the click
      switch (BannerLoader.buttonView.getVisibility())
      {
      // 0 is View.VISIBLE and 8 is View.GONE. Index 2 is removed before index 1, because removing
      // index 1 first would shift the button down to index 1.
      case 0:
        if (this.layout != null)
        {
          this.layout.removeViewAt(2);
          this.layout.removeViewAt(1);
        }
        BannerLoader.buttonView.setVisibility(8);
        break;
      default:
        if (this.layout != null)
        {
          // Every child except index 0 is cleared, so the mask and button land exactly at indices
          // 1 and 2, which the hide branch depends on.
          while (this.layout.getChildCount() > 1)
            this.layout.removeViewAt(1);
          this.layout.addView(BannerLoader.maskView, 1);
          this.layout.addView(BannerLoader.buttonView, 2);
        }
        // No slide-in animation on Android 4.1.2
        if ((DeviceInfo.getOsVersion() == null) || (!DeviceInfo.getOsVersion().contains("Android4.1.2")))
        {
          // The button slides in from 500 px to the right over 200 ms, and fillAfter keeps it at
          // its end position.
          TranslateAnimation animation = new TranslateAnimation(500.0F, 0.0F, 0.0F, 0.0F);
          animation.setDuration(200L);
          animation.setFillAfter(true);
          BannerLoader.buttonView.startAnimation(animation);
        }
        BannerLoader.buttonView.setVisibility(0);
        // The click is logged off the UI thread, and only when the overlay is being shown, not
        // when it is hidden.
        new Thread(new ClickReportTask(this, this.context, this.wallInfo)).start();
        break;
      }
    }
  }
}
