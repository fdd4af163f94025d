/*
 * Opens the next ad as a new detail screen, forwarding the list, ad type and advanced index; with
 * no next ad it only shows a toast.
 */
package cn.briroza.detail.sdk.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import cn.briroza.mdl.yi.sdk.widget.WallInfo;

class NextClickListener implements View.OnClickListener {
	final DetailActivity activity;

	NextClickListener(DetailActivity detailActivity) {
		activity = detailActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Bound check example: with 3 ads, index 1 becomes 2 and opens item 2, while index 2
		// becomes 3 and shows the toast.
		activity.adIndex++;

		intent.setClass(activity, DetailActivity.class);

		if (activity.wallInfos != null && activity.wallInfos.size() > 0) {
			if (activity.adIndex <= activity.wallInfos.size() - 1) {
				bundle.putParcelable("wallInfo",
						activity.wallInfos.get(activity.adIndex));
				bundle.putParcelableArrayList("wallInfos",
						(ArrayList<WallInfo>) activity.wallInfos);
				bundle.putInt("adType", DetailActivity.adType);
				bundle.putInt("adIndex", activity.adIndex);
				intent.putExtras(bundle);
				 
				// With CLEAR_TOP, if a DetailActivity is already in the task, everything above it
				// is cleared.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity, "到底了!", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, "到底了!", Toast.LENGTH_SHORT).show();
		}
	}

}
