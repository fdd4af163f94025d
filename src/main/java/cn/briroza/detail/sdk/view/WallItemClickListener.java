/*
 * Opens DetailActivity for an entry tapped in the more-apps row, passing that entry, the whole
 * list and the mode as Bundle extras under fixed keys.
 */
package cn.briroza.detail.sdk.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.briroza.mdl.yi.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.List;

class WallItemClickListener implements View.OnClickListener {
	final AppDetailView owner;
	private final WallInfo wallInfo;
	private final List wallInfos;
	private final int adType;
	private final Context context;

	WallItemClickListener(AppDetailView appDetailView, WallInfo wallInfo, List wallInfos, int adType, Context context) {
		owner = appDetailView;
		this.wallInfo = wallInfo;
		this.wallInfos = wallInfos;
		this.adType = adType;
		this.context = context;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelable("wallInfo", wallInfo);

		// The cast needs the list given to AppDetailView to be an ArrayList, and
		// putParcelableArrayList needs its elements to be Parcelable.
		ArrayList mylist = (ArrayList) wallInfos;
		bundle.putParcelableArrayList("wallInfos", mylist);

		// adType carries the mode of the current view, so the next detail screen can use the same
		// layout variant.
		bundle.putInt("adType", adType);

		intent.putExtras(bundle);

		intent.setClass(context, DetailActivity.class);
		// If a DetailActivity is already in the task, the activities above it are finished instead
		// of more screens being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);

	}
}
