/*
 * UI-thread step that sets a bitmap decoded on a background thread. A null bitmap, which
 * decodeFile returns when decoding fails, leaves the view unchanged.
 */
package com.bravanex.sdk;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class SetImageTask implements Runnable {

	private final Bitmap bitmap;
	private final ImageView imageView;
	private ImageThread owner;
	
	SetImageTask(ImageThread owner, Bitmap bitmap, ImageView imageView) {
		this.owner = owner;
		this.bitmap = bitmap;
		this.imageView = imageView;
	}
	
	@Override
	public final void run() {
		try {
			if(bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
