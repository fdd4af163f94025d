/*
 * Handles a click on a plaque ad by branching on its ad_type. Type 0 opens the detail screen with
 * the WallInfo in a Bundle. Type 1 opens the web screen through the shared AdSelection.wallInfo
 * field. Type 3 closes the plaque dialog and passes the ad to the download manager. Any other type
 * toggles the download button inside the shared PlaqueModel layout. Expanding the button also
 * starts a background report through PlaqueReportRunnable. All dialog and layout state is read
 * from static PlaqueModel fields, so that model must be built before any click arrives.
 */
package cn.briroza.mdl.yi.plaque;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.briroza.mdl.yi.init.SdkBootstrap;
import cn.briroza.mdl.yi.sdk.AdSelection;
import cn.briroza.mdl.yi.sdk.ad.DownloadManager2;
import cn.briroza.sdk.util.DeviceInfo;
import cn.briroza.detail.sdk.view.DetailActivity;
import cn.briroza.detail.sdk.view.WebActivity;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

/// 广告
class PlaqueAdClickListener implements View.OnClickListener
{
    private final WallInfo info;
    private final Context context;

    PlaqueAdClickListener(WallInfo info, Context context)
    {
        this.info = info;
        this.context = context;
    }

    @Override
    public void onClick(View v)
    {
        if (info.ad_type == 0)
        {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The detail screen reads the ad back under the key wallInfo, and adType is fixed at 5
            // for every ad opened from this branch.
            bundle.putParcelable("wallInfo", info);
            bundle.putInt("adType", 5);
            intent.putExtras(bundle);
            intent.setClass(context, DetailActivity.class);
            context.startActivity(intent);
        }
        else if (info.ad_type == 1)
        {
            // WebActivity gets no extras here, so the ad must sit in the static
            // AdSelection.wallInfo before the activity starts.
            AdSelection.wallInfo = info;
            Intent intent = new Intent();
            intent.setClass(context, WebActivity.class);
            context.startActivity(intent);
        }
        else if (info.ad_type == 3)
        {
            // The dialog closes before any state check, so it closes even when the state is not 0,
            // 2 or 3 and nothing else happens.
            PlaqueModel.dialog.dismiss();

            //状态为2时重置状态并移出下载表，准备重新下载
            if (info.state == 2)
            {
                // Setting the state back to 0 lets the check below pass, so a state-2 ad reaches
                // the download manager in the same click.
                info.state = 0;
                SdkBootstrap.configTable.remove(String.valueOf(info.id));
            }


            //状态为0或3时交给下载管理处理
            if (info.state == 0 || info.state == 3)
            {
                // No Handler is given on this path, unlike RecommendAdListSDK.downloadAd, which
                // passes its own handler.
                DownloadManager2.getInstance((Handler) null).handleClick(context, info);
            }
        }
        else
        {
            //根据下载按钮的可见性展开或收起
            switch (PlaqueModel.downButton.getVisibility())
            {
                case View.VISIBLE:

                    //收起
                    PlaqueModel.downButton.setVisibility(View.GONE);
                    // Index 3 is removed before index 2 so the second removal still hits the
                    // image; removing 2 first would shift the button down into slot 2.
                    PlaqueModel.plaqueRelative.removeViewAt(3);
                    PlaqueModel.plaqueRelative.removeViewAt(2);

                    break;
                case View.GONE:

                    //展开
                    PlaqueModel.plaqueRelative.addView(PlaqueModel.plaqueImage1, 2);
                    // The image has just gone into index 2, so the button lands at index 3, the
                    // same slots the collapse branch removes.
                    PlaqueModel.plaqueRelative.addView(PlaqueModel.downButton, 3);
                    PlaqueModel.downButton.setVisibility(View.VISIBLE);

                    //如果不是Android 4.1.2
                    String os = DeviceInfo.getOsVersion();
                    // A null version string also takes the animated path; only strings containing
                    // Android4.1.2 skip the slide.
                    if (os == null || !os.contains("Android4.1.2"))
                    {
                        // Slides the button in from 500 px to the right over 200 ms, and
                        // fill-after keeps it at its end position.
                        Animation animation = new TranslateAnimation(500, 0, 0, 0);
                        animation.setDuration(200);
                        animation.setFillAfter(true);
                        PlaqueModel.downButton.startAnimation(animation);
                    }


                    //后台上报
                    (new Thread(new PlaqueReportRunnable(PlaqueAdClickListener.this, context, info))).start();

                    break;
                default:
                    break;
            }
        }
    }
}
