/*
 * Background thread that fetches a single ad, tags it with the SDK channel and downloads its
 * image. It decodes the image from disk and posts the bitmap to the UI thread through
 * SetImageTask. The icon is downloaded only after the image is posted, so the picture can appear
 * without waiting for it. A null ad ends the thread without doing anything.
 */
package com.bravanex.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

final class ImageThread extends Thread {

	private final Context context;
	private final ImageView imageView;
	
	ImageThread(Context context, ImageView imageView) {
		this.context = context;
		this.imageView = imageView;
	}
	
	public final void run() {
		try {
			AdInfo info = AdHelper.loadSingleAd(context);
			
			if(info != null) {
				info.setChannel(AdHelper.getChannel());
				AdHelper.downloadImage(info);
				final Bitmap bitmap = BitmapFactory.decodeFile(info.imageFile.getAbsolutePath());
				AdHelper.runOnUiThread(new SetImageTask(this, bitmap, imageView));
				AdHelper.downloadIcon(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
