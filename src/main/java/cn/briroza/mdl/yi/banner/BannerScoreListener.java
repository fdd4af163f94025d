/*
 * Receives the result of a banner image load. On failure it forwards a fixed failure (ad type 4,
 * code 0) to the shared BannerLoader.notifier, whatever arguments arrived. On success it shows the
 * ad at the stored position, but only while BannerLoader's top-activity check still matches this
 * context.
 */
package cn.briroza.mdl.yi.banner;

import android.content.Context;

import cn.briroza.detail.sdk.view.BannerView;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

class BannerScoreListener
  implements UpdateScordNotifier
{
  final BannerTask2 owner;
  private final Context context;
  private final BannerView bannerView;
  private final int position;

  BannerScoreListener(BannerTask2 owner, Context context, BannerView bannerView, int position)
  {
    this.owner = owner;
    this.context = context;
    this.bannerView = bannerView;
    this.position = position;
  }

  public void updateScoreFailed(int adType, int code, String message)
  {
    if (BannerLoader.notifier != null)
      BannerLoader.notifier.updateScoreFailed(4, 0, "获取图片失败!");
  }

  public void updateScoreSuccess(int adType, int code, int score, String message)
  {
    if (BannerLoader.isTopActivityMatch(this.context))
      BannerLoader.showAd(this.context, this.bannerView, this.position);
  }
}
