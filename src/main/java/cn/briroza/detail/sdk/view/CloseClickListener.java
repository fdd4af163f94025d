/*
 * Closes the owning detail screen whenever the view it is attached to is clicked.
 */
package cn.briroza.detail.sdk.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final DetailActivity activity;

	CloseClickListener(DetailActivity detailActivity) {
		activity = detailActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
