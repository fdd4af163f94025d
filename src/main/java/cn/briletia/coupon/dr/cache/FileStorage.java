/*
 * Persists cached downloads on external storage: bitmaps as PNG files in an images folder, text as
 * UTF-8 files in a des folder, and a times folder that PropertyCache uses for its property files.
 * Each path is a directory getter's result plus FileNameUtil.toFileName(url), so a read finds what
 * a write stored under the same URL; saveData, loadBitmap and readText first pass URLs containing
 * "/space" through CommonUtil.normalizeSpaceUrl. Each directory getter creates its folder on
 * demand and returns "" when external storage is not mounted. Most I/O failures are logged through
 * DrLogger rather than thrown, so callers see only a missing, null or empty result.
 */
package cn.briletia.coupon.dr.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.briletia.coupon.dr.util.DrLogger;
import cn.briletia.coupon.dr.util.CommonUtil;
import cn.briletia.coupon.dr.util.FileNameUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * 文件系统
 */
public final class FileStorage {
	private static final String TAG = "DRFileSystem";
	/**
	 * Returns "" unless the storage state is MEDIA_MOUNTED; each directory getter checks for that
	 * "" and then skips creating folders.
	 */
	public static String getExternalPath() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment
				.getExternalStorageDirectory().getAbsolutePath()
				: "";
	}
	 /**
	  * Writes to bitName exactly as given, not under the images folder, and overwrites any
	  * existing file.
	  */
	 public static void saveBitmap(Bitmap bitmap, String bitName)  {  
        File file = new File(bitName);  
        try {  
            if (!file.exists())  
                file.createNewFile();  
            FileOutputStream fileOutputStream = new FileOutputStream(file);  
            // PNG is lossless, so Android ignores the quality value 90 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);  
            fileOutputStream.flush();  
            fileOutputStream.close();  
        } catch (FileNotFoundException e) {  
        	DrLogger.logError(TAG,""+e);
        } catch (IOException e) {  
        	DrLogger.logError(TAG,""+e);
        }
   
    }  
	/**
	 * The folders below are appended to the storage root; DOWNLOAD_DIR sits outside APP_DIR.
	 */
	private static String APP_DIR = "/.exampleads/";
	private static String IMAGE_DIR = APP_DIR + "images/";
	private static String DES_DIR = APP_DIR + "des/";
	private static String TIMES_DIR = APP_DIR + "times/";
	private static String DOWNLOAD_DIR = "/exampleads/download/";
	/**
	 * 保存文件：图片存为PNG，空间数据以文本写入
	 */
	public static void saveData(Object o, String url) {
		// A Bitmap is stored under its raw URL, with no "/space" normalization. Any other object
		// is written with toString, and only when the URL contains "/space"; all other text is not
		// saved.
		if (o == null) {
			return;
		}
		String fileName = "";
		if (o instanceof Bitmap) {
			fileName = getImagesDir() + FileNameUtil.toFileName(url);
			Bitmap bitMap = (Bitmap) o;
			try {  
	            File file = new File(fileName);  
	            if (!file.exists())  
	                file.createNewFile();  
	            FileOutputStream fileOutputStream = new FileOutputStream(file);  
	            bitMap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);  
	            fileOutputStream.flush();  
	            fileOutputStream.close();  
	        } catch (FileNotFoundException e) {  
	        	DrLogger.logError(TAG,""+e);
	        } catch (IOException e) {  
	        	DrLogger.logError(TAG,""+e);
	        }
		} else {
			boolean isSpjson = (url.contains("/space"));
			if (isSpjson) {
				url = CommonUtil.normalizeSpaceUrl(url);
				fileName = getDesDir() + FileNameUtil.toFileName(url);
				writeString(o, fileName);
			}
		}
	}
	public static boolean exists2(String path){
		File file = new File(path);
		return file.exists();
	}
	/**
	 * Stores under the URL as given, without the "/space" normalization that saveData and readText
	 * apply.
	 */
	public static void saveText(String str,String url){
		url = getDesDir() + FileNameUtil.toFileName(url);
		writeString(str,url);
	}
	/**
	 * Returns null when no file exists; BitmapFactory.decodeFile also returns null when the file
	 * cannot be decoded.
	 */
	public static Bitmap loadBitmap(String url) {
		boolean isSpjson = (url.contains("/space"));
		if (isSpjson) {
			url = CommonUtil.normalizeSpaceUrl(url);
		}
		String fileName = FileNameUtil.toFileName(url);
		fileName = getImagesDir() +fileName;
		File file = new File(fileName);
		if(!file.exists()){
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(fileName);
		return bitmap;
	}
    /**
     * PropertyCache keeps its per-URL property files and expiry checks in this folder.
     */
    public static String getTimesDir() {
		String path = getExternalPath();
		if (CommonUtil.isEmpty((Object)path)) {
			return "";
		}
		String rtn = path + TIMES_DIR;
		File f = new File(rtn);
		if(!f.exists()){
			f.mkdirs();
		}
		return rtn;
	}
    /**
     * FileOutputStream without append truncates the file, so each call replaces the previous
     * content with the object's toString in UTF-8.
     */
    public static void writeString(Object httpString, String name) {
		Object local = httpString;
		OutputStreamWriter sw = null;
		try{
			File file = new File(name);
			if (!file.exists())  
				file.createNewFile();  
			FileOutputStream fileOutputStream = new FileOutputStream(file);  
			sw = new OutputStreamWriter(fileOutputStream,"UTF-8");
			sw.write(local.toString());
			fileOutputStream.flush();
			// The writer buffers encoded characters, so it must be flushed before the underlying
			// stream is closed, or the text never reaches the file.
			sw.flush();
			fileOutputStream.close();
			sw.close();
		}catch (FileNotFoundException e) {  
        	DrLogger.logError(TAG,""+e);
        } catch (IOException e) {  
        	DrLogger.logError(TAG,""+e);
        }
	}
    /**
     * FileWriter opened in append mode adds str to the end of the des file and creates it if it is
     * absent. Errors go to printStackTrace, not DrLogger.
     */
    public static void appendToFile(String str,String url) {
    	StringBuilder stringBuilder = new StringBuilder(
    			FileStorage.getDesDir()).append(FileNameUtil.toFileName(url));
        try {
            FileWriter fw = new FileWriter(stringBuilder.toString(), true);
            fw.write(str);
            fw.close();
        } catch (IOException ioe) {
        	ioe.printStackTrace();
        }  
	}
	public static String getImagesDir() {
		String path = getExternalPath();
		if (CommonUtil.isEmpty((Object)path)) {
			return "";
		}
		String rtn = path + IMAGE_DIR;
		File f = new File(rtn);
		if(!f.exists()){
			f.mkdirs();
		}
		return rtn;
	}

	/**
	 * Returns "" when the file is absent. A read error is logged, and the characters read before
	 * it are returned.
	 */
	public static String readText(String url) {
		boolean isSpjson = (url.contains("/space"));
		if (isSpjson) {
			url = CommonUtil.normalizeSpaceUrl(url);
		}
		String fileName = getDesDir() + FileNameUtil.toFileName(url);
		File f = new File(fileName);
		if(!f.exists()){
			return "";
		}
		InputStream io;
		StringBuffer stringBuffer = new StringBuffer();
		try {
			io = new FileInputStream(f);
			InputStreamReader isr = new InputStreamReader(io,"UTF-8");
			int ch = 0;
			// Reads one character at a time until read returns -1 at end of stream.
			while((ch = isr.read()) != -1 ) {
				stringBuffer.append((char)ch);
			}
			io.close();
			isr.close();
		} catch (FileNotFoundException e) {
			DrLogger.logError(TAG,""+e);
		} catch (IOException e) {
			DrLogger.logError(TAG,""+e);
		} 
		
		return stringBuffer.toString();
	}
	/**
	 * Uses the raw URL, with no "/space" normalization. Returns null when the file cannot be
	 * opened; otherwise the caller must close the stream.
	 */
	private static InputStream openImageStream(String url) {
		url = FileNameUtil.toFileName(url);
		String fileName = getImagesDir()+url;
		FileInputStream imageInputStream = null;
		try {
			imageInputStream = new FileInputStream(fileName);
		} catch (FileNotFoundException e) {
			DrLogger.logError(TAG,""+e);
		}
		return imageInputStream;
	}
	
	/**
	 * Resolves to the storage root plus DOWNLOAD_DIR, a visible folder separate from the hidden
	 * app folder.
	 */
	public static String getDownloadDir() {
		String path = getExternalPath();
		if (CommonUtil.isEmpty((Object)path)) {
			return "";
		}
		String rtn = path + DOWNLOAD_DIR;
		File f = new File(rtn);
		if(!f.exists()){
			f.mkdirs();
		}
		return rtn;
	}
	public static String getDesDir() {
		String path = getExternalPath();
		if (CommonUtil.isEmpty((Object)path)) {
			return "";
		}
		String rtn = path + DES_DIR;
		File f = new File(rtn);
		if(!f.exists()){
			f.mkdirs();
		}
		return rtn;
	}
	/**
	 * Same pattern as the other getters, for the parent folder of the images, des and times
	 * folders.
	 */
	private static String getAppDir() {
		String ex = getExternalPath();
		if(CommonUtil.isEmpty((Object)ex)){
			return "";
		}
		String rtn = ex+APP_DIR;
		File f = new File(rtn);
		if(!f.exists()){
			f.mkdirs();
		}
		return rtn;
	}
	

}
