/*
 * Background runnable that reports action code 6 for a banner ad through AdService.logAction,
 * sending the id as an int and as a string together with the page type and banner tag.
 */
package cn.briroza.mdl.yi.banner;

import android.content.Context;

import cn.briroza.mdl.yi.sdk.ad.AdService;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

class ImpressionReportTask
  implements Runnable
{
  private final Context context;
  private final WallInfo wallInfo;

  ImpressionReportTask(Context context, WallInfo wallInfo)
  {
    this.context = context;
    this.wallInfo = wallInfo;
  }

  public void run()
  {
    AdService.logAction(this.context, 6, this.wallInfo.id.intValue(), this.wallInfo.page_type, this.wallInfo.bannerTag, "" + this.wallInfo.id);
  }
}
