package cn.briroza.mdl.yi.banner;

import android.content.Context;

import cn.briroza.detail.sdk.view.BannerView;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

public class BannerSDK
{
  private Context context = null;
  public static BannerSDK instance = null;
  private UpdateScordNotifier updateScordNotifier = null;
  
  private BannerSDK()
  {
  }

  public static BannerSDK getInstance(Context context)
  {
    if (instance == null) {
      instance = new BannerSDK();
    }
    instance.setContext(context);

    return instance;
  }
  
  
  public static BannerSDK getInstance(Context context, UpdateScordNotifier updateScordNotifier)
  {
    if (instance == null) {
      instance = new BannerSDK();
    }
    instance.setContext(context);
    instance.setUpdateScordNotifier(updateScordNotifier);
    return instance;
  }

  private void setContext(Context context)
  {
    this.context = context;
  }

  private void setUpdateScordNotifier(UpdateScordNotifier updateScordNotifier) {
	  this.updateScordNotifier = updateScordNotifier;
  }
  public BannerView getBanner() {
	  return BannerLoader.createBannerView(this.context);
  }
  
  public UpdateScordNotifier getUpdateScordNotifier() {
	  return this.updateScordNotifier;
  }

  public synchronized void showBanner(BannerView bannerView)
  {
	  BannerLoader.loadBanner(this.context, bannerView, 0, this.updateScordNotifier);
  }
}
