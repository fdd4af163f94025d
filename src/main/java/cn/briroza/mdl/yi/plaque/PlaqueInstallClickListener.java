/*
 * Runs the install path for a plaque ad. It closes the shared PlaqueModel dialog, then resets a
 * state-2 ad to 0 and drops its entry from SdkBootstrap.configTable. It then hands states 0 and 3
 * to DownloadManager2 with no Handler. This matches the ad_type 3 branch of PlaqueAdClickListener,
 * without the type check.
 */
package cn.briroza.mdl.yi.plaque;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import cn.briroza.mdl.yi.init.SdkBootstrap;
import cn.briroza.mdl.yi.sdk.ad.DownloadManager2;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

/// 安装广告
class PlaqueInstallClickListener implements View.OnClickListener
{
    private final WallInfo info;
    private final Context context;

    PlaqueInstallClickListener(WallInfo info, Context context)
    {
        this.info = info;
        this.context = context;
    }

    @Override
    public void onClick(View v)
    {
        PlaqueModel.dialog.dismiss();

        //状态为2时重置状态并移出下载表，准备重新下载
        if (info.state == 2)
        {
            info.state = 0;
            SdkBootstrap.configTable.remove(String.valueOf(info.id));
        }


        //状态为0或3时交给下载管理处理
        if (info.state == 0 || info.state == 3)
        {
            DownloadManager2.getInstance((Handler) null).handleClick(context, info);
        }
    }
}
