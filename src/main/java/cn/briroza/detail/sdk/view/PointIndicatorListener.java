/*
 * Keeps the gallery's dot row in step with the selected page by swapping bitmaps between the old
 * and new dot and recording the new page in the owner's currentPage.
 */
package cn.briroza.detail.sdk.view;

import android.view.View;
import android.widget.ImageView;

import cn.briroza.mdl.yi.sdk.ui.ImageLoader;

class PointIndicatorListener implements OnPageSelectedListener {
	final AppDetailView owner;

	PointIndicatorListener(AppDetailView appDetailView) {
		owner = appDetailView;
	}

	@Override
	public void onPageSelected(View parent, int selection) {
		// Selecting the page that is already current changes nothing; moving from 0 to 2 gives dot
		// 0 the down bitmap and dot 2 the normal one.
		if (owner.currentPage != selection) {
			ImageView oldPoint = (ImageView) owner.pointViews
					.get(owner.currentPage);
			oldPoint.setImageBitmap(ImageLoader.getPointDownBitmap(owner
					.getContext()));

			ImageView newPoint = (ImageView) owner.pointViews.get(selection);
			newPoint.setImageBitmap(ImageLoader.getPointNormalBitmap(owner
					.getContext()));

			owner.currentPage = selection;
		}
	}
}
