/*
 * Caches images in two tiers: bitmaps in a MemoryManager keyed by a flat name derived from the
 * URL, and files in an "image" folder under a per-package root folder. Lookups check memory first,
 * then disk, and a disk hit is decoded downsampled and put in memory. On a miss, loadImageAsync
 * downloads through HttpManager and reports the result on the main thread. The constructor,
 * setImage and each load miss queue clean, which trims the disk folder on a single background
 * thread.
 */
package cn.briroza.kfc.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import cn.briletia.common.util.StringUtils;
import cn.briroza.kfc.async.BaseThread;
import cn.briroza.kfc.net.HttpFileParameters;
import cn.briroza.kfc.net.HttpManager;
import cn.briroza.kfc.net.OnFileLoadListener;
import cn.briroza.kfc.util.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageManager implements Constants{
	/**
	 * Both callbacks are always posted to the main looper through mHandler. OnLoadedSuccess
	 * receives null when the downloaded file fails to decode.
	 */
	public interface OnImageLoadListener{
		public void OnLoadedSuccess(String url, Bitmap bmp);
		public void OnLoadedFail();
	}
	/**
	 * Disk limits checked by clean: 8 * 1024 * 1024 = 8,388,608 bytes in total, and 256 files.
	 */
	private static final int DEFAULT_MAX_IMAGE_SIZE = 8 * 1024 * 1024;
	private static final int DEFAULT_MAX_IMAGE_COUNT = 256;
	private static final String IMAGE_FOLDER_NAME = "image";
	/**
	 * Matches each run of characters that are not ASCII letters, digits or underscore, so
	 * getNameFromUrl can turn each run into one "_" and get a single flat file name.
	 */
	private final static Pattern FileNamePattern = Pattern.compile("[^\\d\\w\\_]+");
	/**
	 * Process-wide instance, created on the first getInstance call; it holds only the application
	 * context.
	 */
	private static ImageManager instance;
	private Context mContext;
	private Handler mHandler;
	private MemoryManager mMemoryManager;
	private File mImageFolder, mRootFolder;
	/**
	 * A single-thread executor, so queued clean passes run one after another, never in parallel.
	 */
	private ExecutorService mExecutor;

	/**
	 * Folders are created before clean is queued because clean lists mImageFolder; the clean runs
	 * later on mExecutor, so construction does not wait for it.
	 */
	private ImageManager(Context context){
		mExecutor = Executors.newSingleThreadExecutor();
		mContext = context.getApplicationContext();
		mHandler = new Handler(context.getMainLooper());
		mRootFolder = getFolder(mContext, mContext.getPackageName());
		mImageFolder = getFolder(mRootFolder, IMAGE_FOLDER_NAME);
		clean(DEFAULT_MAX_IMAGE_SIZE, DEFAULT_MAX_IMAGE_COUNT);
		mMemoryManager = new MemoryManager(context);
	}
	
	/**
	 * Later calls ignore their context argument and return the first instance.
	 */
	public static ImageManager getInstance(Context context){
		if(instance == null){
			instance = new ImageManager(context);
		}
		return instance;
	}
	
	/**
	 * A cache hit is found synchronously on the calling thread, including any file decode, and
	 * only the callback is posted. On a miss, HttpManager fetches the file on a BaseThread, and
	 * the listener decodes the returned file with getImage(File), which also caches it, before
	 * posting the result to mHandler.
	 */
	public void loadImageAsync(final String url, final OnImageLoadListener mOnImageLoadListener){
		final Bitmap bitmap = getImageFromUrl(url);
		if(bitmap != null){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mOnImageLoadListener.OnLoadedSuccess(url, bitmap);
				}
			});
		}else{
			// Queues a disk trim before the download starts; the trim does not block this call.
			clean(DEFAULT_MAX_IMAGE_SIZE, DEFAULT_MAX_IMAGE_COUNT);
			OnFileLoadListener mOnFileLoadListener = new OnFileLoadListener() {
				@Override
				public void OnLoadedSuccess(final String url, File mFile) {
					final Bitmap bmp = getImage(mFile);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mOnImageLoadListener.OnLoadedSuccess(url, bmp);
						}
					});
				}
				
				public void OnLoadedFail() {
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							mOnImageLoadListener.OnLoadedFail();
						}
					});
				}
			};
			final HttpFileParameters params = new HttpFileParameters(url);
			params.addOnImageLoadListener(mOnFileLoadListener);
			
			(new BaseThread() {
				@Override
				public void run() {
					HttpManager.getInstance().execute(mContext, params);
				}
			}).execute();
		}
	}
	
	public Bitmap getImageFromUrl(String url){
		return getImage(getNameFromUrl(url));
	}
	
	/**
	 * A memory hit returns the stored bitmap with no disk access. Otherwise the file of that name
	 * is decoded and, if decoding works, put in memory, so the next call hits memory. Returns null
	 * when neither tier has the image.
	 */
	public Bitmap getImage(String name){
		Bitmap bmp = null;
		MemoryItem mItem = mMemoryManager.getItem(name);
		if (mItem != null) {
			Image mImage = (Image) mItem;
			bmp = mImage.getBitmap();
		} else{
			File mFile = getFile(name);
			bmp = getImage(mFile);
		}
		return bmp;
	}
	
	/**
	 * A null, missing or undecodable file gives null and caches nothing. The memory key is
	 * mFile.getName(), which matches the name used by getImage(String) for the flat names
	 * getNameFromUrl produces.
	 */
	public Bitmap getImage(File mFile){
		if(mFile != null && mFile.exists()){
			Image mImage = new Image(mFile);
			Bitmap bmp = mImage.getBitmap();
			if(bmp != null){
				mMemoryManager.putItem(mFile.getName(), mImage);
				return bmp;
			}
		}
		return null;
	}
	
	public void setImageFromUrl(String url, Bitmap bmp){
		setImage(getNameFromUrl(url), bmp);
	}
	
	/**
	 * Checks disk only, so an image whose file was removed by clean reports false even if memory
	 * still holds it. An empty name always gives false.
	 */
	public boolean isImageExists(String url){
		String name = getNameFromUrl(url);
		boolean result = false;
		if(!StringUtils.isEmpty(name)){
			File mFile = getFile(name);
			if(mFile != null && mFile.exists()){
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Replaces any file of that name with a JPEG at quality 80, then caches the original full-size
	 * bitmap in memory. Write errors are only printed, and the memory entry is stored even when
	 * the file write failed.
	 */
	public void setImage(String name, Bitmap bmp){
		clean(DEFAULT_MAX_IMAGE_SIZE, DEFAULT_MAX_IMAGE_COUNT);
		File mFile;
		mFile = getFile(name);
		if (mFile != null && mFile.exists()) {
			mFile.delete();
		}
		mFile = new File(mImageFolder, name);
        FileOutputStream fos = null;
        try {
	        fos = new FileOutputStream(mFile);
	        bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
	        fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
        Image mImage = new Image(bmp);
        mMemoryManager.putItem(name, mImage);
	}
	
	public File getFileFromUrl(String url){
		return new File(mImageFolder, getNameFromUrl(url));
	}
	
	public File getFile(String name){
		return new File(mImageFolder, name);
	}

	/**
	 * Runs on mExecutor and returns at once. If the file count exceeds maxCount, the oldest half
	 * is deleted; otherwise, if the total length exceeds maxSize, the oldest half is deleted.
	 * Example: 300 files against 256 deletes the 150 oldest, and 100 files totalling 9,000,000
	 * bytes deletes the 50 oldest. With one file, size / 2 is 0, so nothing is deleted.
	 */
	protected void clean(final int maxSize, final int maxCount){
        mExecutor.submit(new Runnable() {
			@Override
			public void run() {
				synchronized (mImageFolder) {
						List<File> mFileList = getAllFiles(mImageFolder);
						// Sorted by last-modified time, oldest first.
						Collections.sort(mFileList, new FileTimeComparator());
						int size = mFileList.size(), i;
						if(size > maxCount){
							int m = size / 2;
							for(i = 0; i < m; i++){
								mFileList.get(i).delete();
							}
						} else {
							long sum = 0;
							for(i = 0; i < size; i++){
								sum += mFileList.get(i).length();
							}
							if(sum > maxSize){
								int m = size / 2;
								for(i = 0; i < m; i++){
									mFileList.get(i).delete();
								}
							}
						}
				}
			}
		});
	}
  
  /**
   * Recurses into subfolders and returns a flat list of plain files; a null or non-directory root
   * gives an empty list.
   */
  private List<File> getAllFiles(File root) {
  	List<File> filelist = new ArrayList<File>();
      if (root == null || !root.isDirectory()) {
          return filelist;
      }
      File files[] = root.listFiles();
      for (File f : files) {
          if (f.isFile()) {
              filelist.add(f);
          } else if (f.isDirectory()) {
              filelist.addAll(getAllFiles(f));
          }
      }
      return filelist;
  }
  
  /**
   * The result of mkdirs is ignored, so the folder object is returned whether or not it could be
   * created.
   */
  private File getFolder(File root, String name) {
		File mFolder = new File(root, name);
		mFolder.mkdirs();
		return mFolder;
	}
  
  /**
   * Uses a folder named after the package at the external storage root when that storage is
   * mounted, otherwise the app-private directory from getDir.
   */
  private File getFolder(Context context, String name) {
		File mFolder;
		if(isExternalStorageExists()){
			mFolder = new File(getExternalStoreageDirectory(), name);
		}else{
			mFolder = context.getDir(name, Context.MODE_PRIVATE);
		}
		if(mFolder != null)mFolder.mkdirs();
		return mFolder;
	}
  
  private boolean isExternalStorageExists() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}
	
  private File getExternalStoreageDirectory() {
		return Environment.getExternalStorageDirectory();
	}
  
	/**
	 * Joins the host with the path plus query (URL.getFile) and replaces each run of other
	 * characters with "_". Example: host "host" and file "/img/a.png?x=1" give
	 * "host/img/a.png?x=1", then "host_img_a_png_x_1". A malformed URL is used as given, and an
	 * empty one returns "".
	 */
	public String getNameFromUrl(String url){
		String mTarget = "";
		if(StringUtils.isEmpty(url)){

		}else{
			String dir = url;
	  		try {
  				URL _url = new URL(url);
  				dir = _url.getHost()+_url.getFile();
	  		} catch (MalformedURLException e) {
	  			e.printStackTrace();
	  		}
			Matcher m = FileNamePattern.matcher(dir);
			mTarget = m.replaceAll("_");
		}
		return mTarget;
	}
    
	/**
	 * Orders files by lastModified ascending, so index 0 in clean is the oldest file.
	 */
	private class FileTimeComparator implements Comparator<File> {
		public int compare(File file, File other) {
			long file_time = file.lastModified(), other_time = other.lastModified();
			return (file_time < other_time ? -1 : (file_time > other_time	? 1 : 0));
		}
	}
	
	/**
	 * Memory-cache entry wrapping one bitmap, weighed by row bytes times height.
	 */
	public class Image implements MemoryItem{
		/**
		 * Target pixel count used when decoding from a file.
		 */
		private static final double DEFAULT_MAX_IMAGE_SIZE = 500000;
		private Bitmap mBitmap;
		
		public Image(Bitmap bmp){
			mBitmap = bmp;
		}
		
		public Image(File mFile) {
			this(mFile.getAbsolutePath(), DEFAULT_MAX_IMAGE_SIZE);
		}
		
		public Image(String imagePath) {
			this(imagePath, DEFAULT_MAX_IMAGE_SIZE);
		}
		
		/**
		 * Reads only the bounds first, then picks a sample size so the decoded pixel count comes
		 * near maxImageSize. Example: 1000 x 1000 = 1,000,000 pixels, divided by 500,000 gives 2,
		 * sqrt gives 1.414, and + 0.5 rounds to 2, decoding at 500 x 500. A 400 x 300 image gives
		 * sqrt(0.24) = 0.49, and + 0.5 rounds to 1, which is full size. A failed decode leaves
		 * mBitmap null.
		 */
		public Image(String imagePath, double maxImageSize){
			// 读取图片的尺寸
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			mBitmap = BitmapFactory.decodeFile(imagePath, opts);
			int photoSize = opts.outWidth * opts.outHeight;
			double power = Math.sqrt((double)photoSize / maxImageSize);
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = (int)Math.round(power + 0.5);
			try {
				mBitmap = BitmapFactory.decodeFile(imagePath, opts);
			} catch (Exception e) {
			}
		}
		
		public Bitmap getBitmap(){
			return mBitmap;
		}
		
		@Override
		public long getMemorySize() {
			// Gives zero for a missing bitmap, so such entries add nothing to MemoryManager's
			// total.
			return mBitmap != null?mBitmap.getRowBytes() * mBitmap.getHeight():0;
		}
		
	}
	
	
	
}
