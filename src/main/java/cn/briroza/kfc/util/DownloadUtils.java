package cn.briroza.kfc.util;

import android.content.Context;
import android.os.Environment;

import cn.briroza.kfc.download.DownloadManager;
import cn.briroza.kfc.download.LoadReq;

/**
 * Downloads an app the user chose to install (the guide's recommendation) through the app's
 * DownloadManager, into <sdcard>/<package>/apps.
 */
public class DownloadUtils {

    private static DownloadUtils mIns;

    private Context mContext;

    private DownloadUtils(Context ctx) {
        mContext = ctx.getApplicationContext();
    }

    public static synchronized DownloadUtils getIns(Context ctx) {
        if (mIns == null) {
            mIns = new DownloadUtils(ctx);
        }
        return mIns;
    }

    /**
     * Queues the URL's download; false when it is already queued or finished.
     */
    public boolean download(String url) {
        String dir = Environment.getExternalStorageDirectory() + "/" + mContext.getPackageName() + "/apps";
        return DownloadManager.getIns(mContext).enqueueDownload(new LoadReq(url, dir), false);
    }
}
