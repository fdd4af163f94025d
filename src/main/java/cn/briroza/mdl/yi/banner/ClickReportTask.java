/*
 * Background runnable that logs a banner click through AdService.logAction with action code 4,
 * sending the ad's id both as an int and as its decimal string; the id must be non-null, which the
 * click listener checks before starting it.
 */
package cn.briroza.mdl.yi.banner;

import android.content.Context;

import cn.briroza.mdl.yi.sdk.ad.AdService;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

class ClickReportTask
  implements Runnable
{
  final BannerItemClickListener listener;
  private final Context context;
  private final WallInfo wallInfo;

  ClickReportTask(BannerItemClickListener listener, Context context, WallInfo wallInfo)
  {
    this.listener = listener;
    this.context = context;
    this.wallInfo = wallInfo;
  }

  public void run()
  {
    AdService.logAction(this.context, 4, this.wallInfo.id.intValue(), this.wallInfo.page_type, this.wallInfo.bannerTag, "" + this.wallInfo.id);
  }
}
