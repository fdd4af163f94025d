/*
 * Loads images for ImageViews from three tiers. The first is a map of soft references in memory,
 * the second is files under AppDownloads/.res on external storage or app data, and the last is an
 * HTTP download on a three-thread pool. displayImage records which URL each view should show, then
 * tries memory and disk on the caller's thread. On a miss it shows the placeholder and submits a
 * LoadTask, whose result returns through an ImageViewHandler. Downloads are written to disk before
 * decoding, so later calls find them in the file tier.
 */
package cn.briroza.mdl.yi.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import cn.briroza.sdk.util.Logger2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.methods.HttpGet;

public enum BitmapManager {
  INSTANCE;
  /**
   * Maps each ImageView to the URL it last asked for. Weak keys let views be collected, and
   * ImageViewHandler checks this map to drop stale results.
   */
  final Map imageViews;
  /**
   * Shown while a load is pending and when a download yields no bitmap; clearCache recycles it and
   * sets it to null.
   */
  Bitmap placeholder;
  private final Map cache;// Use the soft references map to cache bitmap
  private final ExecutorService executor;// Fixed pool of 3 threads

  BitmapManager() {
	System.out.println("BitmapManager");
    imageViews = Collections.synchronizedMap(new WeakHashMap());
    cache = new HashMap();
    executor = Executors.newFixedThreadPool(3);
  }
  
