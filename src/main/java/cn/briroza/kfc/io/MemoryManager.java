/*
 * Holds keyed MemoryItems in a HashMap and keeps a running total of their sizes and a count. Every
 * putItem first runs clean, which removes every other entry when a limit is already exceeded, and
 * then adds the item.
 */
package cn.briroza.kfc.io;

import android.content.Context;

import cn.briroza.kfc.util.Constants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MemoryManager  implements Constants{
	/**
	 * Defaults: 0x400000 (4,194,304) for the size total and 0x80 (128) entries.
	 */
	protected static final int DEFAULT_MAX_MEMORY_SIZE = 0x400000;
	protected static final int DEFAULT_MAX_MEMORY_COUNT = 0x80;
	
	protected Context mContext;
	private Map<String, MemoryItem> mMemoryMap;
	private int mMemorySize, mMaxMemorySize;
	private int mMemoryCount, mMaxMemoryCount;

	
	public MemoryManager(Context context){
		this(context, DEFAULT_MAX_MEMORY_SIZE, DEFAULT_MAX_MEMORY_COUNT);
	}	
	
	public MemoryManager(Context context, int maxMemorySize, int maxMemoryCount){
		mContext = context.getApplicationContext();
		this.mMaxMemorySize = maxMemorySize;
		this.mMaxMemoryCount = maxMemoryCount;
		mMemoryMap = new HashMap<String, MemoryItem>();
		mMemorySize = 0;
		mMemoryCount = 0;
	}
	
	public void setMaxMemorySize(int maxMemorySize){
		mMaxMemorySize = maxMemorySize;
	}
	
	public void setMaxMemoryCount(int maxMemoryCount){
		mMaxMemoryCount = maxMemoryCount;
	}
	
	/**
	 * Limits are checked before the add, so the new item can push the totals past them until the
	 * next put. Reusing a key subtracts the old item's size and count first, so the totals stay a
	 * sum over the stored items.
	 */
	public void putItem(String key, MemoryItem item){
		clean();
		if(mMemoryMap.containsKey(key)){
			mMemorySize -= mMemoryMap.get(key).getMemorySize();
			mMemoryCount --;
		}
		mMemoryMap.put(key, item);
		mMemorySize += item.getMemorySize();
		mMemoryCount ++;
	}
	
	public MemoryItem getItem(String key){
		return mMemoryMap.get(key);
	}
	
	// Drops every other entry once a limit is exceeded
	private void clean(){
		boolean flag = true;
		// The entries removed are the 1st, 3rd, 5th and so on in HashMap iteration order, not
		// chosen by age. Example: 129 entries against a limit of 128 removes 65, leaving 64.
		if(mMemorySize > mMaxMemorySize || mMemoryCount > mMaxMemoryCount){
			for (Iterator<Map.Entry<String, MemoryItem>> it = mMemoryMap.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, MemoryItem> entry = it.next(); 
				if (flag) {
					MemoryItem item = entry.getValue();
					mMemorySize -= item.getMemorySize();
					mMemoryCount--;
					it.remove();
				}
				if (!flag) {
					flag = true;
				} else {
					flag = false;
				}
			}
		}
	}
}
