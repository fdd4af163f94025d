/*
 * Handles result messages posted by the load tasks: message 0 builds the detail view from the
 * activity's fetched data and swaps it into the content area, while message 1 shows a notice and
 * closes the activity.
 */
package cn.briroza.detail.sdk.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.briroza.sdk.util.Logger2;
import cn.briroza.mdl.yi.sdk.widget.MessageStrings;

@SuppressLint("HandlerLeak")
class DetailHandler extends Handler {
	final DetailActivity activity;

	DetailHandler(DetailActivity detailActivity) {
		activity = detailActivity;
	}
	 
	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			// detail loaded: show it
			case 0:
				activity.detailView = new AppDetailView(activity,
						activity.wallInfos, activity.wallInfo,
						activity.detailInfo,
						activity.detailInfo.detail_picturesUrl,DetailActivity.adType);
				activity.detailView
						.setVerticalScrollBarEnabled(false);
				activity.detailView
						.setHorizontalScrollBarEnabled(false);
				// The loading view is cleared first so only the detail view remains in the content
				// area.
				activity.contentLayout.removeAllViews();
				activity.contentLayout.addView(activity.detailView);
				activity.bottomLayout.addView(activity.detailView
						.buildDownloadBar());
				// Set only after the views are in place; an exception above leaves it false.
				activity.detailLoaded = true;
				break;
			// detail could not be loaded: close
			case 1:
				Toast.makeText(activity, MessageStrings.endMessage,
						Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			}
		} catch (Exception e) {
			Logger2.log("[ERR]", e.getLocalizedMessage(), e);
		}
		super.handleMessage(msg);
	}
}
