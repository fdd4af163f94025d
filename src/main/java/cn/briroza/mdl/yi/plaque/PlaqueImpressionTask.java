/*
 * Background runnable that reports action code 6 for the interstitial held in
 * PlaqueModel.wallInfo, read when it runs rather than captured when it is built.
 */
package cn.briroza.mdl.yi.plaque;

import android.content.Context;

import cn.briroza.mdl.yi.sdk.ad.AdService;

class PlaqueImpressionTask
  implements Runnable
{
  private final Context context;

  PlaqueImpressionTask(Context context)
  {
    this.context = context;
  }

  public void run()
  {
    AdService.logAction(this.context, 6, PlaqueModel.wallInfo.id.intValue(), PlaqueModel.wallInfo.page_type, PlaqueModel.wallInfo.bannerTag, "" + PlaqueModel.wallInfo.id);
  }
}
