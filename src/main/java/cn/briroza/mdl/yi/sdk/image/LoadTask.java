/*
 * A Runnable run on the manager's executor. It downloads and scales one URL, then posts the
 * result, which may be null, to the handler so it is applied on the handler's thread.
 */
package cn.briroza.mdl.yi.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class LoadTask implements Runnable {
  private final Context context;
  private final String url;
  private final int reqWidth;
  private final int reqHeight;
  final BitmapManager manager;
  private final Handler handler;

  
  LoadTask(BitmapManager bitmapmanager,Context cxt, String url,int width,int height,Handler handler) {
	this.manager = bitmapmanager;
    this.context=cxt;
    this.url = url;
    this.reqWidth=width;
    this.reqHeight=height;
    this.handler = handler;
  }

  @Override
  public void run() {
    Bitmap bitmap = manager.downloadImage(context,url,reqWidth,reqHeight);
    // Message.obtain takes a message from the shared pool instead of allocating a new one.
    Message msg = Message.obtain();
    msg.obj=bitmap;
    handler.sendMessage(msg);
  }

}
