/*
 * Background preload of one interstitial. It fetches ads for page type 5 with the image type from
 * getPlaueFlag and keeps only the first as PlaqueModel.wallInfo. It then records whether that ad's
 * package is installed, opens its image stream, sets preloadingStatus to 1 and reports code 1000.
 * A null or empty list sets status 2, re-enables isShowPlaque so another preload can start, and
 * reports 1006.
 */
package cn.briroza.mdl.yi.plaque;

import android.content.Context;

import cn.briroza.sdk.util.CacheDirUtil;
import cn.briroza.sdk.util.PackageUtil2;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

import java.util.List;

class PlaqueLoadTask
  implements Runnable
{
  private final int adType;
  private final Context context;
  private final UpdateScordNotifier notifier;

  PlaqueLoadTask(int adType, Context context, UpdateScordNotifier notifier)
  {
    this.adType = adType;
    this.context = context;
    this.notifier = notifier;
  }

  public void run()
  {
    PlaqueModel.preloadingStatus = 0;
    int i = PlaqueModel.getPlaueFlag(this.adType);
    List list = PlaqueModel.adListFromServer(this.context, -1, 5, i);
    if ((list != null) && (list.size() > 0))
    {
      PlaqueModel.wallInfo = (WallInfo)list.get(0);
      PlaqueModel.isInstalled = Boolean.valueOf(PackageUtil2.isPackageInstalled(this.context, PlaqueModel.wallInfo.packageName));
      PlaqueModel.gifInStream = CacheDirUtil.getImageStream(this.context, PlaqueModel.wallInfo.adimage_url);
      PlaqueModel.preloadingStatus = 1;
      if (this.notifier != null)
        this.notifier.updateScoreSuccess(5, 1000, 0, "插屏预加载成功!");
    }
    else
    {
      PlaqueModel.preloadingStatus = 2;
      PlaqueModel.isShowPlaque = true;
      if (this.notifier != null)
        this.notifier.updateScoreFailed(5, 1006, "插屏预加载失败!");
    }
  }
}