  /**
   * Looks for the cached file named after the URL's last path segment and decodes it in two
   * passes: bounds only, then a subsampled decode. Returns null when no file exists or on I/O or
   * memory errors.
   */
  private Bitmap loadLocalImage(Context context,String url) {
	  Bitmap bitmap = null;
	  try{
		   FileInputStream is = null;
		   BitmapFactory.Options o = new BitmapFactory.Options();
           int width_tmp, height_tmp; 
           int tmpWith = 390;
           int tmpHeight = 390;
           int scene = 1;
	 	   
		   String logo_url_res = url.substring(url.lastIndexOf("/")+1);
		   String path = (new StringBuilder(String.valueOf(getCacheDirectory(context)))).append(".res").append(File.separator).toString();		
		   File f = new File(path + URLEncoder.encode(logo_url_res)); 
		   if(f.exists() && f.isFile()) {
		      is = new FileInputStream(f);
		      o.inJustDecodeBounds = true;
			  BitmapFactory.decodeFileDescriptor(is.getFD(), null, o);
			  width_tmp=o.outWidth;
			  height_tmp=o.outHeight;
			  // The sample size comes from the shorter side. A 1200x800 file gives round(800/390)
			  // = 2 and decodes at 600x400, while images within 390x390 keep size 1.
			  if(width_tmp> tmpWith || height_tmp> tmpHeight) {
			    if(width_tmp> height_tmp)
			  	  scene = Math.round((float)height_tmp / (float)tmpHeight);
			    else
				  scene = Math.round((float)width_tmp / (float)tmpWith);
			  }	
			  o.inJustDecodeBounds = false;
		      o.inSampleSize = scene;
		      // The stream is reopened because the bounds pass has already read it.
		      is.close();
		      is = new FileInputStream(f);
			  bitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null, o);
			  is.close();
		   }
	  }catch(OutOfMemoryError e){
		  Logger2.error("[ERR]","getLocalImg: " + e); 
	  }catch(FileNotFoundException e){
		  e.printStackTrace();
	 } catch (IOException e) {
		e.printStackTrace();
	}
	  return bitmap;	  
  }

  /**
   * Runs on a pool thread, and any exception makes it return null.
   */
  final Bitmap downloadImage(Context context,String url,int width,int height) {
	  Bitmap bitmap;
	  try {			
			byte[] bs = HttpUtil.execute(new HttpGet(url));		
			saveImage(context,bs, url);		
			bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);		
			if (width > 0) {
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			}	
			// Only small requests are kept in memory: width 80 is cached after scaling, width 200
			// is not, and width 0 (no scaling) is also cached.
			if(width<100)		
			   cache.put(url, new SoftReference(bitmap));		
	  } catch (Exception e) {
		  bitmap = null;
	  }	  		
	  return bitmap;
  } 
  
  
  /**
   * Uses external storage when it is mounted, otherwise the app's data folder; both paths end in
   * AppDownloads/, and callers append .res/ to that.
   */
  private String getCacheDirectory(Context context) {
		String dir = null;
		if (isSdCardMounted()) {
			dir = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()))).append("/AppDownloads/").toString();
		}else {
			dir = (new StringBuilder(String.valueOf(Environment.getDataDirectory().getAbsolutePath()))).append(File.separator).append("data").append(File.separator).append(context.getPackageName()).append("/AppDownloads/").toString();
		}
		return dir;
  } 
  
  /**
   * Writes only when the file is absent, creating parent folders first. An existing file returns
   * true untouched, empty or null bytes return false, and a failed write deletes the partial file.
   */
  private boolean saveImage(Context context,byte[] bs,String url) {
	  boolean flag = true;
		File f;
		try {
			String s = (new StringBuilder(String.valueOf(getCacheDirectory(context)))).append(".res").append(File.separator).toString();		
			f = new File(s + URLEncoder.encode(url.substring(url.lastIndexOf("/")+1)));
			if (!f.exists()) {
				if (!f.getParentFile().exists()) {
					f.getParentFile().mkdirs();
			     }
			     if ((bs != null) && (bs.length > 0)) {
				      f.createNewFile();
				      FileOutputStream fileout =null;
				      BufferedOutputStream bos =null;
				      try {
				    	  fileout = new FileOutputStream(f);
				    	  bos = new BufferedOutputStream(fileout);
				    	  bos.write(bs);  
				    	  bos.flush();
				    
				      }catch (Exception ex) {
				    	  Logger2.error("[ERR]","saveImg: " + ex); 
				    	  flag = false;
				    	  f.delete();
				      } catch (OutOfMemoryError es) {
				    	  Logger2.error("[ERR]","saveImg: " + es); 
				      }finally {
							if (bos != null) {
								try {
									bos.close();
								} catch (Exception exception) {
									Logger2.error("[ERR]",
											"saveImg: " + exception);
								} catch (OutOfMemoryError ex) {
									Logger2.error("[ERR]", "saveImg: " + ex);
								}
							}
							if (fileout != null) {
								try {
									fileout.close();
								} catch (Exception exception) {
									Logger2.error("[ERR]",
											"saveImg: " + exception);
								} catch (OutOfMemoryError ex) {
									Logger2.error("[ERR]", "saveImg: " + ex);
								}
							}
						}
				      
			     } else {
				      flag = false;
			     }
			} 	
		} catch (Exception ex) {
			Logger2.error("[ERR]", "saveImg: " + ex);
			flag=false;
		} catch (OutOfMemoryError es) {
			Logger2.error("[ERR]", "saveImg: " + es);
			flag=false;
		}
		
	  return flag;
  }
  
  private Boolean isSdCardMounted() {
		boolean flag = false;
		if ("mounted".equals(Environment.getExternalStorageState())) {
			flag = true;
		}
		return Boolean.valueOf(flag);
  }

  /**
   * Returns null both when the URL was never cached and when its soft reference has been cleared.
   */
  public Bitmap getCachedBitmap(String s) {
    return (Bitmap) (cache.containsKey(s) ? ((SoftReference) cache.get(s))
        .get() : null);
  }

  /**
   * After this the placeholder is null, so later misses show no image until it is set again.
   */
  public void clearCache() {
    if (cache != null) {
      cache.clear();
    }
    if (imageViews != null) {
      imageViews.clear();
    }
    if (placeholder != null && !placeholder.isRecycled()) {
      placeholder.recycle();
      placeholder = null;
    }
  }

  /**
   * The handler is created on the calling thread, so that thread needs a Looper, and results are
   * delivered there.
   */
  public void loadImage(Context cxt, String s, ImageView imageview, int width, int height) {
    ImageViewHandler imageviewhandler = new ImageViewHandler(this, imageview, s);
    LoadTask loadtask = new LoadTask(this,cxt, s,width,height, imageviewhandler);
    executor.submit(loadtask);
  }

  /**
   * Call this where the view may be touched. The URL is recorded first so that a pending load for
   * a different URL on this view is discarded when it arrives.
   */
  public void displayImage(Context cxt, String s, ImageView imageview, int width, int height) {
    imageViews.put(imageview, s);
    Bitmap bitmap = getCachedBitmap(s);
    if(bitmap==null){
    	bitmap = loadLocalImage(cxt,s);
    }   
    if (bitmap != null){
      imageview.setImageBitmap(bitmap);
    } else {
      imageview.setImageBitmap(placeholder);
      loadImage(cxt, s, imageview,width,height);
    }
  }

}
