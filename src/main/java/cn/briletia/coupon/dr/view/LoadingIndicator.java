/*
 * Shows and hides a centred spinner inside a DRView container. A fixed view id lets show add at
 * most one spinner, and lets hide find that spinner again.
 */
package cn.briletia.coupon.dr.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.briletia.coupon.dr.engine.DREngine;

public final class LoadingIndicator {
	private static int PROGRESS_ID = 1111;
	
	public static void show(ViewGroup parent) {
		if (parent.findViewById(PROGRESS_ID) == null) {
		  // 如果不存在此View，那么初始化
			DREngine engine = (DREngine) ((DRView) parent).getImageLoader();
			ProgressBar progressBar = new ProgressBar(engine.getContext());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			progressBar.setLayoutParams(params);
			progressBar.setId(PROGRESS_ID);
			parent.addView(progressBar);
		}
	}
	
	public static void hide( ViewGroup parent) {
		View progressBar = parent.findViewById(PROGRESS_ID);
		if (progressBar != null) {
			((ViewGroup) progressBar.getParent()).removeView(progressBar);
		}
	}
}
