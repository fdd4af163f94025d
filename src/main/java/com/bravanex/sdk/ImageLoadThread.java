/*
 * Background thread that downloads an ad's icon. When the icon file exists and is longer than 1
 * byte, it posts a SetBitmapTask so the row's ImageView is updated on the UI thread.
 */
package com.bravanex.sdk;

import android.widget.ImageView;

final class ImageLoadThread extends Thread{

	private final AdInfo item;
	private final ImageView imageView;
	private AdItemView owner;
	
	ImageLoadThread(AdItemView itemView, AdInfo item, ImageView imageView) {
		this.owner = itemView;
		this.item = item;
		this.imageView = imageView;
	}
	
	@Override
	public final void run() {
		try {
			AdHelper.downloadIcon(item);
			if (item.iconFile.exists() && item.iconFile.length() > 1L) {
				AdHelper.runOnUiThread(new SetBitmapTask(this, imageView, item));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
