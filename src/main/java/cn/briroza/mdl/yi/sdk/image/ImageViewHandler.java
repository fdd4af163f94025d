/*
 * Applies a loaded bitmap to one ImageView on the handler's thread, but only if the manager still
 * maps that view to this URL, so a reused view keeps its newer image. A null bitmap shows the
 * placeholder instead.
 */
package cn.briroza.mdl.yi.sdk.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageViewHandler extends Handler {
  final BitmapManager manager;
  private final ImageView imageView;
  private final String url;

  ImageViewHandler(BitmapManager bitmapmanager, ImageView imageview, String s) {
    super();
    this.manager=bitmapmanager;
    imageView = imageview;
    url = s;
  }

  @Override
  public void handleMessage(Message message) {
    String s = (String) manager.imageViews.get(imageView);
    if (s != null && s.equals(url))
      if (message.obj != null)
        imageView.setImageBitmap((Bitmap) message.obj);
      else
        imageView.setImageBitmap(manager.placeholder);
  }
}
