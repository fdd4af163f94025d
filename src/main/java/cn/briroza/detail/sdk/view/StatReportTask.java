/*
 * Sends one action log entry for the given ad through the ad service, passing its id, page type
 * and banner tag; the fetch task starts it after success.
 */
package cn.briroza.detail.sdk.view;

import android.content.Context;

import cn.briroza.mdl.yi.sdk.ad.AdService;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

class StatReportTask implements Runnable {
    final DetailFetchTask task;
    private final WallInfo info;
    private final Context context;

    StatReportTask(DetailFetchTask detailFetchTask, Context con, WallInfo in) {
        task = detailFetchTask;
        context = con;
        info = in;
    }

    @Override
    public void run() {
        AdService.logAction(this.context, 7, info.id, info.page_type, info.bannerTag, "" + info.id);
    }
}
