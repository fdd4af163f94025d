/*
 * Sends the clicked ad to DownloadManager2. A WallInfo in state 2 is first reset to 0 and removed
 * from SdkBootstrap.configTable. After that, states 0 and 3 are passed to handleClick and every
 * other state is ignored, the same rule as the type-3 branch of BannerItemClickListener.
 */
package cn.briroza.mdl.yi.banner;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import cn.briroza.mdl.yi.init.SdkBootstrap;
import cn.briroza.mdl.yi.sdk.ad.DownloadManager2;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

class WallDownloadClickListener
  implements View.OnClickListener
{
  private final WallInfo wallInfo;
  private final Context context;

  WallDownloadClickListener(WallInfo wallInfo, Context context)
  {
    this.wallInfo = wallInfo;
    this.context = context;
  }

  public void onClick(View view)
  {
    if (this.wallInfo.state == 2)
    {
      this.wallInfo.state = 0;
      SdkBootstrap.configTable.remove(String.valueOf(this.wallInfo.id));
    }
    if ((this.wallInfo.state == 0) || (this.wallInfo.state == 3))
      DownloadManager2.getInstance((Handler) null).handleClick(this.context, this.wallInfo);
  }
}
