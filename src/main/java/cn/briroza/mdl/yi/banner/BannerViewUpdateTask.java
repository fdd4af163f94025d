/*
 * Swaps the banner's content: it removes every child of the banner view, adds the given layout as
 * its only child and advances with showNext, so it must run on the UI thread.
 */
package cn.briroza.mdl.yi.banner;

import android.widget.RelativeLayout;

import cn.briroza.detail.sdk.view.BannerView;

class BannerViewUpdateTask
  implements Runnable
{
  private final BannerView bannerView;
  private final RelativeLayout layout;

  BannerViewUpdateTask(BannerView bannerView, RelativeLayout layout)
  {
    this.bannerView = bannerView;
    this.layout = layout;
  }

  public void run()
  {
    this.bannerView.removeAllViews();
    this.bannerView.addView(this.layout);
    this.bannerView.showNext();
  }
}
