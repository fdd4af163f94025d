/*
 * Keeps small per-URL property files in FileStorage's times folder, such as the "time" values that
 * RequestManager.loadText compares against a cache duration. getProperty reads one key from the
 * file mapped from the URL (normalized first if it contains "/space") and returns null when that
 * file is absent. putProperty rewrites that file. The shared instance's map collects every
 * property put through it, and putProperty writes the whole map into each file it writes.
 * clearExpired deletes times files whose modification time is older than
 * DownloadConfig.cacheDurationMs.
 */
package cn.briletia.coupon.dr.cache;

import cn.briletia.coupon.dr.config.DownloadConfig;
import cn.briletia.coupon.dr.util.DrLogger;
import cn.briletia.coupon.dr.util.CommonUtil;
import cn.briletia.coupon.dr.util.FileNameUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class PropertyCache {
	
		/**
		 * Created on the first getInstance call and shared afterwards.
		 */
		private static PropertyCache instance = null;
		private static final String TAG="DRCacheProperty";
		/**
		 * Holds every key and value passed to putProperty on this instance, across all URLs.
		 */
		private Map cache;
		public PropertyCache(){
			cache = new HashMap();
		}
		public static PropertyCache getInstance() {
			if (instance == null) {
				instance = new PropertyCache();
			}
			return instance;
		}
		/**
		 * Returns null when the file or the key is missing; a load failure is logged and also
		 * yields null.
		 */
		public static String getProperty(String url,String property){
			String finalUrl = url;
			// 空间数据的url先做规范化
			if (url.contains("/space")) {
				finalUrl = CommonUtil.normalizeSpaceUrl(finalUrl);
			}
			String fileName = FileNameUtil.toFileName(finalUrl);
			fileName = FileStorage.getTimesDir() + fileName;
			File file = new File(fileName);
			if (!file.exists()) {
				return null;
			}
			Properties properties = new Properties();
			try {
				InputStream inputStream = new FileInputStream(fileName);
				properties.load(inputStream);
				inputStream.close();
			} catch (IOException e) {
				DrLogger.logError(TAG, "读取文件失败：" + e);
			}
			return properties.getProperty(property);
		}
		/**
		 * Reads from the des folder, not the times folder, and returns null when the file is
		 * absent.
		 */
		private static Properties loadProperties(String name){
			String fileName = FileStorage.getDesDir()+name;
			Properties pt = null;
			File f = new File(fileName);
			if(!f.exists()){
				return null;
			}
			pt = new Properties();
			try {
				pt.load(new FileInputStream(f));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return pt;
		}
		/**
		 * 保存属性文件
		 * @param name 属性文件名字
		 * @param pt 修改后的属性
		 */
		private void saveProperties(String name,Properties pt){
			// Merges the stored file with pt, with pt winning on clashes: a file holding a=1,b=2
			// merged with pt b=3 is rewritten as a=1,b=3.
			Map tt = new HashMap();
			String fileName = FileStorage.getDesDir()+name;
			Properties t = loadProperties(name);
			if(t != null){
				for(String key : (Set<String>) (Set) t.keySet()){
					tt.put(key, (String) t.get(key));
				}
			}for(String key : (Set<String>) (Set) pt.keySet()){
				tt.put(key, (String) pt.get(key));
			}
			try {
				FileOutputStream fos = new FileOutputStream(fileName,false);
				Properties p2 = new Properties();
				p2.putAll(tt);
				p2.store(fos,"");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		private void setCache(Map cache) {
			this.cache = cache;
		}
		/**
		 * Opening the FileOutputStream truncates the file at once, so keys stored earlier for this
		 * URL survive only if they are still in the cache map.
		 */
		public final void putProperty(String url, String property, String value) {
			String finalUrl = url;
			// 空间数据的url先做规范化
			if (url.contains("/space")) {
				finalUrl = CommonUtil.normalizeSpaceUrl(finalUrl);
			}
			String fileName = FileNameUtil.toFileName(finalUrl);
			fileName = FileStorage.getTimesDir() + fileName;
			Properties p = new Properties();
			try {
				OutputStream outputStream = new FileOutputStream(fileName);
				p.setProperty(property, value);
				// p holds only the one new property here, so this loop copies it into the cache
				// map.
				Iterator iter = p.keySet().iterator();
				while (iter.hasNext()) {
					Object key = iter.next();
					String value2 = p.get(key).toString();
					cache.put(key.toString(), value2);
				}
				cache.put(property, value);
				// All cached properties go into this file: putting u1 time=5 and then u2 x=7
				// leaves u2's file with both time=5 and x=7.
				p.putAll(cache);
				p.store(outputStream, "author: exampleads");
				outputStream.close();
			} catch (IOException e) {
				DrLogger.logError(TAG,"写入文件失败" + e);
			}

		}
		private Map getCache() {
			return cache;
		}
		/**
		 * Does nothing when storage is unmounted, because getTimesDir then returns "".
		 */
		public static void clearExpired(){
			String timeRoot = FileStorage.getTimesDir();
			if(CommonUtil.isEmpty((Object)timeRoot)){
				return;
			}
			File dir = new File(timeRoot);
			if(dir.isDirectory()){
				for(File f : dir.listFiles()){
					long time = f.lastModified();
					// Age is measured from last modification, so rewriting a file resets its
					// clock; for example, with a duration of 3600000 ms, a file last written two
					// hours ago is deleted.
					if(System.currentTimeMillis()-time > DownloadConfig.cacheDurationMs){
						f.delete();
					}
				}
			}
		}
}
