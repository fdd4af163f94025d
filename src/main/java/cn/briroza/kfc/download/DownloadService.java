/*
 * An Android service that keeps unfinished downloads moving. On each start request and each
 * connectivity broadcast it launches a background thread that reads every stored download from the
 * DownloadManager's handler and passes the new, waiting and loading ones back to the manager. The
 * thread records in a flag guarded by the service's monitor whether any such download exists. If
 * none does, the service stops itself, and onDestroy restarts the service when the flag is still
 * set. At most one update thread runs at a time.
 */
package cn.briroza.kfc.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import cn.briletia.common.util.Dog;

import java.util.List;

/**
 * Resumes unfinished downloads and keeps itself running while any of them
 * is still pending.
 */
public class DownloadService extends Service {

	private DownloadManager mDownloadManager;

	private UpdateDownloadsThread mUpdateDownloadsThread;
	
	/**
	 * Written by the update thread and read on the main thread in onDestroy, so all access goes
	 * through the synchronized accessors. It starts false, so a service destroyed before its first
	 * update finishes is not restarted.
	 */
	private boolean mShouldKeepAlive = false;
	

	@Override
    public void onCreate() {
    	super.onCreate();
    	
    	mDownloadManager = DownloadManager.getIns(this);
    	
        //注册广播接收器
        IntentFilter filter  = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        // This registration is paired with the unregisterReceiver in onDestroy; each one depends
        // on the other having run.
        registerReceiver(mReceiver, filter);
        
        Dog.e("DownloadService Created!!!!!!!! ");
    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Dog.e("DownloadService Started!!!!!!!!! ");
		
		// A request that arrives while an update thread is still running is dropped, not queued.
		updateFromDatabase();
		
		return START_STICKY;
	}

	/**
     * Starts a thread that re-reads the stored downloads, unless one is
     * already running.
     */
    private void updateFromDatabase() {

    	synchronized (this) {
    		// The check and the assignment share one lock with the thread's final clearing, so the
    		// main thread and the receiver can never start two threads.
    		if(mUpdateDownloadsThread == null)
    		{
    			mUpdateDownloadsThread = new UpdateDownloadsThread();
    			mUpdateDownloadsThread.start();
    		}
		}
        
    }


    /** Restarts pending downloads and drops expired ones. */
    private class UpdateDownloadsThread extends Thread {
    	public void run()
    	{
    		try
    		{
	    		// The list is iterated without a null check. Any exception lands in the catch
	    		// below and leaves the keep-alive flag as it was.
	    		List<LoadInfo> infos = mDownloadManager.getDownloadHandler().queryByStatus(null);
	    		boolean shouldAlive = false;
	    		for(LoadInfo info : infos)
	    		{
	    			if(info != null && !info.isEmpty())
	    			{
	    				int status = info.getmStatus();
	    				switch(status)
	    				{
						// Only these three states keep the service alive. For example, a list
						// holding one PAUSE entry and one WAIT entry sets shouldAlive, and only
						// the WAIT entry goes to updateLoadTask.
						case LoadInfo.STATE_NEW:
						case LoadInfo.STATE_WAIT:
						case LoadInfo.STATE_LOADING:
							shouldAlive = true;
							mDownloadManager.updateLoadTask(info);
							break;
	    				}
	    			}
	    		}
	    		
	    		setKeepAlive(shouldAlive);
	
	    		Dog.e("UUUUUUUUUUUUUUUUU  ALIVE=" + shouldKeepAlive());
	    		if(!shouldKeepAlive()) {
	    			// The flag was just set to false, so the onDestroy that follows will not
	    			// restart the service.
	    			stopSelf();
	    		}
    		}
    		catch(Throwable e)
    		{
    			Dog.e("DownloadService update failed. " + e);
    		}
    		
    		try {
				// This has its own try, so expired downloads are cleared even when the update
				// above failed.
				mDownloadManager.clearExpiredDownloads();
			} catch (Throwable e) {
				Dog.e("Expired Downlodas Update Failed. " + e);
			}
    		
    		// The field is cleared last, so a later start or broadcast can launch a fresh thread.
    		synchronized (DownloadService.this) {
				mUpdateDownloadsThread = null;
			}
    	}
    }
    
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
    public void onDestroy() {
    	super.onDestroy();

        unregisterReceiver(mReceiver);

    	// When the last update found pending work, the service starts itself again.
    	if(shouldKeepAlive())
    	{
    		startService(new Intent(this, DownloadService.class));
    	}
    }

    private boolean shouldKeepAlive() {
    	synchronized (this) {
    		boolean res = mShouldKeepAlive;
    		return res;
		}
	}

	private void setKeepAlive(boolean alive) {
		synchronized (this) {
			mShouldKeepAlive = alive;
		}
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver(){ 
		@Override 
		public void onReceive(Context context, Intent intent) { 
			String action = intent.getAction();
			Dog.e("Receiver!!!!!!! " + action);
			updateFromDatabase();
		} 
	}; 

}
