/*
 * Keeps DownloadTask objects in a map keyed by DownloadInfo id and caps it at two entries. A
 * successful add stores a new task and notifies Observable observers with the DownloadInfo, while
 * a refused add shows a toast instead. cancel cancels the stored task, if any, and removes the
 * entry, which frees a slot.
 */
package cn.briroza.mdl.yi.sdk.image;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Download manager
 *
 */
public class DownloadManager2 extends Observable {

	private static final DownloadManager2 INSTANCE = new DownloadManager2();
	
	private ConcurrentMap tasks;
  
	protected TaskListener listener;
 
	 
	public DownloadManager2() {
		tasks = new ConcurrentHashMap();
  }
  
	 
  public static DownloadManager2 getInstance() {
    return INSTANCE;
  }

  public void setListener(TaskListener queueListener) {
    this.listener = queueListener;
  }

  

  /**
   * Cancel a downloading task
   */
  public void cancel(DownloadInfo downloadInfo) {
    DownloadTask downloadTask = (DownloadTask)tasks.get(downloadInfo.id);
    if (downloadTask != null) {
    	 
      downloadTask.cancel(true);
    }
    tasks.remove(Long.valueOf(downloadInfo.id));
  }
  
  public boolean add(DownloadInfo info, Context context) {
	  boolean flag=false;
		
		// When no listener has been set, the DefaultTaskListener singleton is installed on the
		// shared instance.
		if(listener==null){
			INSTANCE.setListener(DefaultTaskListener.getInstance());
		}
		if(info!=null){
			this.setChanged();
		}
		// The size counts stored entries, so once two are present a third add is refused until one
		// is removed.
		if(tasks.size()<2){
			tasks.put(info.id, new DownloadTask(info,context));
			this.notifyObservers(info);
			flag=true;
		}else{
			Toast.makeText(context, "不好意思，最多同时只能下载2个咯！",
					Toast.LENGTH_SHORT).show();
		}
		
		return flag;
}

  public boolean add(DownloadInfo info, Context context, String widthStr, String heightStr, Handler handler) {
	  boolean flag=false;
		
		if(listener==null){
			INSTANCE.setListener(DefaultTaskListener.getInstance());
		}
		if(info!=null){
			this.setChanged();
		}
	    if(tasks.size()<2){
			tasks.put(info.id, new DownloadTask(info, context, widthStr, heightStr, handler));
			this.notifyObservers(info);
			flag=true;
		}else{
			Toast.makeText(context, "不好意思，最多同时只能下载2个咯！",
					Toast.LENGTH_SHORT).show();
			// On refusal the handler also gets a message with what 11 and the requested width and
			// height. Both fall back to 0 when either string fails to parse.
			Message msg = new Message();		
			try{
		       msg.arg1 = Integer.parseInt(widthStr);
			   msg.arg2 = Integer.parseInt(heightStr);					   
		     } catch (Exception e){  
		    	msg.arg1 = 0;
		    	msg.arg2 = 0;
		     }
			msg.what = 11;
			handler.sendMessage(msg);
		}
		return flag;
  }
}
