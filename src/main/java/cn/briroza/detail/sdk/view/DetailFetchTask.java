/*
 * Fetches detail data off the main thread, stores it on the SDK, then signals the SDK's handler:
 * message 0 on success, 1 otherwise.
 */
package cn.briroza.detail.sdk.view;

import android.content.Context;

import cn.briroza.mdl.yi.sdk.widget.WallInfo;

class DetailFetchTask implements Runnable {
	final DetailSDK sdk;
	private final WallInfo info;
	private final Context context;

	DetailFetchTask(DetailSDK detailSDK, Context con, WallInfo in) {
		sdk = detailSDK;
		context = con;
		info = in;
	}

	@Override
	public void run() {
		sdk.info = sdk.detailFromServer(context, info.id);
		if (sdk.info != null && sdk.mHandler != null) {
			sdk.mHandler.sendEmptyMessage(0);

			// The stat report starts only after a successful fetch, on its own thread.
			new Thread(new StatReportTask(this, context, info)).start();
		} else {
			sdk.mHandler.sendEmptyMessage(1);
		}
	}
}
