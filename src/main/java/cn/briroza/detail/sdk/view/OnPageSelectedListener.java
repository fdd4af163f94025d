package cn.briroza.detail.sdk.view;

import android.view.View;

/** Hears which screenshot the gallery shows. */
public interface OnPageSelectedListener {
	void onPageSelected(View parent, int selection);
}
