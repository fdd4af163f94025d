/*
 * Logs action 4 for a plaque ad on whichever thread runs it, passing the ad id, page type and
 * banner tag, and the id again as text. PlaqueAdClickListener starts it on a new thread each time
 * the download button expands.
 */
package cn.briroza.mdl.yi.plaque;

import android.content.Context;

import cn.briroza.mdl.yi.sdk.ad.AdService;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

/**
 * 上报
 */
class PlaqueReportRunnable implements Runnable
{
    final PlaqueAdClickListener owner;
    private final Context context;
    private final WallInfo info;

    PlaqueReportRunnable(PlaqueAdClickListener owner, Context context, WallInfo info)
    {
        this.owner = owner;
        this.context = context;
        this.info = info;
    }

    @Override
    public void run()
    {
        AdService.logAction(context, 4, info.id,
                info.page_type, info.bannerTag, info.id + "");

    }
}
