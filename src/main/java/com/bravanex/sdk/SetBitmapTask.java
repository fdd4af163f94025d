/*
 * UI-thread step that decodes the ad's icon file from disk and sets it on the row's ImageView.
 * Errors are dropped without logging.
 */
package com.bravanex.sdk;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

final class SetBitmapTask implements Runnable {

	private final ImageView imageView;
	private final AdInfo item;
	private ImageLoadThread owner;
	
	SetBitmapTask(ImageLoadThread loadThread, ImageView imageView, AdInfo item) {
		this.owner =loadThread;
		this.imageView = imageView;
		this.item = item;
	}
	
	@Override
	public final void run() {
		try {
			imageView.setImageBitmap(BitmapFactory.decodeFile(item.iconFile.getAbsolutePath()));
		} catch (Exception e) {
		}
	}
}
